/*
 * Maps each layout file to an int id that code passes to Activity.setContentView or
 * LayoutInflater.inflate to build a view tree; nothing here runs or keeps state. Values run from
 * 0x7f0a0000 to 0x7f0a0069, one per field in listing order. Their third byte, 0a, keeps them apart
 * from view ids (0x7f08...) and menu ids (0x7f0b...). Being static final ints, they are copied
 * into callers at compile time, so callers must be rebuilt to see a changed value.
 */
package com.pw.screenclicker;

public final class R$layout {
    /**
     * The abc_ layouts come first because "abc" sorts before every other name. They take entries
     * 0x00 through 0x1a, which is 27 ids.
     */
    public static final int abc_action_bar_title_item = 0x7f0a0000;
    public static final int abc_action_bar_up_container = 0x7f0a0001;
    public static final int abc_action_menu_item_layout = 0x7f0a0002;
    public static final int abc_action_menu_layout = 0x7f0a0003;
    public static final int abc_action_mode_bar = 0x7f0a0004;
    public static final int abc_action_mode_close_item_material = 0x7f0a0005;
    public static final int abc_activity_chooser_view = 0x7f0a0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0a0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0a0008;
    public static final int abc_alert_dialog_material = 0x7f0a0009;
    public static final int abc_alert_dialog_title_material = 0x7f0a000a;
    public static final int abc_dialog_title_material = 0x7f0a000b;
    public static final int abc_expanded_menu_layout = 0x7f0a000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0a000d;
    public static final int abc_list_menu_item_icon = 0x7f0a000e;
    public static final int abc_list_menu_item_layout = 0x7f0a000f;
    public static final int abc_list_menu_item_radio = 0x7f0a0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0a0011;
    public static final int abc_popup_menu_item_layout = 0x7f0a0012;
    public static final int abc_screen_content_include = 0x7f0a0013;
    public static final int abc_screen_simple = 0x7f0a0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0a0015;
    public static final int abc_screen_toolbar = 0x7f0a0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0a0017;
    public static final int abc_search_view = 0x7f0a0018;
    public static final int abc_select_dialog_material = 0x7f0a0019;
    public static final int abc_tooltip = 0x7f0a001a;
    public static final int activity_help = 0x7f0a001b;
    /**
     * activity_main here (0x7f0a001c) and R$menu.activity_main (0x7f0b0002) share a name but are
     * different resources. setContentView needs this one, and MenuInflater.inflate needs the menu
     * one.
     */
    public static final int activity_main = 0x7f0a001c;
    public static final int activity_settings = 0x7f0a001d;
    public static final int activity_settings_home = 0x7f0a001e;
    public static final int activity_settings_screen = 0x7f0a001f;
    public static final int activity_settings_sensor = 0x7f0a0020;
    public static final int activity_settings_widget = 0x7f0a0021;
    /**
     * The baseui_ layouts span 0x7f0a0022 to 0x7f0a0036, which is 0x36 - 0x22 + 1 = 21 ids.
     */
    public static final int baseui_activity_base = 0x7f0a0022;
    public static final int baseui_activity_listview = 0x7f0a0023;
    public static final int baseui_activity_listview_nodivider = 0x7f0a0024;
    public static final int baseui_activity_recyclerview = 0x7f0a0025;
    public static final int baseui_checkbox = 0x7f0a0026;
    public static final int baseui_filepicker = 0x7f0a0027;
    public static final int baseui_float_ball = 0x7f0a0028;
    public static final int baseui_global_snackbar = 0x7f0a0029;
    public static final int baseui_image_guide = 0x7f0a002a;
    public static final int baseui_image_guide_item = 0x7f0a002b;
    public static final int baseui_item_base = 0x7f0a002c;
    public static final int baseui_item_choice_app_list = 0x7f0a002d;
    public static final int baseui_item_choice_app_list_empty = 0x7f0a002e;
    public static final int baseui_item_dialog_list = 0x7f0a002f;
    public static final int baseui_item_filepicker = 0x7f0a0030;
    public static final int baseui_item_load_more = 0x7f0a0031;
    public static final int baseui_item_normal = 0x7f0a0032;
    public static final int baseui_item_small = 0x7f0a0033;
    public static final int baseui_vw_dialog_base = 0x7f0a0034;
    public static final int baseui_vw_dialog_list = 0x7f0a0035;
    public static final int baseui_vw_dialog_message = 0x7f0a0036;
    /**
     * item_history_data, at 0x7f0a0037, is a layout and matches none of the item_ view ids in
     * R$id, which all start with 0x7f08.
     */
    public static final int item_history_data = 0x7f0a0037;
    public static final int notification_action = 0x7f0a0038;
    public static final int notification_action_tombstone = 0x7f0a0039;
    public static final int notification_template_custom_big = 0x7f0a003a;
    public static final int notification_template_icon_group = 0x7f0a003b;
    public static final int notification_template_part_chronometer = 0x7f0a003c;
    public static final int notification_template_part_time = 0x7f0a003d;
    /**
     * The pw_ layouts run from 0x7f0a003e to 0x7f0a005f, which is 0x5f - 0x3e + 1 = 34 ids.
     */
    public static final int pw_activity_about = 0x7f0a003e;
    public static final int pw_activity_base_web = 0x7f0a003f;
    public static final int pw_activity_feedback = 0x7f0a0040;
    public static final int pw_activity_find_contact = 0x7f0a0041;
    public static final int pw_activity_h5_pay = 0x7f0a0042;
    public static final int pw_activity_input_contact = 0x7f0a0043;
    public static final int pw_activity_normal_list = 0x7f0a0044;
    public static final int pw_activity_qr_pay = 0x7f0a0045;
    public static final int pw_activity_restart = 0x7f0a0046;
    public static final int pw_activity_service_permission = 0x7f0a0047;
    public static final int pw_activity_starting = 0x7f0a0048;
    public static final int pw_activity_upgrade_change_device = 0x7f0a0049;
    public static final int pw_activity_verify_contact = 0x7f0a004a;
    public static final int pw_activity_version_info = 0x7f0a004b;
    public static final int pw_activity_wechat_read_qr_demo = 0x7f0a004c;
    public static final int pw_activity_wechat_read_qr_demo_new = 0x7f0a004d;
    public static final int pw_activity_wechat_subscription = 0x7f0a004e;
    public static final int pw_backup_index = 0x7f0a004f;
    public static final int pw_backup_item = 0x7f0a0050;
    public static final int pw_backup_list_item = 0x7f0a0051;
    public static final int pw_backup_manager = 0x7f0a0052;
    public static final int pw_backup_new = 0x7f0a0053;
    public static final int pw_backup_restore = 0x7f0a0054;
    public static final int pw_dialog_app_code = 0x7f0a0055;
    public static final int pw_dialog_grade = 0x7f0a0056;
    public static final int pw_dialog_input_note = 0x7f0a0057;
    public static final int pw_dialog_pay_info = 0x7f0a0058;
    public static final int pw_dialog_privacy = 0x7f0a0059;
    public static final int pw_dialog_update = 0x7f0a005a;
    public static final int pw_float_killed_help = 0x7f0a005b;
    public static final int pw_item_custom_perm = 0x7f0a005c;
    public static final int pw_item_share = 0x7f0a005d;
    public static final int pw_item_welsabex = 0x7f0a005e;
    public static final int pw_view_keep_alive = 0x7f0a005f;
    /**
     * The select_dialog_ and support_ names sort after pw_, so they hold 0x60 to 0x63 rather than
     * sitting with the abc_ group.
     */
    public static final int select_dialog_item_material = 0x7f0a0060;
    public static final int select_dialog_multichoice_material = 0x7f0a0061;
    public static final int select_dialog_singlechoice_material = 0x7f0a0062;
    public static final int support_simple_spinner_dropdown_item = 0x7f0a0063;
    public static final int vw_history_data_filter = 0x7f0a0064;
    public static final int vw_history_data_header = 0x7f0a0065;
    public static final int vw_lock_cancel = 0x7f0a0066;
    public static final int vw_settings_screen_header = 0x7f0a0067;
    public static final int vw_settings_sensor_header = 0x7f0a0068;
    /**
     * widget_lock is the last entry, 0x69, so the class lists 0x69 + 1 = 106 layouts.
     */
    public static final int widget_lock = 0x7f0a0069;

    /**
     * Private, so the class is never instantiated.
     */
    private R$layout() {
    }
}
