/*
 * Holds 33 named int IDs for attributes, one per field, as compile-time constants with no other
 * members.
 */
package com.selranex;

public final class R$attr {
        /**
         * Fields are sorted by name with capitals first, but their IDs are not: together they fill
         * every value from 2130771968 (corner_radius) to 2130772000 (SwipeBackLayoutStyle) exactly
         * once, so no two fields share an ID.
         */
        public static final int IconPageIndicatorStyle = 2130771993;
        public static final int MiniTabPageIndicatorStyle = 2130771995;
        public static final int SwipeBackLayoutStyle = 2130772000;
        public static final int TabPageIndicatorStyle = 2130771994;
        public static final int aspectRatio = 2130771983;
        public static final int back_color = 2130771987;
        /**
         * border_clr and border_color, like border_wid and border_width, are separate fields with
         * different IDs, so code that reads one spelling never gets the other's value.
         */
        public static final int border_clr = 2130771985;
        public static final int border_color = 2130771970;
        public static final int border_wid = 2130771984;
        public static final int border_width = 2130771969;
        public static final int corner_radius = 2130771968;
        public static final int edge_size = 2130771996;
        public static final int isHasShader = 2130771990;
        public static final int overSpeed_color = 2130771989;
        public static final int pstsDividerColor = 2130771974;
        public static final int pstsDividerPadding = 2130771977;
        public static final int pstsIndicatorColor = 2130771972;
        public static final int pstsIndicatorHeight = 2130771975;
        public static final int pstsScrollOffset = 2130771979;
        public static final int pstsShouldExpand = 2130771981;
        public static final int pstsTabBackground = 2130771980;
        public static final int pstsTabPaddingLeftRight = 2130771978;
        public static final int pstsTextAllCaps = 2130771982;
        public static final int pstsUnderlineColor = 2130771973;
        public static final int pstsUnderlineHeight = 2130771976;
        public static final int round_background = 2130771971;
        public static final int shadow_bottom = 2130771999;
        public static final int shadow_left = 2130771997;
        public static final int shadow_right = 2130771998;
        public static final int speedNumSize = 2130771991;
        public static final int speedUnitSize = 2130771992;
        public static final int speed_color = 2130771988;
        public static final int strokeWidth = 2130771986;
    }
