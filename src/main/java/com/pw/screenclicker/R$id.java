/*
 * Maps each view, menu item and named attribute value in the app's layouts to a fixed int. Code
 * finds a view with findViewById, or tells which menu item was picked, by comparing an id with one
 * of these fields. Nothing here runs or keeps state. The fields are static final int constants, so
 * Java copies their values into each class that reads them when that class is compiled, and a
 * changed value only reaches callers once they are rebuilt. All values share the high bytes
 * 0x7f08, and the low 16 bits count up by one per field in the order listed.
 */
package com.pw.screenclicker;

/**
 * Every value is positive, because the top byte 0x7f leaves the sign bit clear, so no field can
 * equal View.NO_ID (-1), which lookups return when nothing is found. No two fields share a value,
 * so a switch or == test on an id picks out exactly one name.
 */
public final class R$id {
    /**
     * Names that start with an upper-case letter come first, so ALT holds entry 0x0000 and Title
     * holds entry 0x000b, and the lower-case names begin at action_about with 0x000c.
     */
    public static final int ALT = 0x7f080000;
    public static final int CTRL = 0x7f080001;
    public static final int Enter = 0x7f080002;
    public static final int FUNCTION = 0x7f080003;
    public static final int META = 0x7f080004;
    public static final int Menu = 0x7f080005;
    /**
     * Normal and normal (0x7f0800d2) differ only in case, and Java treats them as separate fields
     * with separate values. Typing one for the other still compiles but addresses a different id.
     * Title and title (0x7f080111) pair up the same way.
     */
    public static final int Normal = 0x7f080006;
    public static final int SHIFT = 0x7f080007;
    public static final int SYM = 0x7f080008;
    public static final int Small = 0x7f080009;
    public static final int Switch = 0x7f08000a;
    public static final int Title = 0x7f08000b;
    /**
     * The action_ ids run from action_about (0x7f08000c) to action_uninstall (0x7f08002a), 0x2a -
     * 0x0c + 1 = 31 values. That span also holds ids such as action_bar and action_mode_bar, so a
     * range test like id >= action_about && id <= action_uninstall would match those too; compare
     * each name on its own.
     */
    public static final int action_about = 0x7f08000c;
    public static final int action_apps = 0x7f08000d;
    public static final int action_bar = 0x7f08000e;
    public static final int action_bar_activity_content = 0x7f08000f;
    public static final int action_bar_container = 0x7f080010;
    public static final int action_bar_root = 0x7f080011;
    public static final int action_bar_spinner = 0x7f080012;
    public static final int action_bar_subtitle = 0x7f080013;
    public static final int action_bar_title = 0x7f080014;
    public static final int action_browser = 0x7f080015;
    public static final int action_cancel = 0x7f080016;
    public static final int action_close = 0x7f080017;
    public static final int action_container = 0x7f080018;
    public static final int action_context_bar = 0x7f080019;
    public static final int action_divider = 0x7f08001a;
    public static final int action_exit = 0x7f08001b;
    public static final int action_filter = 0x7f08001c;
    public static final int action_gzh = 0x7f08001d;
    public static final int action_help = 0x7f08001e;
    public static final int action_image = 0x7f08001f;
    public static final int action_manage = 0x7f080020;
    public static final int action_menu_divider = 0x7f080021;
    public static final int action_menu_presenter = 0x7f080022;
    public static final int action_mode_bar = 0x7f080023;
    public static final int action_mode_bar_stub = 0x7f080024;
    public static final int action_mode_close_button = 0x7f080025;
    public static final int action_refresh = 0x7f080026;
    public static final int action_setting = 0x7f080027;
    public static final int action_share = 0x7f080028;
    public static final int action_text = 0x7f080029;
    public static final int action_uninstall = 0x7f08002a;
    public static final int actions = 0x7f08002b;
    public static final int activity_chooser_view_content = 0x7f08002c;
    public static final int add = 0x7f08002d;
    public static final int alertTitle = 0x7f08002e;
    public static final int all = 0x7f08002f;
    public static final int always = 0x7f080030;
    public static final int async = 0x7f080031;
    public static final int background = 0x7f080032;
    public static final int barrier = 0x7f080033;
    public static final int base_content = 0x7f080034;
    public static final int base_scroll_content = 0x7f080035;
    /**
     * Any value here, for example baseui_tag_item at 0x7f080036, is accepted as a key by
     * View.setTag(int, Object). That method rejects keys whose top byte is below 2, and 0x7f
     * passes that test.
     */
    public static final int baseui_tag_item = 0x7f080036;
    public static final int beginning = 0x7f080037;
    public static final int blocking = 0x7f080038;
    public static final int bottom = 0x7f080039;
    public static final int bottomBtn = 0x7f08003a;
    public static final int bottom_line = 0x7f08003b;
    public static final int btnClose = 0x7f08003c;
    /**
     * btn_1, btn_2 and btn_3 are three separate constants, 0x7f08003d through 0x7f08003f, not an
     * array, so code that handles all three has to name each one.
     */
    public static final int btn_1 = 0x7f08003d;
    public static final int btn_2 = 0x7f08003e;
    public static final int btn_3 = 0x7f08003f;
    public static final int btn_detail = 0x7f080040;
    public static final int btn_download = 0x7f080041;
    public static final int btn_left = 0x7f080042;
    public static final int btn_right = 0x7f080043;
    public static final int buttonPanel = 0x7f080044;
    public static final int button_top_divider = 0x7f080045;
    /**
     * The cb_ ids (0x7f080046 to 0x7f080049) and the layout_ ids further down are independent
     * constants. Pairing a cb_ id with a layout_ id of the same suffix rests on the names alone,
     * since no value here links the two.
     */
    public static final int cb_home = 0x7f080046;
    public static final int cb_ignore = 0x7f080047;
    public static final int cb_screen = 0x7f080048;
    public static final int cb_sensor = 0x7f080049;
    public static final int center = 0x7f08004a;
    public static final int center_horizontal = 0x7f08004b;
    public static final int center_vertical = 0x7f08004c;
    public static final int chains = 0x7f08004d;
    public static final int checkbox = 0x7f08004e;
    public static final int chronometer = 0x7f08004f;
    public static final int clip_horizontal = 0x7f080050;
    public static final int clip_vertical = 0x7f080051;
    public static final int collapseActionView = 0x7f080052;
    public static final int contentPanel = 0x7f080053;
    public static final int custom = 0x7f080054;
    public static final int customPanel = 0x7f080055;
    public static final int decor_content_parent = 0x7f080056;
    public static final int default_activity_button = 0x7f080057;
    public static final int dialog_button_divider = 0x7f080058;
    public static final int dialog_left_button = 0x7f080059;
    public static final int dialog_right_button = 0x7f08005a;
    public static final int dimensions = 0x7f08005b;
    public static final int direct = 0x7f08005c;
    public static final int disableHome = 0x7f08005d;
    public static final int edit_app_code = 0x7f08005e;
    public static final int edit_query = 0x7f08005f;
    public static final int edit_text = 0x7f080060;
    public static final int end = 0x7f080061;
    /**
     * et_contact and et_contact2 are different ids, 0x7f080063 and 0x7f080064. The trailing digit
     * is part of the name, not an index, and there is no et_contact1.
     */
    public static final int et_code = 0x7f080062;
    public static final int et_contact = 0x7f080063;
    public static final int et_contact2 = 0x7f080064;
    public static final int et_content = 0x7f080065;
    public static final int et_info = 0x7f080066;
    public static final int expand_activities_button = 0x7f080067;
    public static final int expanded_menu = 0x7f080068;
    public static final int file_picker = 0x7f080069;
    public static final int fill = 0x7f08006a;
    public static final int fill_horizontal = 0x7f08006b;
    public static final int fill_vertical = 0x7f08006c;
    public static final int foreground = 0x7f08006d;
    public static final int forever = 0x7f08006e;
    public static final int functions = 0x7f08006f;
    public static final int gap_view = 0x7f080070;
    public static final int gone = 0x7f080071;
    public static final int group_time = 0x7f080072;
    public static final int group_type = 0x7f080073;
    public static final int groups = 0x7f080074;
    public static final int hLine = 0x7f080075;
    public static final int home = 0x7f080076;
    public static final int homeAsUp = 0x7f080077;
    public static final int icon = 0x7f080078;
    public static final int icon_group = 0x7f080079;
    public static final int ifRoom = 0x7f08007a;
    /**
     * image (0x7f08007b), img (0x7f08007c) and the img_ ids are all distinct values, so similar
     * names never share a view.
     */
    public static final int image = 0x7f08007b;
    public static final int img = 0x7f08007c;
    public static final int img_app = 0x7f08007d;
    public static final int img_back = 0x7f08007e;
    public static final int img_close = 0x7f08007f;
    public static final int img_content = 0x7f080080;
    public static final int img_enter = 0x7f080081;
    public static final int img_icon = 0x7f080082;
    public static final int img_logo = 0x7f080083;
    public static final int img_next = 0x7f080084;
    public static final int img_qr = 0x7f080085;
    public static final int img_qr_icon = 0x7f080086;
    public static final int info = 0x7f080087;
    public static final int invisible = 0x7f080088;
    public static final int italic = 0x7f080089;
    /**
     * The item_ block is the longest run with one prefix, from item_acc_service at 0x7f08008a to
     * item_white_apps at 0x7f0800aa, which is 0xaa - 0x8a + 1 = 33 ids.
     */
    public static final int item_acc_service = 0x7f08008a;
    public static final int item_all_cloud = 0x7f08008b;
    public static final int item_angle = 0x7f08008c;
    public static final int item_auto_start = 0x7f08008d;
    public static final int item_cancel = 0x7f08008e;
    public static final int item_check_update = 0x7f08008f;
    public static final int item_clicks = 0x7f080090;
    public static final int item_close_save_model = 0x7f080091;
    public static final int item_email = 0x7f080092;
    public static final int item_enable = 0x7f080093;
    public static final int item_float = 0x7f080094;
    public static final int item_grade = 0x7f080095;
    public static final int item_gzh = 0x7f080096;
    public static final int item_include_from_recents = 0x7f080097;
    public static final int item_local = 0x7f080098;
    public static final int item_lock_recent = 0x7f080099;
    public static final int item_mode = 0x7f08009a;
    public static final int item_only_launcher = 0x7f08009b;
    public static final int item_powerSave = 0x7f08009c;
    public static final int item_privacy = 0x7f08009d;
    public static final int item_qq = 0x7f08009e;
    public static final int item_selfRun = 0x7f08009f;
    public static final int item_send_log = 0x7f0800a0;
    public static final int item_speed = 0x7f0800a1;
    public static final int item_time = 0x7f0800a2;
    public static final int item_title_detail = 0x7f0800a3;
    public static final int item_to_cloud = 0x7f0800a4;
    public static final int item_touch_helper_previous_elevation = 0x7f0800a5;
    public static final int item_uninstall = 0x7f0800a6;
    public static final int item_unpaid = 0x7f0800a7;
    public static final int item_user_id = 0x7f0800a8;
    public static final int item_version_intro = 0x7f0800a9;
    public static final int item_white_apps = 0x7f0800aa;
    /**
     * layout_ ids name views inside a layout and are not layout resources. layout_bottom is
     * 0x7f0800ab, while every R$layout value starts with 0x7f0a, so the two kinds never hold the
     * same number.
     */
    public static final int layout_bottom = 0x7f0800ab;
    public static final int layout_change_device = 0x7f0800ac;
    public static final int layout_contact = 0x7f0800ad;
    public static final int layout_custom_items = 0x7f0800ae;
    public static final int layout_dialog_button = 0x7f0800af;
    public static final int layout_home = 0x7f0800b0;
    public static final int layout_ignore = 0x7f0800b1;
    public static final int layout_item = 0x7f0800b2;
    public static final int layout_keep_alive = 0x7f0800b3;
    public static final int layout_normal = 0x7f0800b4;
    public static final int layout_pay = 0x7f0800b5;
    public static final int layout_pay_types = 0x7f0800b6;
    public static final int layout_right = 0x7f0800b7;
    public static final int layout_save_qr = 0x7f0800b8;
    public static final int layout_screen = 0x7f0800b9;
    public static final int layout_sensor = 0x7f0800ba;
    public static final int layout_single_device = 0x7f0800bb;
    public static final int layout_title = 0x7f0800bc;
    public static final int layout_title_background = 0x7f0800bd;
    public static final int layout_title_necessary = 0x7f0800be;
    public static final int layout_top = 0x7f0800bf;
    public static final int layout_user_upgrade = 0x7f0800c0;
    public static final int layout_version = 0x7f0800c1;
    public static final int layout_widget = 0x7f0800c2;
    public static final int left = 0x7f0800c3;
    public static final int line = 0x7f0800c4;
    /**
     * line1, line2 and line3 take 0x7f0800c5 to 0x7f0800c7, right after line at 0x7f0800c4. line
     * is an id of its own, not another name for line1.
     */
    public static final int line1 = 0x7f0800c5;
    public static final int line2 = 0x7f0800c6;
    public static final int line3 = 0x7f0800c7;
    public static final int list = 0x7f0800c8;
    public static final int listMode = 0x7f0800c9;
    public static final int list_item = 0x7f0800ca;
    public static final int loading = 0x7f0800cb;
    public static final int message = 0x7f0800cc;
    public static final int middle = 0x7f0800cd;
    public static final int msg1 = 0x7f0800ce;
    public static final int multiply = 0x7f0800cf;
    public static final int never = 0x7f0800d0;
    public static final int none = 0x7f0800d1;
    public static final int normal = 0x7f0800d2;
    public static final int notification_background = 0x7f0800d3;
    public static final int notification_main_column = 0x7f0800d4;
    public static final int notification_main_column_container = 0x7f0800d5;
    public static final int packed = 0x7f0800d6;
    public static final int pager = 0x7f0800d7;
    public static final int parent = 0x7f0800d8;
    public static final int parentPanel = 0x7f0800d9;
    public static final int percent = 0x7f0800da;
    public static final int progress = 0x7f0800db;
    public static final int progress_circular = 0x7f0800dc;
    public static final int progress_horizontal = 0x7f0800dd;
    /**
     * The radio_ ids run from 0x7f0800de to 0x7f0800e5. RadioGroup.getCheckedRadioButtonId()
     * returns the id of the checked button, or -1 when none is checked, and -1 matches none of
     * these positive values.
     */
    public static final int radio = 0x7f0800de;
    public static final int radio_change_device = 0x7f0800df;
    public static final int radio_last_month = 0x7f0800e0;
    public static final int radio_last_week = 0x7f0800e1;
    public static final int radio_last_year = 0x7f0800e2;
    public static final int radio_lock_count = 0x7f0800e3;
    public static final int radio_single_device = 0x7f0800e4;
    public static final int radio_use_time = 0x7f0800e5;
    public static final int right = 0x7f0800e6;
    public static final int right_icon = 0x7f0800e7;
    public static final int right_side = 0x7f0800e8;
    public static final int root = 0x7f0800e9;
    public static final int screen = 0x7f0800ea;
    public static final int scroll = 0x7f0800eb;
    public static final int scrollIndicatorDown = 0x7f0800ec;
    public static final int scrollIndicatorUp = 0x7f0800ed;
    public static final int scrollView = 0x7f0800ee;
    public static final int search_badge = 0x7f0800ef;
    public static final int search_bar = 0x7f0800f0;
    public static final int search_button = 0x7f0800f1;
    public static final int search_close_btn = 0x7f0800f2;
    public static final int search_edit_frame = 0x7f0800f3;
    public static final int search_go_btn = 0x7f0800f4;
    public static final int search_mag_icon = 0x7f0800f5;
    public static final int search_plate = 0x7f0800f6;
    public static final int search_src_text = 0x7f0800f7;
    public static final int search_voice_btn = 0x7f0800f8;
    public static final int select_dialog_listview = 0x7f0800f9;
    public static final int shortcut = 0x7f0800fa;
    public static final int showCustom = 0x7f0800fb;
    public static final int showHome = 0x7f0800fc;
    public static final int showTitle = 0x7f0800fd;
    public static final int spacer = 0x7f0800fe;
    public static final int split_action_bar = 0x7f0800ff;
    public static final int spread = 0x7f080100;
    public static final int spread_inside = 0x7f080101;
    public static final int src_atop = 0x7f080102;
    public static final int src_in = 0x7f080103;
    public static final int src_over = 0x7f080104;
    public static final int standard = 0x7f080105;
    public static final int start = 0x7f080106;
    public static final int submenuarrow = 0x7f080107;
    public static final int submit_area = 0x7f080108;
    /**
     * switch_button (0x7f080109) and Switch (0x7f08000a) are separate ids, so a lookup with one
     * never returns a view tagged with the other.
     */
    public static final int switch_button = 0x7f080109;
    public static final int tabMode = 0x7f08010a;
    public static final int tag_transition_group = 0x7f08010b;
    public static final int text = 0x7f08010c;
    public static final int text2 = 0x7f08010d;
    public static final int textSpacerNoButtons = 0x7f08010e;
    public static final int textSpacerNoTitle = 0x7f08010f;
    public static final int time = 0x7f080110;
    public static final int title = 0x7f080111;
    public static final int titleDividerNoCustom = 0x7f080112;
    public static final int title_template = 0x7f080113;
    public static final int toolbar = 0x7f080114;
    public static final int toolbarLine = 0x7f080115;
    public static final int top = 0x7f080116;
    public static final int topPanel = 0x7f080117;
    public static final int top_layout = 0x7f080118;
    /**
     * The tv_ run covers 0x7f080119 through 0x7f080156, 0x156 - 0x119 + 1 = 62 ids, one per line
     * in listing order.
     */
    public static final int tv_alipay = 0x7f080119;
    public static final int tv_amount = 0x7f08011a;
    public static final int tv_app_code = 0x7f08011b;
    public static final int tv_app_name = 0x7f08011c;
    public static final int tv_avg = 0x7f08011d;
    public static final int tv_beian = 0x7f08011e;
    public static final int tv_choose = 0x7f08011f;
    public static final int tv_comment = 0x7f080120;
    public static final int tv_confirm = 0x7f080121;
    public static final int tv_contact = 0x7f080122;
    public static final int tv_copyright = 0x7f080123;
    public static final int tv_create_time = 0x7f080124;
    public static final int tv_custom_msg = 0x7f080125;
    public static final int tv_data = 0x7f080126;
    public static final int tv_delete = 0x7f080127;
    public static final int tv_demo = 0x7f080128;
    public static final int tv_des = 0x7f080129;
    public static final int tv_dir = 0x7f08012a;
    public static final int tv_forget_contact = 0x7f08012b;
    public static final int tv_full_notice = 0x7f08012c;
    public static final int tv_guide = 0x7f08012d;
    public static final int tv_gzh = 0x7f08012e;
    public static final int tv_has_paid = 0x7f08012f;
    public static final int tv_help_tips = 0x7f080130;
    public static final int tv_home = 0x7f080131;
    public static final int tv_intro = 0x7f080132;
    public static final int tv_lock_count = 0x7f080133;
    public static final int tv_msg = 0x7f080134;
    public static final int tv_name = 0x7f080135;
    public static final int tv_newuser = 0x7f080136;
    public static final int tv_note = 0x7f080137;
    public static final int tv_notice = 0x7f080138;
    public static final int tv_olduser = 0x7f080139;
    public static final int tv_one = 0x7f08013a;
    public static final int tv_open_alipay = 0x7f08013b;
    public static final int tv_open_app = 0x7f08013c;
    public static final int tv_order_status = 0x7f08013d;
    public static final int tv_price_change_device = 0x7f08013e;
    public static final int tv_price_single_device = 0x7f08013f;
    public static final int tv_restore = 0x7f080140;
    public static final int tv_right = 0x7f080141;
    public static final int tv_save_cloud = 0x7f080142;
    public static final int tv_screen = 0x7f080143;
    public static final int tv_send_code = 0x7f080144;
    public static final int tv_send_to = 0x7f080145;
    public static final int tv_sensor = 0x7f080146;
    public static final int tv_status = 0x7f080147;
    public static final int tv_submit = 0x7f080148;
    public static final int tv_submit_contact = 0x7f080149;
    public static final int tv_submit_version = 0x7f08014a;
    public static final int tv_time = 0x7f08014b;
    public static final int tv_tips = 0x7f08014c;
    public static final int tv_tips2 = 0x7f08014d;
    public static final int tv_tips_background = 0x7f08014e;
    public static final int tv_title = 0x7f08014f;
    public static final int tv_title2 = 0x7f080150;
    public static final int tv_title_background = 0x7f080151;
    public static final int tv_title_necessary = 0x7f080152;
    public static final int tv_version_info = 0x7f080153;
    public static final int tv_wait = 0x7f080154;
    public static final int tv_wechat = 0x7f080155;
    public static final int tv_widget = 0x7f080156;
    public static final int uniform = 0x7f080157;
    public static final int up = 0x7f080158;
    public static final int useLogo = 0x7f080159;
    public static final int vLine = 0x7f08015a;
    public static final int view_user_upgrade_dot = 0x7f08015b;
    public static final int webview = 0x7f08015c;
    public static final int webview_container = 0x7f08015d;
    public static final int withText = 0x7f08015e;
    public static final int wrap = 0x7f08015f;
    /**
     * wrap_content is the last entry, 0x0160, which gives the class 0x160 + 1 = 353 ids. It is
     * only an id and has no link to the size value ViewGroup.LayoutParams.WRAP_CONTENT (-2).
     */
    public static final int wrap_content = 0x7f080160;

    /**
     * Private, so the class is never instantiated and serves only to hold the constants.
     */
    private R$id() {
    }
}
