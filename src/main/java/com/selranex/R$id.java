/*
 * Maps names to fixed int values, with one public static final field per name, grouped in a final
 * class so other code can use a symbolic name instead of a raw number. Each field has a literal
 * initializer, which makes it a compile-time constant in Java, and nothing here changes at run
 * time. The only other member is an empty constructor, so there is no call order and no shared
 * mutable state to track. The fields are listed by name, capitals before lowercase, and their
 * values follow no order that the names predict.
 */
package com.selranex;

/**
 * Declared final, so no subclass can add or hide entries; every field is static, so readers reach
 * them through the class name and never need an instance. When another class is compiled, a
 * reference such as R$id.title is replaced by the literal 2131558744 inside that class. A changed
 * number here therefore reaches a caller only after the caller is rebuilt as well. Renaming or
 * removing a field, by contrast, stops every source that names it from compiling, so that kind of
 * change shows up at once.
 */
public final class R$id
{
    /**
     * Every value in this class begins with 213155, so none is zero or negative. A caller that
     * uses 0 or -1 to mean that no entry is chosen cannot clash with any field here. Values of
     * this size still fit under Integer.MAX_VALUE (2147483647): this field's 2131559432 leaves
     * 15,924,215 to spare. A neighbouring value is not a link, either: horizontalScrolView_list_id
     * further down holds 2131559433, one above this, but nothing in the class ties the two
     * together.
     */
    public static final int HorizontalScrollView01 = 2131559432;
    /**
     * The suffixes 01 and 02 say nothing about numeric order. LinearLayout01 is 2131558881 and
     * LinearLayout02 is 2131558429, so the second is 452 lower than the first. A loop or lookup
     * table that assumes suffixed names hold rising values would pick the wrong entry.
     */
    public static final int LinearLayout01 = 2131558881;
    public static final int LinearLayout02 = 2131558429;
    /**
     * ListView01 (2131558882), listview (2131558496) and listView (2131559263) are three separate
     * fields whose names differ only in case or a suffix. Java names are case-sensitive, and all
     * three are int, so choosing the wrong one still compiles but yields a different number; the
     * mistake can only appear at run time.
     */
    public static final int ListView01 = 2131558882;
    public static final int ListView_City = 2131558430;
    /**
     * MainRootView (2131558897) sits one below main_tabpanel (2131558898) and two below main_frame
     * (2131558899). Because the capital M sorts it among the other capitalised names at the top,
     * entries that are numerically adjacent can be hundreds of lines apart in this listing. Search
     * by value as well as by name when tracing where a number comes from.
     */
    public static final int MainRootView = 2131558897;
    public static final int UserGuideScrollView = 2131559021;
    public static final int activity_search_word = 2131558494;
    public static final int advertisement_image = 2131558900;
    public static final int advertisement_text = 2131558901;
    /**
     * album (2131558513) and album1 (2131559169) are unrelated numbers 656 apart. The trailing 1
     * is part of the name, not an offset added to album, and album itself sits next to audio
     * (2131558512) rather than next to album1.
     */
    public static final int album = 2131558513;
    public static final int album1 = 2131559169;
    /**
     * The album_ fields do not form a contiguous block of values. album_pic_container is
     * 2131558508 and album_tab_pager is 2131558912, and entries such as audio (2131558512) fall
     * between them. A test like "value between the lowest and highest album_ id" would therefore
     * also accept fields from other groups.
     */
    public static final int album_description_container = 2131558781;
    public static final int album_detail = 2131559152;
    public static final int album_download = 2131558908;
    public static final int album_image = 2131558799;
    public static final int album_image_container = 2131558798;
    public static final int album_img = 2131558775;
    public static final int album_img_circle = 2131558909;
    public static final int album_list = 2131558675;
    public static final int album_name = 2131558853;
    public static final int album_pic = 2131558509;
    public static final int album_pic_container = 2131558508;
    public static final int album_program_intro = 2131558902;
    public static final int album_tab_indicator = 2131558911;
    public static final int album_tab_pager = 2131558912;
    public static final int album_text = 2131558585;
    public static final int album_text_img = 2131558584;
    public static final int album_text_layout = 2131558583;
    public static final int album_title = 2131558801;
    public static final int alldownload = 2131558788;
    public static final int anchor = 2131558785;
    public static final int anchor_intro = 2131558904;
    public static final int anchor_name = 2131558903;
    public static final int another_group = 2131558493;
    /**
     * The three app fields hold consecutive values in an order unlike their names: appimg is
     * 2131558859, appname 2131558860 and appinfo 2131558861. appinfo sorts first by name but is
     * the highest of the three.
     */
    public static final int appimg = 2131558859;
    public static final int appinfo = 2131558861;
    public static final int appname = 2131558860;
    public static final int arrow_to_offline = 2131558695;
    public static final int arrow_to_online = 2131558708;
    public static final int audio = 2131558512;
    public static final int audio_bottom_buttons_layout = 2131558593;
    public static final int audio_dark_layer = 2131558580;
    public static final int audio_dislike = 2131558594;
    public static final int audio_download = 2131558596;
    public static final int audio_img = 2131558579;
    public static final int audio_img_layout = 2131558578;
    public static final int audio_info_layout = 2131558588;
    /**
     * audio_length (2131558805) and audio_lenth on the next line (2131558840) are both distinct
     * constants, 35 apart, whose names differ by one letter. A text search for either spelling
     * misses the other, so check both names before changing how a length field is looked up.
     */
    public static final int audio_length = 2131558805;
    public static final int audio_lenth = 2131558840;
    public static final int audio_list = 2131558727;
    public static final int audio_loading = 2131558581;
    public static final int audio_loading_layout = 2131558597;
    public static final int audio_loading_text = 2131558598;
    public static final int audio_love = 2131558595;
    public static final int audio_name = 2131558804;
    public static final int audio_name_layout = 2131558589;
    public static final int audio_next = 2131558690;
    public static final int audio_play_switch = 2131558582;
    public static final int audio_switch = 2131558688;
    public static final int audio_text = 2131558591;
    public static final int audio_text_layout = 2131558590;
    public static final int audio_time = 2131558592;
    public static final int audios_count = 2131558854;
    /**
     * back_txt (2131559210) and more_txt (2131559211) open a run of consecutive values. It
     * continues with header_right_btn_delete (2131559212), header_right_btn_finish (2131559213),
     * search (2131559214), download (2131559215), new_download_flag (2131559216) and edit_txt
     * (2131559217). The prefixes in that run differ, so a shared value range does not imply a
     * shared prefix.
     */
    public static final int back_txt = 2131559210;
    public static final int bar = 2131558975;
    public static final int base_content = 2131558914;
    public static final int base_empty = 2131558916;
    public static final int base_loading = 2131558915;
    public static final int base_root_panel = 2131558980;
    public static final int bgskin = 2131558981;
    public static final int bgskinmask = 2131558982;
    public static final int bind_phone = 2131558893;
    public static final int bind_qq = 2131558891;
    public static final int bind_weibo = 2131558892;
    public static final int bottom_area = 2131558424;
    public static final int bottom_bar = 2131558612;
    public static final int bottom_border = 2131559440;
    /**
     * The twelve bpush_ fields use each value from 2131558518 through 2131558529 exactly once, but
     * not in name order. bpush_download_icon is 2131558518 and bpush_download_progress is
     * 2131558522, and the three bpush_progress_ fields sit between them at 2131558519 to
     * 2131558521. The bpush_media_ entries take the rest, ending with bpush_media_list_time_text
     * at 2131558529.
     */
    public static final int bpush_download_icon = 2131558518;
    public static final int bpush_download_progress = 2131558522;
    public static final int bpush_media_list_from_text = 2131558528;
    public static final int bpush_media_list_img = 2131558526;
    public static final int bpush_media_list_return_btn = 2131558523;
    public static final int bpush_media_list_time_text = 2131558529;
    public static final int bpush_media_list_title = 2131558527;
    public static final int bpush_media_none_layout = 2131558524;
    public static final int bpush_progress_percent = 2131558519;
    public static final int bpush_progress_text = 2131558521;
    public static final int bpush_progress_title = 2131558520;
    public static final int bpush_type_listview = 2131558525;
    public static final int brand_image = 2131559435;
    public static final int brand_list = 2131558445;
    public static final int brand_name = 2131559436;
    public static final int brower_webview = 2131559069;
    /**
     * Each btn_ field is a plain int; the prefix is only part of the name, and nothing here links
     * a kind of control to a value. btn_edog_start (2131558659) and btn_edog_stop (2131558660)
     * happen to be consecutive. btn_save (2131559020) and btn_save_car_info (2131558423), although
     * their names share a stem, are 597 apart.
     */
    public static final int btn_add_edog = 2131558647;
    public static final int btn_all_ctrl = 2131558662;
    public static final int btn_all_ctrl_text = 2131558663;
    public static final int btn_all_del = 2131558664;
    public static final int btn_all_del_text = 2131558665;
    public static final int btn_bind_phone = 2131559059;
    public static final int btn_bind_qq = 2131559065;
    public static final int btn_bind_sina = 2131559062;
    public static final int btn_close = 2131559183;
    public static final int btn_continue_search = 2131558622;
    public static final int btn_del = 2131558672;
    public static final int btn_done = 2131558428;
    /**
     * Because these fields are constant variables, they may be used as case labels in a switch
     * over an int. The compiler rejects a switch in which two case labels have the same value.
     * Swapping one field for another in such a switch therefore fails at compile time only if the
     * new value equals another label, not when the wrong name is picked.
     */
    public static final int btn_edog_start = 2131558659;
    public static final int btn_edog_stop = 2131558660;
    public static final int btn_finish = 2131559150;
    public static final int btn_header_back = 2131558945;
    public static final int btn_header_menu = 2131558947;
    public static final int btn_location_detail = 2131558623;
    public static final int btn_login = 2131559144;
    public static final int btn_next = 2131559146;
    public static final int btn_operation = 2131558838;
    public static final int btn_quku_empty = 2131558965;
    public static final int btn_report = 2131558634;
    public static final int btn_resend = 2131559148;
    public static final int btn_save = 2131559020;
    public static final int btn_save_car_info = 2131558423;
    public static final int button_wrapper = 2131558427;
    /**
     * cache_state is 2131558434, the first of eleven consecutive values that all have cache
     * somewhere in the name; the rest end at view_cache_off (2131558444). Entries from several
     * prefixes share that run, so a change to one of them should be checked against all of its
     * neighbours.
     */
    public static final int cache_state = 2131558434;
    public static final int camera_type = 2131558506;
    public static final int car_front = 2131559025;
    public static final int car_last = 2131559044;
    public static final int car_list = 2131558723;
    public static final int car_list_container = 2131558459;
    public static final int category_item_layout = 2131558917;
    public static final int category_item_pic = 2131558918;
    public static final int category_item_title = 2131558919;
    public static final int check = 2131559438;
    public static final int checkbox = 2131558803;
    /**
     * checkbox_allSelect (2131558726) and checkbox_all_select (2131558673) are two fields 53 apart
     * whose names differ only in case and an underscore. Java treats them as unrelated, so
     * replacing one with the other compiles silently while changing the number passed along.
     */
    public static final int checkbox_allSelect = 2131558726;
    public static final int checkbox_all_select = 2131558673;
    public static final int checkbox_cache = 2131558437;
    public static final int checkbox_file = 2131558830;
    public static final int city = 2131558872;
    public static final int city_delete_background = 2131558774;
    public static final int city_grid = 2131558483;
    public static final int city_name = 2131558773;
    public static final int classify_list = 2131558920;
    public static final int clear_search_text = 2131558964;
    public static final int close_dog = 2131558993;
    /**
     * The five comment_detail_ fields hold 2131558603 to 2131558607. By value the three reply
     * entries come first (reply 603, reply_hint 604, reply_close 605) and the two foot entries
     * follow (foot_editer 606, foot_pub 607). That is the reverse of their order by name.
     */
    public static final int comment_detail_foot_editer = 2131558606;
    public static final int comment_detail_foot_pub = 2131558607;
    public static final int comment_detail_reply = 2131558603;
    public static final int comment_detail_reply_close = 2131558605;
    public static final int comment_detail_reply_hint = 2131558604;
    public static final int comment_reply = 2131558822;
    public static final int comment_time = 2131558821;
    /**
     * commment_content is spelled with three m's, so it sorts after comment_time, and a search for
     * the prefix comment_ does not find it. Its value, 2131558820, sits one below comment_time
     * (2131558821) and two below comment_reply (2131558822).
     */
    public static final int commment_content = 2131558820;
    /**
     * The ten common_item_ fields take every value from 2131558921 through 2131558930.
     * common_item_layout is lowest and common_item_tip highest. common_item_hint (2131558929)
     * sorts first by name but is second from the top, so the alphabetical listing gives no clue to
     * numeric position.
     */
    public static final int common_item_hint = 2131558929;
    public static final int common_item_layout = 2131558921;
    public static final int common_item_loading_tag = 2131558925;
    public static final int common_item_num = 2131558922;
    public static final int common_item_pic = 2131558924;
    public static final int common_item_pic_layout = 2131558923;
    public static final int common_item_play_tag = 2131558926;
    public static final int common_item_tip = 2131558930;
    public static final int common_item_title = 2131558927;
    public static final int common_item_title_center = 2131558928;
    public static final int compass = 2131558997;
    public static final int container = 2131558432;
    public static final int container_audio_info = 2131558857;
    public static final int container_bar_guide = 2131558649;
    public static final int container_camera_info = 2131558615;
    public static final int container_car_brand = 2131558406;
    public static final int container_delete = 2131559108;
    public static final int container_direction = 2131559071;
    public static final int container_dog = 2131558487;
    public static final int container_dog_compass = 2131559004;
    public static final int container_dog_flow_spd = 2131559173;
    public static final int container_dog_illegal = 2131559171;
    public static final int container_dog_info = 2131558683;
    /**
     * The container_dog_limit_ entries span 2131559174 to 2131559182, but the number in each name
     * does not give its position. limit_50 is the lowest at 2131559174 and limit_40 comes next at
     * 2131559175. limit_80 (2131559177) is below limit_70 (2131559178), and limit_110 (2131559180)
     * is below limit_100 (2131559181). Map a limit to its field by name, never by arithmetic on
     * the limit.
     */
    public static final int container_dog_limit_100 = 2131559181;
    public static final int container_dog_limit_110 = 2131559180;
    public static final int container_dog_limit_120 = 2131559182;
    public static final int container_dog_limit_40 = 2131559175;
    public static final int container_dog_limit_50 = 2131559174;
    public static final int container_dog_limit_60 = 2131559176;
    public static final int container_dog_limit_70 = 2131559178;
    public static final int container_dog_limit_80 = 2131559177;
    public static final int container_dog_limit_90 = 2131559179;
    public static final int container_dog_red_light = 2131559172;
    public static final int container_edit_bar = 2131559074;
    public static final int container_edit_help = 2131559078;
    public static final int container_first_publish = 2131559129;
    public static final int container_fm = 2131558488;
    public static final int container_gps_btns = 2131558621;
    public static final int container_gps_info = 2131558616;
    public static final int container_grid = 2131558749;
    public static final int container_guide = 2131558648;
    public static final int container_honetxt_phone = 2131559057;
    /**
     * container_land_bg_dog_list is 2131559184, and container_land_line_1 to container_land_line_3
     * follow at 2131559185 to 2131559187. The digit in each line name matches its offset from the
     * list entry in the values shown here, but nothing in the class enforces that pattern, so no
     * value should be computed from another.
     */
    public static final int container_land_bg_dog_list = 2131559184;
    public static final int container_land_line_1 = 2131559185;
    public static final int container_land_line_2 = 2131559186;
    public static final int container_land_line_3 = 2131559187;
    /**
     * container_login (2131559120), container_sina_login (2131559121), container_qq_login
     * (2131559122), container_phone_login (2131559123) and container_register (2131559124) are
     * consecutive by value. By name they sort in a different order, so their position in this
     * listing does not show how they are numbered.
     */
    public static final int container_login = 2131559120;
    public static final int container_monitor = 2131558629;
    public static final int container_nickname = 2131559055;
    public static final int container_no_download = 2131558710;
    public static final int container_no_net = 2131558697;
    public static final int container_offline = 2131558707;
    public static final int container_offline_play = 2131558711;
    public static final int container_online = 2131558694;
    public static final int container_online_play = 2131558700;
    public static final int container_operate = 2131558687;
    public static final int container_phone_login = 2131559123;
    public static final int container_play = 2131558686;
    public static final int container_play_content = 2131558693;
    public static final int container_qq_login = 2131559122;
    public static final int container_recommend = 2131558456;
    public static final int container_register = 2131559124;
    public static final int container_right = 2131558759;
    public static final int container_route_info = 2131559136;
    public static final int container_search_satellite = 2131558998;
    public static final int container_search_status = 2131558618;
    public static final int container_sina_login = 2131559121;
    public static final int container_speed = 2131558625;
    public static final int container_speedometer = 2131558636;
    public static final int container_title_btn = 2131558754;
    public static final int container_txt_illegal_traffic = 2131559096;
    public static final int container_txt_qq = 2131559063;
    public static final int container_txt_remind_driving = 2131559098;
    public static final int container_txt_sina = 2131559060;
    public static final int container_user_account = 2131558885;
    public static final int container_user_info = 2131558887;
    public static final int container_wifi_dowload = 2131558789;
    public static final int content = 2131559046;
    public static final int content_layout = 2131558800;
    public static final int ctrl = 2131558515;
    public static final int ctrl_view = 2131558514;
    public static final int daily_picks = 2131558676;
    public static final int dark_layer = 2131558451;
    public static final int del = 2131558748;
    public static final int delete_car = 2131558425;
    public static final int description = 2131558777;
    public static final int dialog = 2131558505;
    public static final int divider = 2131558837;
    public static final int divider_line = 2131558950;
    public static final int dj_item_layout = 2131558958;
    public static final int dj_item_pic = 2131558931;
    public static final int dj_item_title = 2131558932;
    public static final int dj_listview = 2131558933;
    /**
     * dlCon (2131559392) and umeng_xp_dlCon (2131559404) share a trailing name but are separate
     * fields 12 apart. Code that needs one must name it exactly, because the shorter name is not
     * an alias for the prefixed one.
     */
    public static final int dlCon = 2131559392;
    public static final int dog_icon = 2131558996;
    public static final int dowmload_pic = 2131558957;
    public static final int down_list = 2131558666;
    public static final int down_probar = 2131558811;
    public static final int down_standard_layout = 2131558661;
    public static final int down_txt_file_name = 2131558808;
    public static final int down_txt_file_size = 2131558809;
    public static final int down_txt_status = 2131558810;
    public static final int download = 2131559215;
    public static final int download_container = 2131558793;
    public static final int download_img = 2131558794;
    public static final int download_listview = 2131558883;
    public static final int download_number = 2131558802;
    public static final int download_state = 2131558795;
    public static final int download_view = 2131558668;
    public static final int edit = 2131559153;
    /**
     * edit_car_plate (2131558412) and edit_car_engine (2131558413) are consecutive, but
     * edit_car_frame is 2131558418. Fields from other prefixes sit in between: notice_either
     * (2131558414), notice_complete_engine_no (2131558415), engine_no_wrapper (2131558416) and
     * label_engine_no (2131558417). Numeric closeness here spans prefixes, so the prefix is the
     * only grouping the names give.
     */
    public static final int edit_car_engine = 2131558413;
    public static final int edit_car_frame = 2131558418;
    public static final int edit_car_plate = 2131558412;
    public static final int edit_layout = 2131558725;
    public static final int edit_login_phone_num = 2131559142;
    public static final int edit_login_phone_password = 2131559143;
    public static final int edit_nickname = 2131559019;
    public static final int edit_password = 2131559149;
    public static final int edit_phone_num = 2131559145;
    public static final int edit_txt = 2131559217;
    public static final int edit_validate = 2131559147;
    public static final int edit_view = 2131558671;
    public static final int empty = 2131558450;
    public static final int engine_no_wrapper = 2131558416;
    public static final int exit_simulate = 2131558992;
    public static final int fail_text = 2131558990;
    public static final int fav_header_layout = 2131558935;
    public static final int fav_list = 2131558937;
    public static final int fav_pic = 2131558936;
    public static final int file_btn_del = 2131558816;
    public static final int file_btn_share = 2131558815;
    public static final int file_txt_album = 2131558813;
    public static final int file_txt_file_name = 2131558812;
    public static final int file_txt_length = 2131558814;
    public static final int file_view = 2131558831;
    /**
     * first_360 holds 2131559133. It is not the lowest of the four first_ fields, which hold
     * 2131559132 to 2131559135 in an order unlike their names. Anything that walks these entries
     * should list them by name rather than by counting up from one value.
     */
    public static final int first_360 = 2131559133;
    public static final int first_baidu_family = 2131559132;
    public static final int first_lenovo = 2131559135;
    public static final int first_nduo = 2131559134;
    public static final int fl_inner = 2131559161;
    public static final int fm_album_demand_layout = 2131558543;
    public static final int fm_album_download_img = 2131558532;
    public static final int fm_album_download_layout = 2131558531;
    public static final int fm_album_download_text = 2131558533;
    public static final int fm_album_fun_img = 2131558557;
    public static final int fm_album_fun_layout = 2131558556;
    public static final int fm_album_fun_text = 2131558558;
    public static final int fm_album_music_img = 2131558548;
    public static final int fm_album_music_layout = 2131558547;
    public static final int fm_album_music_setting = 2131558552;
    public static final int fm_album_music_text = 2131558549;
    public static final int fm_album_news_img = 2131558554;
    public static final int fm_album_news_layout = 2131558553;
    public static final int fm_album_news_text = 2131558555;
    public static final int fm_album_ondemand_img = 2131558544;
    public static final int fm_album_ondemand_txt = 2131558545;
    public static final int fm_album_personal_img = 2131558538;
    public static final int fm_album_personal_layout = 2131558537;
    public static final int fm_album_personal_setting = 2131558542;
    public static final int fm_album_personal_text = 2131558539;
    /**
     * fm_album_select_main, at 2131558530, is the lowest fm_album_ value even though it sorts near
     * the end of the fm_album_ names. fm_album_select_without_demand, the next line, is the
     * highest at 2131558559. Between them, the download, personal, ondemand, music, news and fun
     * groups each hold small runs.
     */
    public static final int fm_album_select_main = 2131558530;
    public static final int fm_album_select_without_demand = 2131558559;
    public static final int fm_audio_menu_download = 2131558560;
    public static final int fm_audio_menu_share = 2131558561;
    public static final int fm_channel_Settings_bg = 2131558562;
    public static final int fm_channel_music_type_1 = 2131558571;
    public static final int fm_channel_music_type_2 = 2131558573;
    public static final int fm_dog_switch_large = 2131559009;
    public static final int fm_dog_switch_small = 2131559017;
    public static final int fm_dog_switch_small_layout = 2131559016;
    public static final int fm_download_detail = 2131558535;
    public static final int fm_download_new = 2131558536;
    public static final int fm_download_time = 2131558534;
    public static final int fm_large_has_cache = 2131558586;
    public static final int fm_large_has_cache_text = 2131558587;
    public static final int fm_main_layout = 2131559005;
    public static final int fm_music_download_time = 2131558551;
    public static final int fm_music_downloading = 2131558550;
    public static final int fm_ondemand_column_name = 2131558546;
    /**
     * fm_page_large_layout (2131558577) and fm_page_small_layout (2131558599) are 22 apart.
     * fm_large_has_cache (2131558586) and fm_small_has_cache (2131558601) are 15 apart. The large
     * and small pairs therefore have no common offset, and one cannot be derived from the other.
     */
    public static final int fm_page_large_layout = 2131558577;
    public static final int fm_page_small_layout = 2131558599;
    public static final int fm_personal_download_time = 2131558541;
    public static final int fm_personal_downloading = 2131558540;
    public static final int fm_setting_channel_name = 2131558563;
    public static final int fm_setting_checkbox = 2131558567;
    public static final int fm_setting_info_text = 2131558565;
    public static final int fm_setting_info_time = 2131558566;
    public static final int fm_setting_music_checkbox_layout = 2131558564;
    public static final int fm_setting_music_classics_layout = 2131558572;
    public static final int fm_setting_music_pop_layout = 2131558570;
    public static final int fm_setting_music_type = 2131558569;
    public static final int fm_setting_music_type_layout = 2131558568;
    public static final int fm_setting_personal_checkbox_layout = 2131558574;
    public static final int fm_setting_vip_img = 2131558576;
    public static final int fm_setting_vip_layout = 2131558575;
    public static final int fm_show_column = 2131559013;
    public static final int fm_small_has_cache = 2131558601;
    public static final int fm_small_has_cache_text = 2131558602;
    public static final int foot_view_layout = 2131558938;
    public static final int footer_loading = 2131558939;
    public static final int footview_button = 2131558941;
    public static final int footview_text = 2131558940;
    public static final int fragment = 2131558433;
    public static final int function_view = 2131558667;
    public static final int gallery_hint_panel = 2131558943;
    public static final int go_img = 2131558852;
    public static final int go_next = 2131558778;
    public static final int grid_album = 2131558742;
    public static final int grid_find = 2131558610;
    public static final int grid_recommend = 2131558677;
    public static final int grid_sub_category = 2131558741;
    public static final int guide_auto_cache = 2131558492;
    public static final int guide_backround = 2131558716;
    public static final int guide_bg = 2131559023;
    public static final int guide_camera = 2131559028;
    public static final int guide_click = 2131558718;
    public static final int guide_download = 2131558611;
    public static final int guide_more_service = 2131559035;
    public static final int guide_music = 2131559033;
    public static final int guide_offline = 2131558717;
    public static final int guide_page_1 = 2131559024;
    public static final int guide_school = 2131559030;
    public static final int guide_signal = 2131559026;
    public static final int guide_slide = 2131558719;
    public static final int guide_sport = 2131559034;
    /**
     * guide_textview1 to guide_textview4 hold 2131559027, 2131559029, 2131559032 and 2131559036,
     * so the gaps grow as 2, 3 and 4. Other guide_ fields fill those gaps: guide_camera is
     * 2131559028 and guide_school is 2131559030. Stepping from one textview id by a fixed amount
     * would therefore land on an unrelated entry.
     */
    public static final int guide_textview1 = 2131559027;
    public static final int guide_textview2 = 2131559029;
    public static final int guide_textview3 = 2131559032;
    public static final int guide_textview4 = 2131559036;
    public static final int guide_tiyan = 2131559045;
    public static final int guide_tiyan_container = 2131559043;
    public static final int guide_weather = 2131559038;
    public static final int guide_weizhang = 2131559040;
    public static final int guide_xiangsheng = 2131559031;
    public static final int guide_xingcheng = 2131559042;
    public static final int has_new_img = 2131558746;
    /**
     * The five head_ fields hold 2131559156 to 2131559160. head_contentLayout is the lowest and
     * head_lastUpdatedTextView the highest, although head_arrowImageView sorts first by name.
     */
    public static final int head_arrowImageView = 2131559157;
    public static final int head_contentLayout = 2131559156;
    public static final int head_lastUpdatedTextView = 2131559160;
    public static final int head_progressBar = 2131559158;
    public static final int head_tipsTextView = 2131559159;
    public static final int header = 2131558609;
    public static final int header_add_city_btn = 2131558431;
    public static final int header_bar = 2131558678;
    public static final int header_content = 2131558948;
    public static final int header_layout = 2131558503;
    public static final int header_left_btn = 2131558757;
    public static final int header_msg_btn = 2131558760;
    public static final int header_progress = 2131558753;
    public static final int header_query_city = 2131559443;
    /**
     * header_right_btn is 2131558752, while header_right_btn_delete and header_right_btn_finish
     * are 2131559212 and 2131559213, 460 and 461 above it. A longer name that begins with another
     * field's name is still an independent constant.
     */
    public static final int header_right_btn = 2131558752;
    public static final int header_right_btn_delete = 2131559212;
    public static final int header_right_btn_finish = 2131559213;
    public static final int header_set_btn = 2131558761;
    public static final int header_tip = 2131558906;
    public static final int header_title = 2131558504;
    public static final int header_update_time = 2131558907;
    public static final int history_words_layout = 2131558967;
    public static final int horizontalScrolView_list_id = 2131559433;
    public static final int hot_list = 2131558949;
    public static final int hot_words_layout = 2131558969;
    /**
     * Eight hud_ fields take 2131559188 through 2131559195, from hud_main_layout at the bottom to
     * hud_mirror_switch at the top. hud_switch, at 2131558638, is 550 below that run, so a range
     * check over the hud_ block would leave it out.
     */
    public static final int hud_camera_distance = 2131559190;
    public static final int hud_camera_pic = 2131559189;
    public static final int hud_direction = 2131559193;
    public static final int hud_exit = 2131559194;
    public static final int hud_main_layout = 2131559188;
    public static final int hud_mirror_switch = 2131559195;
    public static final int hud_speed = 2131559192;
    public static final int hud_speed_dir_layout = 2131559191;
    public static final int hud_switch = 2131558638;
    public static final int image = 2131558783;
    public static final int image_container = 2131558782;
    public static final int image_example = 2131558880;
    /**
     * The four imagedialog_ and three imagezoomdialog_ fields hold 2131558766 to 2131558772. In
     * each set the view_switcher entry is lowest, progress next and image after it.
     * imagedialog_preview_button (2131558769) has no imagezoomdialog_ counterpart, so the two sets
     * are not offset copies of each other.
     */
    public static final int imagedialog_image = 2131558768;
    public static final int imagedialog_preview_button = 2131558769;
    public static final int imagedialog_progress = 2131558767;
    public static final int imagedialog_view_switcher = 2131558766;
    public static final int imagezoomdialog_image = 2131558772;
    public static final int imagezoomdialog_progress = 2131558771;
    public static final int imagezoomdialog_view_switcher = 2131558770;
    public static final int img_add_edog_bottom = 2131558646;
    public static final int img_add_model = 2131558407;
    public static final int img_album = 2131558779;
    public static final int img_arrow_to_btn_add_dog = 2131558655;
    public static final int img_arrow_to_btn_report = 2131558653;
    public static final int img_arrow_to_over_speed = 2131558657;
    public static final int img_bar_guide_prg = 2131558650;
    public static final int img_btn_guide_exit = 2131558651;
    public static final int img_btn_recommend_new = 2131558458;
    public static final int img_cache_ing = 2131558442;
    public static final int img_car = 2131558409;
    public static final int img_check = 2131558834;
    public static final int img_direction_arrow = 2131559072;
    public static final int img_dog = 2131558630;
    public static final int img_download = 2131558669;
    public static final int img_edit_delete = 2131559077;
    public static final int img_edit_direction = 2131559076;
    public static final int img_edit_location = 2131559075;
    public static final int img_gps_run = 2131558617;
    public static final int img_hud = 2131559003;
    public static final int img_icon = 2131559079;
    public static final int img_icon_about = 2131559052;
    public static final int img_is_cached = 2131558855;
    public static final int img_list = 2131558679;
    public static final int img_locate = 2131559073;
    public static final int img_logo_91 = 2131559128;
    public static final int img_logo_starting = 2131559130;
    public static final int img_logo_wandoujia = 2131559127;
    public static final int img_many_violation = 2131558635;
    public static final int img_marquee = 2131558829;
    public static final int img_notification_download = 2131559050;
    public static final int img_recommend = 2131558681;
    public static final int img_relocate_speedometer = 2131558637;
    public static final int img_setting = 2131558680;
    public static final int img_speedometer = 2131558639;
    public static final int img_speedometer_arrow = 2131558644;
    public static final int img_speedometer_center_pt = 2131558645;
    public static final int img_speedometer_centerback = 2131558642;
    public static final int img_speedometer_num = 2131558643;
    /**
     * img_speedometer_overspeed_even (2131558641) is one above img_speedometer_overspeed_odd
     * (2131558640), although even sorts first by name. The speedometer run goes on with centerback
     * (2131558642), num (2131558643), arrow (2131558644) and center_pt (2131558645), starting from
     * img_speedometer itself at 2131558639.
     */
    public static final int img_speedometer_overspeed_even = 2131558641;
    public static final int img_speedometer_overspeed_odd = 2131558640;
    public static final int img_splash_ad = 2131559126;
    public static final int img_unread = 2131558848;
    public static final int index_text = 2131558449;
    public static final int indicator = 2131558460;
    public static final int info_container = 2131558510;
    public static final int info_view = 2131558511;
    public static final int infomation_wraper = 2131558454;
    public static final int information_pager = 2131558455;
    public static final int isSubcribe = 2131558747;
    public static final int item = 2131558797;
    public static final int item_bg = 2131558796;
    public static final int item_container_remind_speed = 2131559093;
    public static final int item_listview_container = 2131558495;
    public static final int item_progress_large = 2131558842;
    /**
     * The seven item_track_ fields hold 2131558862 to 2131558868 in the order day, month, area,
     * go, delete, time, distance. Alphabetically item_track_area comes first, but by value it is
     * third (2131558864).
     */
    public static final int item_track_area = 2131558864;
    public static final int item_track_day = 2131558862;
    public static final int item_track_delete = 2131558866;
    public static final int item_track_distance = 2131558868;
    public static final int item_track_go = 2131558865;
    public static final int item_track_month = 2131558863;
    public static final int item_track_time = 2131558867;
    /**
     * The seven iv_ fields hold 2131558464 to 2131558470 in an order unrelated to their names.
     * iv_huadong sorts third but is the highest at 2131558470, and iv_dongbei is the lowest at
     * 2131558464.
     */
    public static final int iv_dongbei = 2131558464;
    public static final int iv_huabei = 2131558465;
    public static final int iv_huadong = 2131558470;
    public static final int iv_huanan = 2131558466;
    public static final int iv_huazhong = 2131558469;
    public static final int iv_xibei = 2131558468;
    public static final int iv_xinan = 2131558467;
    public static final int keyboard_view = 2131558405;
    public static final int label_car_plate = 2131558410;
    public static final int label_engine_no = 2131558417;
    public static final int label_vin_no = 2131558421;
    public static final int layout = 2131559168;
    public static final int layout_title_bar = 2131558403;
    public static final int left_button = 2131559441;
    public static final int left_click_area = 2131558691;
    public static final int library_album_img = 2131558905;
    public static final int library_header_back_layout = 2131558944;
    public static final int library_header_menu_layout = 2131558946;
    public static final int linearLayout1 = 2131558807;
    public static final int listView = 2131559263;
    public static final int list_item_container = 2131558869;
    public static final int list_item_text = 2131558870;
    public static final int list_sub_cities = 2131558485;
    public static final int listenNum = 2131558780;
    public static final int listview = 2131558496;
    public static final int listview_album = 2131558732;
    public static final int listview_audio = 2131558733;
    public static final int listview_bags = 2131558502;
    public static final int listview_foot_more = 2131558986;
    public static final int listview_foot_progress = 2131558985;
    public static final int load_container = 2131558987;
    public static final int load_fail_container = 2131558988;
    public static final int loading = 2131558913;
    public static final int loading_view = 2131558934;
    public static final int location = 2131558879;
    public static final int lock_screen_bg = 2131558652;
    public static final int mNoContentLayout = 2131558846;
    public static final int main_current_album_info = 2131559007;
    public static final int main_current_channel_name = 2131559008;
    public static final int main_fm_current_album = 2131559018;
    public static final int main_frame = 2131558899;
    public static final int main_indicator = 2131558951;
    public static final int main_pager = 2131558489;
    public static final int main_show_column = 2131559010;
    public static final int main_tabpanel = 2131558898;
    public static final int map_add = 2131559070;
    public static final int map_area = 2131558462;
    public static final int map_background = 2131558463;
    public static final int map_region_dongbei = 2131558478;
    /**
     * map_region_huabei1 (2131558477) and map_region_huabei2 (2131558480) are three apart, with
     * map_region_dongbei (2131558478) and map_region_huanan (2131558479) between them. By
     * contrast, map_region_xibei1 and map_region_xibei2 are adjacent at 2131558472 and 2131558473.
     * A numbered suffix therefore does not promise adjacent values.
     */
    public static final int map_region_huabei1 = 2131558477;
    public static final int map_region_huabei2 = 2131558480;
    public static final int map_region_huadong = 2131558482;
    public static final int map_region_huanan = 2131558479;
    public static final int map_region_huazhong = 2131558481;
    public static final int map_region_xibei1 = 2131558472;
    public static final int map_region_xibei2 = 2131558473;
    public static final int map_region_xinan1 = 2131558474;
    public static final int map_region_xinan2 = 2131558475;
    public static final int map_region_xinan3 = 2131558476;
    public static final int map_track = 2131559141;
    public static final int map_use_notice = 2131558471;
    /**
     * maxValue (2131559167) is one above minValue (2131559166). The pair sorts with max first only
     * because of the alphabet, and neither number bears any relation to the words max or min.
     */
    public static final int maxValue = 2131559167;
    public static final int minValue = 2131559166;
    public static final int model_name = 2131559437;
    public static final int models_view = 2131558452;
    public static final int modify_car = 2131558426;
    public static final int money_group = 2131558874;
    /**
     * money_group (2131558874) and money_money (2131558875) are followed directly by point_group
     * (2131558876) and point_point (2131558877). point_area, though it sorts first among the
     * point_ names, is 2131558873, just below the money_ pair.
     */
    public static final int money_money = 2131558875;
    public static final int more_txt = 2131559211;
    public static final int music_duration = 2131558961;
    public static final int music_name = 2131558960;
    public static final int music_pager = 2131558952;
    public static final int my_add = 2131558765;
    public static final int my_album_grid = 2131558730;
    public static final int my_content_view = 2131558402;
    public static final int my_gallery = 2131558942;
    public static final int my_post_listview = 2131559086;
    public static final int my_route = 2131558763;
    public static final int name = 2131558776;
    public static final int newUserGuideLayoutParent = 2131559022;
    public static final int new_download_flag = 2131559216;
    public static final int new_hint = 2131558833;
    public static final int news_flash_listview = 2131558953;
    public static final int news_indicator = 2131558954;
    public static final int news_pager = 2131558955;
    public static final int next = 2131558516;
    public static final int no_content_text = 2131558734;
    public static final int notice = 2131558422;
    public static final int notice_complete_engine_no = 2131558415;
    public static final int notice_complete_vin_no = 2131558419;
    public static final int notice_either = 2131558414;
    public static final int notification_icon = 2131558517;
    public static final int notification_text = 2131559048;
    public static final int notification_time = 2131559049;
    public static final int notification_title = 2131559047;
    /**
     * There is no fixed offset between the online_ and offline_ sets. offline_audio_name minus
     * online_audio_name is 11 (2131558712 − 2131558701), while the album_name pair differs by 10
     * (2131558713 − 2131558703). The difference comes from online_audio_info, which sits among the
     * online entries at 2131558702 and has no offline counterpart.
     */
    public static final int offline_album_name = 2131558713;
    public static final int offline_audio_name = 2131558712;
    public static final int offline_playing_index = 2131558714;
    public static final int offline_playing_progress = 2131558715;
    public static final int online_album_name = 2131558703;
    public static final int online_audio_info = 2131558702;
    public static final int online_audio_name = 2131558701;
    public static final int online_playing_index = 2131558704;
    public static final int online_playing_progress = 2131558705;
    /**
     * The onoff_ values alternate with container_txt_ entries. onoff_illegal_traffic (2131559097)
     * directly follows container_txt_illegal_traffic (2131559096), and onoff_driving (2131559099)
     * follows container_txt_remind_driving (2131559098). After that, onoff_realtime_traffic,
     * onoff_screen_orientation, onoff_keep_light and onoff_get_push_msg run on at 2131559100 to
     * 2131559103.
     */
    public static final int onoff_driving = 2131559099;
    public static final int onoff_get_push_msg = 2131559103;
    public static final int onoff_illegal_traffic = 2131559097;
    public static final int onoff_keep_light = 2131559102;
    public static final int onoff_realtime_traffic = 2131559100;
    public static final int onoff_red_light = 2131559095;
    public static final int onoff_screen_orientation = 2131559101;
    public static final int operation_container = 2131558786;
    public static final int order = 2131558787;
    public static final int outer_view = 2131558453;
    public static final int pager = 2131558490;
    public static final int pager_container_large = 2131559014;
    public static final int pager_container_small = 2131559011;
    public static final int pager_layout_large = 2131559012;
    public static final int pager_layout_small = 2131559006;
    public static final int pagerview_large = 2131559015;
    public static final int picture_frame = 2131558720;
    public static final int play = 2131558784;
    public static final int play_model_description = 2131559094;
    public static final int play_progress = 2131558689;
    public static final int play_status = 2131558806;
    public static final int play_tag = 2131558959;
    public static final int player_loading = 2131558974;
    public static final int playing_index = 2131558856;
    public static final int playing_progress = 2131558858;
    public static final int playing_state = 2131558790;
    public static final int playlistView = 2131558491;
    public static final int playtimes = 2131558792;
    public static final int plist_listview = 2131558956;
    public static final int point_area = 2131558873;
    public static final int point_group = 2131558876;
    public static final int point_point = 2131558877;
    public static final int popup = 2131558448;
    public static final int popup_container = 2131558447;
    public static final int popup_my_album_content = 2131559151;
    /**
     * The six post_ entries that hold an item's fields take 2131558823 to 2131558828 in the order
     * title, content, image, author, date, commentCount. post_listview (2131558984) and
     * post_detail_commentlist (2131559087) share the prefix but lie far outside that run.
     */
    public static final int post_author = 2131558826;
    public static final int post_commentCount = 2131558828;
    public static final int post_content = 2131558824;
    public static final int post_date = 2131558827;
    public static final int post_detail_commentlist = 2131559087;
    public static final int post_detail_linearlayout = 2131559085;
    public static final int post_image = 2131558825;
    public static final int post_listview = 2131558984;
    /**
     * The four post_pub_ fields hold 2131559089 to 2131559092 in the order title, content, image,
     * clear. post_pub_clear sorts first by name but is the highest value.
     */
    public static final int post_pub_clear = 2131559092;
    public static final int post_pub_content = 2131559090;
    public static final int post_pub_image = 2131559091;
    public static final int post_pub_title = 2131559089;
    public static final int post_title = 2131558823;
    public static final int progressBarLinearLayout = 2131558843;
    public static final int progress_bar_parent = 2131559309;
    public static final int progress_loading = 2131559068;
    public static final int progressbar = 2131558844;
    public static final int pslistView = 2131559104;
    /**
     * pull_to_refresh_image, _progress, _text and _sub_text hold 2131559162 to 2131559165,
     * directly after fl_inner (2131559161). pull_to_refresh_updated_at, at 2131559333, is 168
     * above pull_to_refresh_sub_text. A group that shares a prefix can therefore have members far
     * from the rest.
     */
    public static final int pull_to_refresh_image = 2131559162;
    public static final int pull_to_refresh_progress = 2131559163;
    public static final int pull_to_refresh_sub_text = 2131559165;
    public static final int pull_to_refresh_text = 2131559164;
    public static final int pull_to_refresh_updated_at = 2131559333;
    public static final int push_content = 2131558849;
    public static final int push_img = 2131558850;
    public static final int push_time = 2131558851;
    public static final int radio_online_list = 2131558731;
    public static final int refresh = 2131558989;
    public static final int register_car_info = 2131558895;
    public static final int result_layout = 2131558910;
    public static final int result_list = 2131558978;
    public static final int right_border = 2131559439;
    public static final int right_button = 2131559442;
    public static final int right_click_area = 2131558692;
    public static final int rl = 2131558743;
    public static final int rmlistView = 2131559105;
    public static final int route_listview = 2131558896;
    public static final int screen_dog_list = 2131559170;
    /**
     * viewpager (2131559196) starts a run that continues with screen_on_mainLayout (2131559197),
     * screen_on_dog_open_layout (2131559198), screen_on_is_dog_open (2131559199),
     * unlock_slide_parent (2131559200), this field at 2131559201, screen_lock_slide_text
     * (2131559202) and screen_on_page_circle (2131559203). screen_dog_list (2131559170) shares the
     * prefix but lies outside that run.
     */
    public static final int screen_lock_slide_img = 2131559201;
    public static final int screen_lock_slide_text = 2131559202;
    public static final int screen_on_dog_open_layout = 2131559198;
    public static final int screen_on_is_dog_open = 2131559199;
    public static final int screen_on_mainLayout = 2131559197;
    public static final int screen_on_page_circle = 2131559203;
    public static final int scroll_view = 2131558884;
    public static final int scrollview = 2131558404;
    public static final int search = 2131559214;
    public static final int search_bar_et = 2131558962;
    public static final int search_button = 2131558963;
    public static final int search_et = 2131559204;
    public static final int search_hotwords_empty = 2131558979;
    public static final int search_main_content = 2131558976;
    public static final int search_main_history_words = 2131558968;
    public static final int search_main_hotwords = 2131558970;
    public static final int search_main_hotwords_error = 2131558972;
    public static final int search_main_hotwords_item2_title = 2131558973;
    public static final int search_main_hotwordslayout = 2131558966;
    public static final int search_main_loading = 2131558971;
    public static final int search_main_no_net_btn_setnet = 2131558977;
    /**
     * search_satellite, search_statellite_status and txt_serach_satellite spell the same stem in
     * three ways, so a text search for one spelling misses the others. Their values are
     * 2131558999, 2131559000 and 2131558619. container_search_satellite (2131558998) sits just
     * below the first of them.
     */
    public static final int search_satellite = 2131558999;
    public static final int search_statellite_status = 2131559000;
    public static final int search_text = 2131559262;
    public static final int section = 2131559258;
    public static final int select_car_brand = 2131558894;
    public static final int setting_buttons = 2131558735;
    public static final int settings_view = 2131558461;
    public static final int share = 2131559154;
    public static final int share_weibo = 2131558497;
    public static final int share_weixin = 2131558498;
    public static final int share_wxcircle = 2131558499;
    public static final int show_number = 2131558745;
    public static final int slideBar = 2131559264;
    public static final int small_audio_info = 2131558600;
    public static final int speed_units = 2131558627;
    public static final int speedo = 2131558994;
    public static final int start_on_road = 2131559001;
    public static final int status_bar = 2131558486;
    public static final int sub_cities_dark_layer = 2131558484;
    /**
     * tab1 to tab3 hold 2131559207 to 2131559209, directly above tabhost (2131559206) and txt_tab
     * (2131559205). The digits happen to follow the values here, but the class does not require
     * it, so each tab should still be named explicitly.
     */
    public static final int tab1 = 2131559207;
    public static final int tab2 = 2131559208;
    public static final int tab3 = 2131559209;
    public static final int tabhost = 2131559206;
    public static final int tabs = 2131559088;
    public static final int task_progress = 2131559051;
    public static final int text = 2131558762;
    public static final int textView_loading = 2131558845;
    public static final int textView_only = 2131558847;
    /**
     * text_cache_state is 2131558440, one above text_cache_time (2131558439), although state sorts
     * before time by name. Both sit inside the cache run that begins at cache_state (2131558434),
     * next to view_cache_finish (2131558438) and view_cache_ing (2131558441).
     */
    public static final int text_cache_state = 2131558440;
    public static final int text_cache_time = 2131558439;
    public static final int text_gps_info = 2131558624;
    public static final int text_status = 2131559002;
    public static final int time = 2131558791;
    public static final int title = 2131558744;
    /**
     * title_bar (2131558400) and titlebar (2131558724) differ only by an underscore yet are 324
     * apart. titlebar_my (2131558728) is close to titlebar, and title (2131558744) is 344 above
     * title_bar. All four are separate constants.
     */
    public static final int title_bar = 2131558400;
    public static final int title_btn_promotions = 2131558755;
    public static final int title_btn_recommend = 2131558756;
    public static final int titlebar = 2131558724;
    public static final int titlebar_my = 2131558728;
    public static final int top_bar = 2131558758;
    public static final int top_list = 2131558983;
    public static final int topic_1 = 2131559110;
    public static final int topic_2 = 2131559111;
    public static final int topic_layout = 2131559109;
    public static final int topic_picture = 2131558721;
    public static final int topic_title = 2131558722;
    public static final int total_mileage = 2131558764;
    public static final int track_listview = 2131559107;
    public static final int tvname = 2131558507;
    public static final int tweet_layout = 2131558841;
    public static final int txt_about = 2131558401;
    public static final int txt_account_binding = 2131559113;
    public static final int txt_album_description = 2131558608;
    public static final int txt_album_name = 2131558750;
    public static final int txt_all_check = 2131558674;
    public static final int txt_auto_cache = 2131558435;
    public static final int txt_auto_cache_introduce = 2131558436;
    public static final int txt_btn_recommend = 2131558457;
    public static final int txt_cached = 2131558706;
    public static final int txt_car_area = 2131558411;
    public static final int txt_car_brand = 2131558408;
    public static final int txt_category_name = 2131558751;
    public static final int txt_choice = 2131558817;
    public static final int txt_direction = 2131558628;
    public static final int txt_direction_description = 2131559081;
    public static final int txt_distance = 2131558632;
    public static final int txt_dog_status = 2131558682;
    public static final int txt_down = 2131558729;
    public static final int txt_download_file_stat = 2131558670;
    public static final int txt_driving = 2131559117;
    public static final int txt_edit_info = 2131559080;
    public static final int txt_feedback = 2131558736;
    public static final int txt_file_name = 2131558832;
    public static final int txt_find_audio = 2131558613;
    public static final int txt_front = 2131558631;
    public static final int txt_funciton_help = 2131559119;
    public static final int txt_guide_btn_add_dog = 2131558656;
    public static final int txt_guide_btn_report = 2131558654;
    public static final int txt_guide_overspeed = 2131558658;
    public static final int txt_help = 2131558738;
    public static final int txt_integral = 2131559066;
    public static final int txt_meter = 2131558633;
    public static final int txt_meter_speed = 2131558685;
    public static final int txt_my_add = 2131559067;
    public static final int txt_my_post = 2131559112;
    public static final int txt_my_route = 2131559114;
    public static final int txt_nickname = 2131559056;
    public static final int txt_no_net = 2131558699;
    public static final int txt_offline = 2131558709;
    public static final int txt_online = 2131558696;
    public static final int txt_online_gray = 2131558698;
    public static final int txt_operation = 2131558839;
    public static final int txt_phone = 2131559058;
    public static final int txt_play_count = 2131558836;
    public static final int txt_play_info = 2131558614;
    public static final int txt_play_time = 2131558835;
    public static final int txt_prefer_set = 2131559116;
    public static final int txt_push = 2131558737;
    public static final int txt_qq = 2131559064;
    public static final int txt_qq_qun = 2131558740;
    public static final int txt_question = 2131559083;
    public static final int txt_recommend_album = 2131558818;
    public static final int txt_recommend_audio = 2131558819;
    public static final int txt_report_add_dog = 2131558995;
    /**
     * txt_route_mileage, txt_route_take, txt_route_average and txt_route_highest hold 2131559137
     * to 2131559140. They sit between container_route_info (2131559136) and map_track
     * (2131559141). By name the order is average, highest, mileage, take, which is not the numeric
     * order.
     */
    public static final int txt_route_average = 2131559139;
    public static final int txt_route_highest = 2131559140;
    public static final int txt_route_mileage = 2131559137;
    public static final int txt_route_take = 2131559138;
    public static final int txt_satellite_info = 2131559084;
    public static final int txt_serach_satellite = 2131558619;
    public static final int txt_shortcut = 2131559118;
    public static final int txt_sina = 2131559061;
    public static final int txt_speed = 2131558626;
    public static final int txt_speed_distance = 2131558684;
    public static final int txt_starting = 2131559131;
    public static final int txt_tab = 2131559205;
    public static final int txt_team = 2131558739;
    public static final int txt_tryout = 2131559125;
    public static final int txt_usage = 2131559082;
    public static final int txt_user_group_qq = 2131559054;
    public static final int txt_user_location_info = 2131558620;
    public static final int txt_version = 2131559053;
    public static final int txt_violation = 2131559115;
    public static final int type = 2131558878;
    /**
     * The eight umeng_common_ fields take 2131559218 through 2131559225.
     * umeng_common_rich_notification_continue (2131559220) comes before
     * umeng_common_rich_notification_cancel (2131559221), and the progress entries are at the top
     * of the run. The alphabetical listing shows none of this order.
     */
    public static final int umeng_common_icon_view = 2131559218;
    public static final int umeng_common_notification = 2131559222;
    public static final int umeng_common_notification_controller = 2131559219;
    public static final int umeng_common_progress_bar = 2131559225;
    public static final int umeng_common_progress_text = 2131559224;
    public static final int umeng_common_rich_notification_cancel = 2131559221;
    public static final int umeng_common_rich_notification_continue = 2131559220;
    public static final int umeng_common_title = 2131559223;
    /**
     * The fifteen umeng_fb_ fields use each value from 2131559226 through 2131559240 once.
     * umeng_fb_contact_header is the lowest, although umeng_fb_back sorts first by name, and
     * umeng_fb_reply_date is the highest.
     */
    public static final int umeng_fb_back = 2131559227;
    public static final int umeng_fb_contact_header = 2131559226;
    public static final int umeng_fb_contact_info = 2131559229;
    public static final int umeng_fb_contact_update_at = 2131559230;
    public static final int umeng_fb_conversation_contact_entry = 2131559232;
    public static final int umeng_fb_conversation_header = 2131559231;
    public static final int umeng_fb_conversation_list_wrapper = 2131559233;
    public static final int umeng_fb_conversation_umeng_logo = 2131559238;
    public static final int umeng_fb_list_reply_header = 2131559239;
    public static final int umeng_fb_reply_content = 2131559237;
    public static final int umeng_fb_reply_content_wrapper = 2131559235;
    public static final int umeng_fb_reply_date = 2131559240;
    public static final int umeng_fb_reply_list = 2131559234;
    public static final int umeng_fb_save = 2131559228;
    public static final int umeng_fb_send = 2131559236;
    /**
     * Fields without the umeng_ prefix sit inside the range of the umeng_socialize_ values.
     * section is 2131559258, search_text 2131559262, listView 2131559263, slideBar 2131559264,
     * webView 2131559308, progress_bar_parent 2131559309 and pull_to_refresh_updated_at
     * 2131559333. A number between two umeng_socialize_ values need not belong to a
     * umeng_socialize_ field.
     */
    public static final int umeng_socialize_action_comment_im = 2131559243;
    public static final int umeng_socialize_action_comment_tv = 2131559244;
    public static final int umeng_socialize_action_like_tv = 2131559248;
    public static final int umeng_socialize_action_pv_im = 2131559256;
    public static final int umeng_socialize_action_pv_tv = 2131559257;
    public static final int umeng_socialize_action_share_im = 2131559251;
    public static final int umeng_socialize_action_share_tv = 2131559252;
    public static final int umeng_socialize_action_user_center_im = 2131559254;
    public static final int umeng_socialize_action_user_center_tv = 2131559255;
    public static final int umeng_socialize_alert_body = 2131559267;
    public static final int umeng_socialize_alert_button = 2131559269;
    public static final int umeng_socialize_alert_footer = 2131559268;
    public static final int umeng_socialize_avatar_imv = 2131559259;
    public static final int umeng_socialize_bind_cancel = 2131559276;
    public static final int umeng_socialize_bind_douban = 2131559274;
    public static final int umeng_socialize_bind_no_tip = 2131559275;
    public static final int umeng_socialize_bind_qzone = 2131559270;
    public static final int umeng_socialize_bind_renren = 2131559273;
    public static final int umeng_socialize_bind_sina = 2131559272;
    public static final int umeng_socialize_bind_tel = 2131559271;
    public static final int umeng_socialize_comment_avatar = 2131559279;
    public static final int umeng_socialize_comment_bt = 2131559242;
    public static final int umeng_socialize_comment_item = 2131559277;
    public static final int umeng_socialize_comment_item_content = 2131559281;
    public static final int umeng_socialize_comment_item_has_location = 2131559283;
    public static final int umeng_socialize_comment_item_name = 2131559280;
    public static final int umeng_socialize_comment_item_profile_gp = 2131559278;
    public static final int umeng_socialize_comment_item_time = 2131559282;
    public static final int umeng_socialize_comment_list = 2131559293;
    public static final int umeng_socialize_comment_list_progress = 2131559294;
    public static final int umeng_socialize_comment_more_root = 2131559287;
    public static final int umeng_socialize_comment_write = 2131559292;
    public static final int umeng_socialize_content = 2131559288;
    public static final int umeng_socialize_divider = 2131559359;
    public static final int umeng_socialize_first_area = 2131559298;
    public static final int umeng_socialize_first_area_title = 2131559297;
    public static final int umeng_socialize_follow = 2131559306;
    public static final int umeng_socialize_follow_check = 2131559307;
    public static final int umeng_socialize_follow_layout = 2131559325;
    public static final int umeng_socialize_full_alert_dialog_divider = 2131559304;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 2131559301;
    public static final int umeng_socialize_full_alert_dialog_item_status = 2131559303;
    public static final int umeng_socialize_full_alert_dialog_item_text = 2131559302;
    public static final int umeng_socialize_funcation_area = 2131559241;
    public static final int umeng_socialize_ic = 2131559347;
    public static final int umeng_socialize_icon = 2131559356;
    public static final int umeng_socialize_info = 2131559286;
    public static final int umeng_socialize_like_bt = 2131559245;
    public static final int umeng_socialize_like_bt_progress = 2131559249;
    public static final int umeng_socialize_like_bt_show = 2131559246;
    public static final int umeng_socialize_like_icon = 2131559247;
    public static final int umeng_socialize_line_edit = 2131559291;
    public static final int umeng_socialize_line_serach = 2131559261;
    public static final int umeng_socialize_load_error = 2131559345;
    public static final int umeng_socialize_location_ic = 2131559315;
    public static final int umeng_socialize_location_progressbar = 2131559316;
    public static final int umeng_socialize_loginAddr = 2131559352;
    public static final int umeng_socialize_loginButton = 2131559351;
    public static final int umeng_socialize_loginNm = 2131559349;
    public static final int umeng_socialize_login_switch = 2131559350;
    public static final int umeng_socialize_map = 2131559284;
    public static final int umeng_socialize_map_invisable = 2131559285;
    public static final int umeng_socialize_msg = 2131559357;
    public static final int umeng_socialize_pb = 2131559290;
    public static final int umeng_socialize_post_comment_bottom_area = 2131559311;
    public static final int umeng_socialize_post_comment_edittext = 2131559318;
    public static final int umeng_socialize_post_comment_fetch_img = 2131559312;
    public static final int umeng_socialize_post_comment_location = 2131559313;
    public static final int umeng_socialize_post_comment_previewImg = 2131559314;
    public static final int umeng_socialize_post_comment_titlebar = 2131559310;
    public static final int umeng_socialize_post_cws_ic = 2131559319;
    public static final int umeng_socialize_post_cws_selected = 2131559320;
    public static final int umeng_socialize_post_fetch_image = 2131559324;
    public static final int umeng_socialize_post_ws_area = 2131559317;
    public static final int umeng_socialize_progress = 2131559265;
    public static final int umeng_socialize_second_area = 2131559300;
    public static final int umeng_socialize_second_area_title = 2131559299;
    public static final int umeng_socialize_share_area = 2131559353;
    public static final int umeng_socialize_share_at = 2131559327;
    public static final int umeng_socialize_share_bottom_area = 2131559323;
    public static final int umeng_socialize_share_bt = 2131559250;
    public static final int umeng_socialize_share_config_area = 2131559355;
    public static final int umeng_socialize_share_edittext = 2131559331;
    public static final int umeng_socialize_share_location = 2131559326;
    public static final int umeng_socialize_share_previewImg = 2131559328;
    public static final int umeng_socialize_share_previewImg_progressbar = 2131559330;
    public static final int umeng_socialize_share_previewImg_remove = 2131559329;
    public static final int umeng_socialize_share_root = 2131559321;
    public static final int umeng_socialize_share_titlebar = 2131559322;
    public static final int umeng_socialize_share_tv = 2131559354;
    public static final int umeng_socialize_share_word_num = 2131559332;
    public static final int umeng_socialize_shareboard_image = 2131559334;
    public static final int umeng_socialize_shareboard_pltform_name = 2131559335;
    public static final int umeng_socialize_spinner_img = 2131559336;
    public static final int umeng_socialize_spinner_txt = 2131559337;
    public static final int umeng_socialize_text = 2131559289;
    public static final int umeng_socialize_text_view = 2131559260;
    public static final int umeng_socialize_tipinfo = 2131559266;
    public static final int umeng_socialize_title = 2131559295;
    public static final int umeng_socialize_title_bar_leftBt = 2131559338;
    public static final int umeng_socialize_title_bar_middleTv = 2131559339;
    public static final int umeng_socialize_title_bar_middle_tab = 2131559340;
    public static final int umeng_socialize_title_bar_rightBt = 2131559343;
    public static final int umeng_socialize_title_bar_rightBt_progress = 2131559344;
    public static final int umeng_socialize_title_middle_left = 2131559341;
    public static final int umeng_socialize_title_middle_right = 2131559342;
    public static final int umeng_socialize_title_tv = 2131559348;
    public static final int umeng_socialize_titlebar = 2131559305;
    public static final int umeng_socialize_toggle = 2131559358;
    public static final int umeng_socialize_ucenter_info = 2131559346;
    public static final int umeng_socialize_user_center_bt = 2131559253;
    /**
     * The seven umeng_update_ fields hold 2131559360 to 2131559366 in the order wifi_indicator,
     * id_close, content, id_check, id_ok, id_cancel, id_ignore. umeng_update_content sorts first
     * by name but is third by value.
     */
    public static final int umeng_update_content = 2131559362;
    public static final int umeng_update_id_cancel = 2131559365;
    public static final int umeng_update_id_check = 2131559363;
    public static final int umeng_update_id_close = 2131559361;
    public static final int umeng_update_id_ignore = 2131559366;
    public static final int umeng_update_id_ok = 2131559364;
    public static final int umeng_update_wifi_indicator = 2131559360;
    /**
     * The capital S places umeng_xp_ScrollView before every lowercase umeng_xp_ name. Its value,
     * 2131559296, lies among the umeng_socialize_ numbers, one below
     * umeng_socialize_first_area_title (2131559297), rather than with the other umeng_xp_ fields.
     */
    public static final int umeng_xp_ScrollView = 2131559296;
    public static final int umeng_xp_actionBar = 2131559374;
    public static final int umeng_xp_ad_action_btn = 2131559399;
    public static final int umeng_xp_appIcon0 = 2131559370;
    public static final int umeng_xp_appname = 2131559389;
    public static final int umeng_xp_back = 2131559380;
    public static final int umeng_xp_banner = 2131559386;
    public static final int umeng_xp_banner_bg = 2131559369;
    public static final int umeng_xp_banner_more_txt = 2131559401;
    public static final int umeng_xp_bottom = 2131559379;
    public static final int umeng_xp_button = 2131559409;
    public static final int umeng_xp_cancel = 2131559375;
    public static final int umeng_xp_content = 2131559400;
    public static final int umeng_xp_content0 = 2131559385;
    public static final int umeng_xp_des = 2131559398;
    public static final int umeng_xp_des0 = 2131559391;
    public static final int umeng_xp_descript = 2131559411;
    public static final int umeng_xp_detail0 = 2131559387;
    public static final int umeng_xp_dev = 2131559390;
    public static final int umeng_xp_display_first = 2131559368;
    public static final int umeng_xp_display_second = 2131559372;
    public static final int umeng_xp_display_switch = 2131559367;
    public static final int umeng_xp_dlCon = 2131559404;
    public static final int umeng_xp_download = 2131559388;
    public static final int umeng_xp_download_popup_title = 2131559408;
    public static final int umeng_xp_flipper = 2131559371;
    /**
     * umeng_xp_float_dialog_root, _content and _close hold 2131559413 to 2131559415, root first.
     * The close entry sorts first by name but is the highest value.
     */
    public static final int umeng_xp_float_dialog_close = 2131559415;
    public static final int umeng_xp_float_dialog_content = 2131559414;
    public static final int umeng_xp_float_dialog_root = 2131559413;
    public static final int umeng_xp_gallery = 2131559419;
    public static final int umeng_xp_gallery_entity = 2131559424;
    public static final int umeng_xp_gallery_errorpage = 2131559427;
    public static final int umeng_xp_gallery_page_pointer = 2131559420;
    public static final int umeng_xp_gallery_pointer = 2131559425;
    public static final int umeng_xp_gallery_progress = 2131559426;
    public static final int umeng_xp_handler_grid_item_icon = 2131559421;
    public static final int umeng_xp_handler_grid_item_tv = 2131559422;
    public static final int umeng_xp_icon = 2131559395;
    public static final int umeng_xp_icon_area = 2131559394;
    public static final int umeng_xp_imagev = 2131559412;
    public static final int umeng_xp_large_gallery_item_imv = 2131559428;
    public static final int umeng_xp_large_gallery_item_progressbar = 2131559429;
    public static final int umeng_xp_list = 2131559417;
    public static final int umeng_xp_loading = 2131559377;
    public static final int umeng_xp_loading_progress = 2131559378;
    public static final int umeng_xp_loading_view = 2131559376;
    public static final int umeng_xp_message = 2131559403;
    public static final int umeng_xp_more = 2131559381;
    public static final int umeng_xp_name = 2131559397;
    /**
     * The trailing 0 is part of the name, not an index. umeng_xp_name0 is 2131559383 while
     * umeng_xp_name is 2131559397, 14 apart, and umeng_xp_size0 (2131559384) and umeng_xp_size
     * (2131559406) are 22 apart. Code that needs the unsuffixed field must not reach it by adding
     * to the 0 variant.
     */
    public static final int umeng_xp_name0 = 2131559383;
    public static final int umeng_xp_new_tip = 2131559396;
    public static final int umeng_xp_ok = 2131559407;
    public static final int umeng_xp_open_type = 2131559423;
    public static final int umeng_xp_panelHeight = 2131559402;
    public static final int umeng_xp_pb = 2131559393;
    public static final int umeng_xp_photo = 2131559405;
    public static final int umeng_xp_recom = 2131559431;
    public static final int umeng_xp_rootId = 2131559416;
    public static final int umeng_xp_scroll_view_item_id = 2131559430;
    public static final int umeng_xp_size = 2131559406;
    public static final int umeng_xp_size0 = 2131559384;
    public static final int umeng_xp_template_content = 2131559418;
    public static final int umeng_xp_title = 2131559410;
    public static final int umeng_xp_titleContainer = 2131559382;
    public static final int umeng_xp_web_main = 2131559373;
    public static final int umeng_xp_webview = 2131559434;
    public static final int unlock_slide_parent = 2131559200;
    public static final int unsubcribe = 2131559155;
    /**
     * user_ID keeps a capital ID, so a reference written as user_id does not compile. Its value,
     * 2131558889, sits in a run with user_portrait (2131558886), container_user_info (2131558887),
     * user_nickname (2131558888) and user_rank (2131558890).
     */
    public static final int user_ID = 2131558889;
    public static final int user_center = 2131558991;
    public static final int user_nickname = 2131558888;
    public static final int user_portrait = 2131558886;
    public static final int user_rank = 2131558890;
    /**
     * The view_cache_ fields are spread through the cache run rather than grouped.
     * view_cache_finish is 2131558438, view_cache_ing 2131558441, view_cache_wifi_off 2131558443
     * and view_cache_off 2131558444. text_cache_ and img_cache_ entries fill the gaps between
     * them.
     */
    public static final int view_cache_finish = 2131558438;
    public static final int view_cache_ing = 2131558441;
    public static final int view_cache_off = 2131558444;
    public static final int view_cache_wifi_off = 2131558443;
    /**
     * viewpager (2131559196) is unrelated to pager (2131558490) and main_pager (2131558489). The
     * other pager names, such as information_pager (2131558455) and news_pager (2131558955), are
     * likewise separate numbers, so the shared word does not make them interchangeable.
     */
    public static final int viewpager = 2131559196;
    public static final int vin_no_wrapper = 2131558420;
    public static final int violation_detail_listview = 2131558501;
    public static final int violation_detail_title_bar = 2131558500;
    public static final int weather_container = 2131559037;
    public static final int webView = 2131559308;
    public static final int webview_promotions = 2131559106;
    public static final int weizhang_container = 2131559039;
    /**
     * The ten widget_ fields use each value from 2131559444 through 2131559453 once, in the order
     * layout, info_container, info_view, audio, fm, ctrl_view, ctrl, next, dog_layout, dog_img.
     * widget_audio sorts first by name but is fourth by value.
     */
    public static final int widget_audio = 2131559447;
    public static final int widget_ctrl = 2131559450;
    public static final int widget_ctrl_view = 2131559449;
    public static final int widget_dog_img = 2131559453;
    public static final int widget_dog_layout = 2131559452;
    public static final int widget_fm = 2131559448;
    public static final int widget_info_container = 2131559445;
    public static final int widget_info_view = 2131559446;
    public static final int widget_layout = 2131559444;
    public static final int widget_next = 2131559451;
    public static final int word_index = 2131558446;
    public static final int wrapper = 2131558871;
    public static final int xingcheng_container = 2131559041;

    /**
     * Public and empty, so new R$id() is allowed and produces an object with no state of its own.
     * The fields are static and read the same way with or without such an instance. Java would
     * provide an equivalent no-argument constructor if none were declared.
     */
    public R$id()
    {
    }
}
