/*
 * Holds a named int ID for each dimension, 195 constants as public static final fields and nothing
 * else, all between 2131361792 and 2131361987. Declaration is alphabetical, so numbered families
 * such as space_N and text_size_N appear in string order (space_1, space_10, space_11, and so on),
 * and their IDs are not in that order. As compile-time constants the values are copied into
 * readers by javac, which must be recompiled after any value here changes.
 */
package com.selranex;

public final class R$dimen {
        /**
         * activity_horizontal_margin (2131361891) sits one above space_1 (2131361890), the top of
         * the space_N block; the class base 2131361792 is 0x7F0A0000 in hex, and each ID here is
         * that base plus an index from 0 to 195.
         */
        public static final int activity_horizontal_margin = 2131361891;
        public static final int activity_vertical_margin = 2131361892;
        public static final int album_description_container_rect = 2131361948;
        public static final int album_header_height = 2131361980;
        public static final int album_height = 2131361894;
        public static final int album_img_height = 2131361897;
        public static final int album_img_width = 2131361896;
        public static final int album_width = 2131361895;
        public static final int alphabet_size = 2131361985;
        public static final int audio_item_height = 2131361952;
        public static final int audio_name_size = 2131361978;
        public static final int bg_btn_padding = 2131361956;
        public static final int btn_report_to_left = 2131361806;
        public static final int btn_user_center_to_right = 2131361804;
        public static final int container_compass_to_top = 2131361805;
        public static final int container_gps_info_to_top = 2131361814;
        public static final int container_monitor_to_bottom = 2131361809;
        public static final int container_play_padding = 2131361949;
        public static final int daily_recommend_height = 2131361906;
        public static final int default_circle_indicator_extra_spacing = 2131361937;
        /**
         * The four dialog margins take consecutive IDs in left, top, right, bottom order,
         * 2131361908 to 2131361911, not in the alphabetical order of the declarations; the
         * close-button margins and the title entries follow at 2131361912 to 2131361915.
         */
        public static final int dialog_bottom_margin = 2131361911;
        public static final int dialog_btn_close_right_margin = 2131361912;
        public static final int dialog_btn_close_top_margin = 2131361913;
        public static final int dialog_left_margin = 2131361908;
        public static final int dialog_right_margin = 2131361910;
        public static final int dialog_title_height = 2131361915;
        public static final int dialog_title_logo_left_margin = 2131361914;
        public static final int dialog_top_margin = 2131361909;
        /**
         * dog_container_width (2131361797) comes one before dog_container_height (2131361798),
         * though height is declared first; width before height is also the value order of the
         * album_img, my_album_img, no_read_count and play_small pairs.
         */
        public static final int dog_container_height = 2131361798;
        public static final int dog_container_width = 2131361797;
        public static final int dog_icon_width = 2131361984;
        public static final int dog_illegal_top = 2131361795;
        public static final int dog_text_size = 2131361796;
        public static final int dog_status_text_size = 2131361977;
        public static final int finding_hot_album_item_corner_radius = 2131361931;
        public static final int finding_hot_item_corner_radius = 2131361930;
        public static final int finding_hot_item_double_height = 2131361929;
        /**
         * finding_hot_item_margin, item_height, item_double_height, item_corner_radius and
         * album_item_corner_radius run 2131361927 to 2131361931, and they are declared in exactly
         * the reverse order.
         */
        public static final int finding_hot_item_height = 2131361928;
        public static final int finding_hot_item_margin = 2131361927;
        public static final int guide_play_margin_bottom = 2131361959;
        public static final int guide_play_margin_right = 2131361958;
        public static final int header_bar_padding = 2131361893;
        public static final int header_footer_left_right_padding = 2131361935;
        public static final int header_footer_top_bottom_padding = 2131361936;
        /**
         * height_title, height_bottom, height_operate and height_item take 2131361940 to
         * 2131361943, then width_item_right, height_play_operate, height_album_detail and
         * height_album_detail_rect continue to 2131361947, so width_item_right at 2131361944 falls
         * inside the height group by value.
         */
        public static final int height_album_detail = 2131361946;
        public static final int height_album_detail_rect = 2131361947;
        public static final int height_bottom = 2131361941;
        public static final int height_item = 2131361943;
        public static final int height_operate = 2131361942;
        public static final int height_play_operate = 2131361945;
        public static final int height_title = 2131361940;
        public static final int home_title_btn_padding = 2131361955;
        public static final int img_dog_to_bottom = 2131361815;
        public static final int img_gps_run_to_top = 2131361799;
        public static final int img_icon_to_left = 2131361822;
        public static final int indicator_corner_radius = 2131361933;
        public static final int indicator_internal_padding = 2131361934;
        public static final int indicator_right_padding = 2131361932;
        public static final int item_text_simple_height = 2131361907;
        public static final int key_height = 2131361963;
        public static final int listview_head = 2131361919;
        public static final int lock_screen_margin_bottom = 2131361962;
        public static final int lock_screen_margin_top = 2131361961;
        public static final int main_bootom_bar_height = 2131361951;
        public static final int main_dog_margin = 2131361976;
        /**
         * main_fm_small_pager_height_v (2131361965) is one below main_fm_small_pager_height_h
         * (2131361966); the _v and _h suffixes are the only difference between the two names.
         */
        public static final int main_fm_small_pager_height_h = 2131361966;
        public static final int main_fm_small_pager_height_v = 2131361965;
        public static final int margin_title_bar_height = 2131361926;
        public static final int msg_care_head = 2131361920;
        public static final int my_album_img_bg_height = 2131361901;
        public static final int my_album_img_bg_width = 2131361900;
        public static final int my_album_img_height = 2131361899;
        public static final int my_album_img_width = 2131361898;
        public static final int my_album_view_height = 2131361902;
        public static final int my_audio_view_height = 2131361903;
        public static final int nav_toppanel_height = 2131361979;
        public static final int no_read_count_height = 2131361923;
        public static final int no_read_count_width = 2131361922;
        public static final int notifybar_height = 2131361953;
        public static final int notifybar_img_height = 2131361954;
        public static final int on_off_line_show_width = 2131361950;
        /**
         * padding_large, padding_medium and padding_small take 2131361916, 2131361917 and
         * 2131361918, which matches their alphabetical declaration order.
         */
        public static final int padding_large = 2131361916;
        public static final int padding_medium = 2131361917;
        public static final int padding_small = 2131361918;
        public static final int play_padding_left = 2131361957;
        /**
         * play_seek_thumb_radius (2131361938) has the lower ID of the two play_seek_thumb entries,
         * though it is declared second.
         */
        public static final int play_seek_thumb_height = 2131361939;
        public static final int play_seek_thumb_radius = 2131361938;
        public static final int play_small_height = 2131361905;
        public static final int play_small_width = 2131361904;
        public static final int recommend_jdt_height = 2131361981;
        /**
         * The six route sizes run day 2131361829, month 2131361830, area 2131361831, time_dist
         * 2131361832, field 2131361833, value 2131361834, so their IDs follow that sequence rather
         * than the alphabetical declarations.
         */
        public static final int route_area_size = 2131361831;
        public static final int route_day_size = 2131361829;
        public static final int route_field_size = 2131361833;
        public static final int route_month_size = 2131361830;
        public static final int route_time_dist_size = 2131361832;
        public static final int route_value_size = 2131361834;
        public static final int search_hotword_margin = 2131361974;
        /**
         * search_hotword_textSize here is 2131361975, while R$integer declares a field with the
         * same name at 2131427328; the class prefix decides which ID a caller gets, and the two
         * are never equal.
         */
        public static final int search_hotword_textSize = 2131361975;
        public static final int search_list_dividerHeight = 2131361972;
        public static final int search_padding = 2131361970;
        public static final int search_paddingtop = 2131361971;
        public static final int search_tip_list_item_height = 2131361973;
        /**
         * setting_item_height holds the lowest ID in the class, 2131361792, index 0, followed by
         * setting_topic_width at 2131361793 and setting_topic_height at 2131361794.
         */
        public static final int setting_item_height = 2131361792;
        public static final int setting_topic_height = 2131361794;
        public static final int setting_topic_width = 2131361793;
        public static final int size_item_violation_detail_margin_horizontal = 2131361964;
        /**
         * Each space_N equals 2131361891 minus N: space_1 is 2131361890, space_10 is 2131361881
         * and space_30 is 2131361861, so the IDs fall as N rises, while the declarations list N in
         * string order 1, 10, 11, up to 19, then 2, 20.
         */
        public static final int space_1 = 2131361890;
        public static final int space_10 = 2131361881;
        public static final int space_11 = 2131361880;
        public static final int space_12 = 2131361879;
        public static final int space_13 = 2131361878;
        public static final int space_14 = 2131361877;
        public static final int space_15 = 2131361876;
        public static final int space_16 = 2131361875;
        public static final int space_17 = 2131361874;
        public static final int space_18 = 2131361873;
        public static final int space_19 = 2131361872;
        public static final int space_2 = 2131361889;
        public static final int space_20 = 2131361871;
        public static final int space_21 = 2131361870;
        public static final int space_22 = 2131361869;
        public static final int space_23 = 2131361868;
        public static final int space_24 = 2131361867;
        public static final int space_25 = 2131361866;
        public static final int space_26 = 2131361865;
        public static final int space_27 = 2131361864;
        public static final int space_28 = 2131361863;
        public static final int space_29 = 2131361862;
        public static final int space_3 = 2131361888;
        public static final int space_30 = 2131361861;
        public static final int space_4 = 2131361887;
        public static final int space_5 = 2131361886;
        public static final int space_6 = 2131361885;
        public static final int space_7 = 2131361884;
        public static final int space_8 = 2131361883;
        public static final int space_9 = 2131361882;
        public static final int speedo_num_size = 2131361983;
        public static final int tab_divider_padding = 2131361969;
        public static final int tab_pager_text_size = 2131361960;
        public static final int tab_panel_height = 2131361967;
        public static final int tab_title_textSize = 2131361968;
        /**
         * Each text_size_N equals 2131361867 minus N: text_size_10 is 2131361857, text_size_32 is
         * 2131361835 and text_size_7 is 2131361860, one below space_30, so the text_size and space
         * blocks together fill 2131361835 to 2131361890.
         */
        public static final int text_size_10 = 2131361857;
        public static final int text_size_11 = 2131361856;
        public static final int text_size_12 = 2131361855;
        public static final int text_size_13 = 2131361854;
        public static final int text_size_14 = 2131361853;
        public static final int text_size_15 = 2131361852;
        public static final int text_size_16 = 2131361851;
        public static final int text_size_17 = 2131361850;
        public static final int text_size_18 = 2131361849;
        public static final int text_size_19 = 2131361848;
        public static final int text_size_20 = 2131361847;
        public static final int text_size_21 = 2131361846;
        public static final int text_size_22 = 2131361845;
        public static final int text_size_23 = 2131361844;
        public static final int text_size_24 = 2131361843;
        public static final int text_size_25 = 2131361842;
        public static final int text_size_26 = 2131361841;
        public static final int text_size_27 = 2131361840;
        public static final int text_size_28 = 2131361839;
        public static final int text_size_29 = 2131361838;
        public static final int text_size_30 = 2131361837;
        public static final int text_size_31 = 2131361836;
        public static final int text_size_32 = 2131361835;
        public static final int text_size_7 = 2131361860;
        public static final int text_size_8 = 2131361859;
        public static final int text_size_9 = 2131361858;
        public static final int title_bar_button_width = 2131361925;
        /**
         * title_bar_height (2131361924) precedes title_bar_button_width (2131361925) and
         * margin_title_bar_height (2131361926) by value.
         */
        public static final int title_bar_height = 2131361924;
        public static final int txt_direction_description = 2131361821;
        public static final int txt_direction_description_height = 2131361819;
        public static final int txt_direction_description_width = 2131361818;
        public static final int txt_distance_size = 2131361802;
        public static final int txt_edit_info_size = 2131361820;
        public static final int txt_front_size = 2131361801;
        public static final int txt_front_to_right = 2131361807;
        public static final int txt_front_to_top = 2131361808;
        public static final int txt_gps_info_size = 2131361813;
        public static final int txt_help_dog_descrip_size = 2131361826;
        public static final int txt_help_dog_type_size = 2131361825;
        public static final int txt_item_size = 2131361823;
        public static final int txt_item_to_img = 2131361828;
        public static final int txt_item_to_left = 2131361827;
        public static final int txt_meter_size = 2131361803;
        public static final int txt_meter_to_bottom = 2131361816;
        public static final int txt_meter_to_left = 2131361817;
        /**
         * The three txt_speed_img offsets take bottom 2131361810, right 2131361811, left
         * 2131361812, an order that matches neither their names nor their declarations.
         */
        public static final int txt_speed_img_to_bottom = 2131361810;
        public static final int txt_speed_img_to_left = 2131361812;
        public static final int txt_speed_img_to_right = 2131361811;
        public static final int txt_speed_size = 2131361800;
        public static final int txt_sub_item_size = 2131361824;
        public static final int umeng_socialize_pad_window_height = 2131361986;
        /**
         * umeng_socialize_pad_window_width holds the highest ID, 2131361987, index 195, one above
         * umeng_socialize_pad_window_height at 2131361986.
         */
        public static final int umeng_socialize_pad_window_width = 2131361987;
        public static final int user_act_head = 2131361921;
        public static final int width_item_right = 2131361944;
    }
