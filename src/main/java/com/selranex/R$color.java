/*
 * Holds a named int ID for each color, 131 constants in all, as public static final fields with no
 * methods or state. The fields are listed alphabetically while their IDs are not, yet together
 * they take every value from 2131296256 to 2131296386 exactly once, so no two names share an ID.
 * Because each is a compile-time constant, readers embed the number itself, and a renumbered field
 * reaches them only after they are recompiled.
 */
package com.selranex;

public final class R$color {
        /**
         * Within this class an ID is 2131296256 plus an index, so album_detail_description at
         * 2131296321 is index 65; in hex 2131296256 is 0x7F090000.
         */
        public static final int album_detail_description = 2131296321;
        public static final int album_op_background = 2131296324;
        public static final int background_tab_pressed = 2131296260;
        public static final int bg_bottom_bar = 2131296300;
        public static final int bg_btn_press = 2131296302;
        public static final int bg_dark_layer = 2131296338;
        public static final int bg_edog_lock = 2131296306;
        public static final int bg_grey = 2131296343;
        public static final int bg_item_border_color = 2131296341;
        public static final int bg_library_list_item_default = 2131296364;
        public static final int bg_library_list_item_selected = 2131296363;
        public static final int bg_list_item = 2131296361;
        /**
         * bg_list_item_selected (2131296360) comes one below bg_list_item (2131296361), as
         * bg_library_list_item_selected (2131296363) does below its default (2131296364) and
         * library_header_press (2131296366) below library_header_default (2131296367), so a
         * pressed or selected ID cannot be reached by adding one to the normal ID.
         */
        public static final int bg_list_item_selected = 2131296360;
        public static final int bg_offline = 2131296310;
        public static final int bg_online = 2131296309;
        public static final int bg_operate = 2131296311;
        public static final int bg_operate_bar = 2131296298;
        public static final int bg_title_bar = 2131296299;
        public static final int bg_topic_text = 2131296333;
        /**
         * black, white, red, gray and blue are entries separate from look-alikes such as
         * text_white, listitem_black and listitem_white; black is 2131296262 while text_white is
         * 2131296331, so swapping one name for a similar one selects a different color entry.
         */
        public static final int black = 2131296262;
        public static final int blue = 2131296265;
        public static final int channel_item_select = 2131296327;
        public static final int channel_item_unclick = 2131296329;
        public static final int channel_item_unselect = 2131296328;
        public static final int color_bg = 2131296257;
        public static final int color_container_delete_normal = 2131296258;
        public static final int color_container_delete_pressed = 2131296259;
        public static final int color_footer_bar_bg = 2131296278;
        public static final int color_footer_bar_div = 2131296279;
        public static final int color_footer_btn_bg = 2131296280;
        public static final int color_footer_btn_text = 2131296281;
        public static final int color_item_title = 2131296330;
        /**
         * color_item_txt holds the lowest ID in the class, 2131296256, index 0.
         */
        public static final int color_item_txt = 2131296256;
        public static final int color_tryout_pressed = 2131296277;
        public static final int color_underline_normal = 2131296335;
        public static final int color_underline_pressed = 2131296336;
        public static final int color_violation_item_selected = 2131296344;
        public static final int dark_pressed_color = 2131296368;
        public static final int divider = 2131296286;
        public static final int dog_status_text_color = 2131296370;
        public static final int download_back_grey = 2131296304;
        public static final int download_back_yellow = 2131296320;
        public static final int full_transparent = 2131296269;
        public static final int gray = 2131296263;
        public static final int grayslate = 2131296267;
        public static final int graywhite = 2131296266;
        /**
         * grid_row_1 through grid_row_4 take 2131296316 to 2131296319 in row order, but
         * grid_row_1_focused is 2131296325 and does not sit next to grid_row_1.
         */
        public static final int grid_row_1 = 2131296316;
        public static final int grid_row_1_focused = 2131296325;
        public static final int grid_row_2 = 2131296317;
        public static final int grid_row_3 = 2131296318;
        public static final int grid_row_4 = 2131296319;
        public static final int guide_bg = 2131296365;
        public static final int half_transparent = 2131296270;
        public static final int hud_button_stroke = 2131296282;
        public static final int library_60_black = 2131296349;
        public static final int library_album_intro = 2131296352;
        public static final int library_album_intro_title = 2131296351;
        public static final int library_album_update_time = 2131296350;
        public static final int library_common_header = 2131296345;
        public static final int library_common_header_title = 2131296346;
        public static final int library_gallery_bg = 2131296354;
        public static final int library_header_default = 2131296367;
        public static final int library_header_press = 2131296366;
        public static final int library_list_item_hint = 2131296348;
        public static final int library_list_item_title = 2131296347;
        public static final int library_listview_divider_line = 2131296353;
        public static final int library_search_bg = 2131296355;
        public static final int light_pressed_color = 2131296369;
        public static final int lightblue = 2131296268;
        /**
         * The six listitem colors take 2131296271 to 2131296276 in the order transparent, black,
         * white, blue, gray, bottom, which matches neither their names nor their declarations.
         */
        public static final int listitem_black = 2131296272;
        public static final int listitem_blue = 2131296274;
        public static final int listitem_bottom = 2131296276;
        public static final int listitem_gray = 2131296275;
        public static final int listitem_transparent = 2131296271;
        public static final int listitem_white = 2131296273;
        public static final int loading_text = 2131296356;
        public static final int lock_screen_bg = 2131296307;
        public static final int lock_screen_text = 2131296308;
        public static final int main_bg = 2131296312;
        public static final int map_background_color = 2131296337;
        public static final int map_list_bg = 2131296339;
        public static final int middle_yellow = 2131296303;
        public static final int my_back_yellow = 2131296315;
        public static final int notify_text_item = 2131296296;
        public static final int notify_text_sub_item = 2131296297;
        /**
         * The three probar colors run process_blue 2131296289, process_gray 2131296290, back_gray
         * 2131296291, so their value order is not their name order.
         */
        public static final int probar_back_gray = 2131296291;
        public static final int probar_process_blue = 2131296289;
        public static final int probar_process_gray = 2131296290;
        public static final int quku_info_text = 2131296359;
        public static final int quku_list_item_bg = 2131296358;
        public static final int quku_list_item_bg_pressed = 2131296357;
        public static final int red = 2131296264;
        public static final int search_header_text_color = 2131296362;
        /**
         * selector_channel_text_color holds the highest ID, 2131296386, index 130, one above the
         * 2131296385 of umeng_socialize_grid_divider_line.
         */
        public static final int selector_channel_text_color = 2131296386;
        public static final int split_item = 2131296301;
        /**
         * ten_transparent, half_transparent, full_transparent, transparent, transparent_white and
         * transparent_background are six distinct IDs (2131296326, 2131296270, 2131296269,
         * 2131296283, 2131296284, 2131296285), none an alias of another.
         */
        public static final int ten_transparent = 2131296326;
        public static final int text_album_desc = 2131296322;
        public static final int text_album_name = 2131296323;
        public static final int text_bg_subcategory = 2131296305;
        public static final int text_bottom = 2131296293;
        public static final int text_city_grid_item = 2131296342;
        public static final int text_map_user_guide_text = 2131296340;
        public static final int text_point_color = 2131296334;
        public static final int text_item = 2131296294;
        public static final int text_sub_item = 2131296295;
        public static final int text_title = 2131296292;
        /**
         * text_title (2131296292) and text_title_text (2131296332) differ, as do titlebar
         * (2131296313) and titlebar_bg (2131296287); the longer name is not an alias for the
         * shorter.
         */
        public static final int text_title_text = 2131296332;
        public static final int text_white = 2131296331;
        public static final int titlebar = 2131296313;
        public static final int titlebar_bg = 2131296287;
        public static final int titlebar_button_hot = 2131296314;
        public static final int titlebar_txt_blue = 2131296288;
        public static final int transparent = 2131296283;
        public static final int transparent_white = 2131296284;
        public static final int transparent_background = 2131296285;
        /**
         * The pressed variant here, 2131296371, sits one below the normal one, 2131296372, the
         * reverse of color_container_delete_normal at 2131296258 and its pressed variant at
         * 2131296259.
         */
        public static final int umeng_fb_color_btn_normal = 2131296372;
        public static final int umeng_fb_color_btn_pressed = 2131296371;
        public static final int umeng_socialize_color_group = 2131296374;
        public static final int umeng_socialize_comments_bg = 2131296373;
        public static final int umeng_socialize_divider = 2131296377;
        public static final int umeng_socialize_edit_bg = 2131296384;
        public static final int umeng_socialize_grid_divider_line = 2131296385;
        public static final int umeng_socialize_list_item_bgcolor = 2131296376;
        public static final int umeng_socialize_list_item_textcolor = 2131296375;
        public static final int umeng_socialize_text_friends_list = 2131296380;
        public static final int umeng_socialize_text_share_content = 2131296381;
        public static final int umeng_socialize_text_time = 2131296378;
        public static final int umeng_socialize_text_title = 2131296379;
        public static final int umeng_socialize_text_ucenter = 2131296383;
        public static final int umeng_socialize_ucenter_bg = 2131296382;
        public static final int white = 2131296261;
    }
