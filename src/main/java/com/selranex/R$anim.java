/*
 * Holds a fixed int ID for each named animation as public static final constants, with no methods,
 * instances or other state. Each field is a compile-time constant, so javac copies its number into
 * every class that reads it, and a changed value here reaches those readers only after they are
 * recompiled too. The class name contains '$', which Java also uses in the binary name of nested
 * classes, so a nested class anim declared inside R in this package would have the same binary
 * name and could not be compiled alongside it.
 */
package com.selranex;

public final class R$anim {
        /**
         * IDs run one apart in declaration order, from 2130968576 here to 2130968616 for
         * umeng_xp_zoom_out, so the 41 fields take 41 consecutive values; 2130968576 is 0x7F040000
         * in hex, and only the low bits change within this class.
         */
        public static final int fm_audio_loading_anim = 2130968576;
        public static final int loading = 2130968577;
        public static final int rotate = 2130968578;
        public static final int slide_in_from_bottom = 2130968579;
        public static final int slide_in_from_top = 2130968580;
        public static final int slide_in_right = 2130968581;
        public static final int slide_out_left = 2130968582;
        public static final int slide_out_right = 2130968583;
        public static final int slide_out_to_bottom = 2130968584;
        public static final int slide_out_to_top = 2130968585;
        public static final int traffic_loading = 2130968586;
        public static final int translucent_zoom_exit = 2130968587;
        public static final int translucent_zoom_in = 2130968588;
        public static final int translucent_zoom_out = 2130968589;
        public static final int umeng_fb_slide_in_from_left = 2130968590;
        public static final int umeng_fb_slide_in_from_right = 2130968591;
        public static final int umeng_fb_slide_out_from_left = 2130968592;
        public static final int umeng_fb_slide_out_from_right = 2130968593;
        public static final int umeng_socialize_fade_in = 2130968594;
        public static final int umeng_socialize_fade_out = 2130968595;
        public static final int umeng_socialize_shareboard_animation_in = 2130968596;
        public static final int umeng_socialize_shareboard_animation_out = 2130968597;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968598;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968599;
        public static final int umeng_xp_fade_in = 2130968600;
        public static final int umeng_xp_fade_out = 2130968601;
        public static final int umeng_xp_large_gallery_in = 2130968602;
        public static final int umeng_xp_progressbar = 2130968603;
        public static final int umeng_xp_push_down_out = 2130968604;
        public static final int umeng_xp_push_up_in = 2130968605;
        public static final int umeng_xp_push_up_out = 2130968606;
        public static final int umeng_xp_slide_in_from_bottom = 2130968607;
        public static final int umeng_xp_slide_in_from_left = 2130968608;
        public static final int umeng_xp_slide_in_from_right = 2130968609;
        public static final int umeng_xp_slide_in_from_top = 2130968610;
        public static final int umeng_xp_slide_out_from_bottom = 2130968611;
        public static final int umeng_xp_slide_out_from_left = 2130968612;
        public static final int umeng_xp_slide_out_from_right = 2130968613;
        public static final int umeng_xp_slide_out_from_top = 2130968614;
        public static final int umeng_xp_zoom_in = 2130968615;
        public static final int umeng_xp_zoom_out = 2130968616;
    }
