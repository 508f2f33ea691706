/*
 * Holds a flat table of named int identifiers, one public static field per name, that other code
 * reads directly by field name. Nothing here computes or looks values up: each field is set once
 * when the class is initialized and then read as is. Values strictly increase in declaration
 * order, so no two fields share one. They fall into three runs: 2131558400 through 2131558685 with
 * gaps, 2131562496 through 2131562541 without gaps, and 2131563008 through 2131563019 without
 * gaps.
 */
package app.layout;

/**
 * Being final, the class cannot be subclassed, but with no explicit constructor it still gets the
 * implicit public no-argument one, and any instance carries no state since every field is static.
 * The fields are not final, so they are not compile-time constants: readers get the current value
 * at run time, the values cannot be switch case labels, and any code with access can reassign one,
 * which changes what every later reader sees.
 */
public final class LayoutIds {
  /**
   * The first run starts here and climbs by one per field up to abc_tooltip at 2131558427, 28
   * consecutive values.
   */
  public static int abc_action_bar_title_item = 2131558400;
  public static int abc_action_bar_up_container = 2131558401;
  public static int abc_action_menu_item_layout = 2131558402;
  public static int abc_action_menu_layout = 2131558403;
  public static int abc_action_mode_bar = 2131558404;
  public static int abc_action_mode_close_item_material = 2131558405;
  public static int abc_activity_chooser_view = 2131558406;
  public static int abc_activity_chooser_view_list_item = 2131558407;
  public static int abc_alert_dialog_button_bar_material = 2131558408;
  public static int abc_alert_dialog_material = 2131558409;
  public static int abc_alert_dialog_title_material = 2131558410;
  public static int abc_cascading_menu_item_layout = 2131558411;
  public static int abc_dialog_title_material = 2131558412;
  public static int abc_expanded_menu_layout = 2131558413;
  public static int abc_list_menu_item_checkbox = 2131558414;
  public static int abc_list_menu_item_icon = 2131558415;
  public static int abc_list_menu_item_layout = 2131558416;
  public static int abc_list_menu_item_radio = 2131558417;
  public static int abc_popup_menu_header_item_layout = 2131558418;
  public static int abc_popup_menu_item_layout = 2131558419;
  public static int abc_screen_content_include = 2131558420;
  public static int abc_screen_simple = 2131558421;
  public static int abc_screen_simple_overlay_action_mode = 2131558422;
  public static int abc_screen_toolbar = 2131558423;
  public static int abc_search_dropdown_item_icons_2line = 2131558424;
  public static int abc_search_view = 2131558425;
  public static int abc_select_dialog_material = 2131558426;
  public static int abc_tooltip = 2131558427;
  /**
   * The values jump from 2131558427 to 2131558452 here, so the 24 values 2131558428 through
   * 2131558451 belong to no field in this class, and a lookup by value in that range finds no
   * name.
   */
  public static int drabedex_battery_settings_list = 2131558452;
  public static int drabedex_battery_settings_list_item = 2131558453;
  public static int drabedex_battery_settings_list_item_divider = 2131558454;
  public static int drabedex_battery_warning_dialog = 2131558455;
  public static int drabedex_custom_dialog_material = 2131558456;
  /**
   * 2131558457 is skipped before this field, and spacing stays irregular after it (459, 460, then
   * 465), so a field's value cannot be derived from its neighbour by adding one.
   */
  public static int custom_dialog = 2131558458;
  public static int cx_ads_consent_activity = 2131558459;
  public static int cx_ads_consent_fragment = 2131558460;
  public static int cx_material_loading_button = 2131558465;
  public static int cx_picker_keyboard = 2131558466;
  public static int cx_picker_keyboard_small = 2131558467;
  public static int cx_value_label_view = 2131558474;
  public static int cx_view_changelog = 2131558475;
  public static int cx_view_text_timetextview = 2131558478;
  /**
   * After 2131558478 the next value is 2131558490, and from here through
   * design_text_input_start_icon at 2131558504 the values are consecutive again, 15 fields in a
   * row.
   */
  public static int design_bottom_navigation_item = 2131558490;
  public static int design_bottom_sheet_dialog = 2131558491;
  public static int design_layout_snackbar = 2131558492;
  public static int design_layout_snackbar_include = 2131558493;
  public static int design_layout_tab_icon = 2131558494;
  public static int design_layout_tab_text = 2131558495;
  public static int design_menu_item_action_area = 2131558496;
  public static int design_navigation_item = 2131558497;
  public static int design_navigation_item_header = 2131558498;
  public static int design_navigation_item_separator = 2131558499;
  public static int design_navigation_item_subheader = 2131558500;
  public static int design_navigation_menu = 2131558501;
  public static int design_navigation_menu_item = 2131558502;
  public static int design_text_input_end_icon = 2131558503;
  public static int design_text_input_start_icon = 2131558504;
  /**
   * 2131558505 has no field, and this field and the next five take 2131558506 through 2131558511.
   */
  public static int expandable_list_childitem = 2131558506;
  public static int expandable_list_groupitem = 2131558507;
  public static int fragment_forum = 2131558508;
  public static int fragment_more_drabedex = 2131558509;
  public static int image_compare_view = 2131558510;
  public static int image_loader_view = 2131558511;
  /**
   * The largest gap inside the first run comes just before this field: 53 values, 2131558512
   * through 2131558564, have no name here.
   */
  public static int m3_alert_dialog = 2131558565;
  public static int m3_alert_dialog_actions = 2131558566;
  public static int m3_alert_dialog_title = 2131558567;
  public static int m3_auto_complete_simple_item = 2131558568;
  public static int m3_side_sheet_dialog = 2131558569;
  public static int material_chip_input_combo = 2131558570;
  public static int material_clock_display = 2131558571;
  public static int material_clock_display_divider = 2131558572;
  public static int material_clock_period_toggle = 2131558573;
  public static int material_clock_period_toggle_land = 2131558574;
  public static int material_clockface_textview = 2131558575;
  public static int material_clockface_view = 2131558576;
  public static int material_radial_view_group = 2131558577;
  public static int material_textinput_timepicker = 2131558578;
  public static int material_time_chip = 2131558579;
  public static int material_time_input = 2131558580;
  public static int material_timepicker = 2131558581;
  public static int material_timepicker_dialog = 2131558582;
  public static int material_timepicker_textinput_display = 2131558583;
  /**
   * Declaration order follows value, not name: this field sits between names it would not sort
   * with alphabetically, and the 19 values 2131558584 through 2131558602 are skipped before it.
   */
  public static int selrelin_app = 2131558603;
  public static int selrelin_apps_group = 2131558604;
  public static int mtrl_alert_dialog = 2131558605;
  public static int mtrl_alert_dialog_actions = 2131558606;
  public static int mtrl_alert_dialog_title = 2131558607;
  public static int mtrl_alert_select_dialog_item = 2131558608;
  public static int mtrl_alert_select_dialog_multichoice = 2131558609;
  public static int mtrl_alert_select_dialog_singlechoice = 2131558610;
  public static int mtrl_auto_complete_simple_item = 2131558611;
  public static int mtrl_calendar_day = 2131558612;
  public static int mtrl_calendar_day_of_week = 2131558613;
  public static int mtrl_calendar_days_of_week = 2131558614;
  public static int mtrl_calendar_horizontal = 2131558615;
  public static int mtrl_calendar_month = 2131558616;
  public static int mtrl_calendar_month_labeled = 2131558617;
  public static int mtrl_calendar_month_navigation = 2131558618;
  public static int mtrl_calendar_months = 2131558619;
  public static int mtrl_calendar_vertical = 2131558620;
  public static int mtrl_calendar_year = 2131558621;
  public static int mtrl_layout_snackbar = 2131558622;
  public static int mtrl_layout_snackbar_include = 2131558623;
  public static int mtrl_navigation_rail_item = 2131558624;
  public static int mtrl_picker_actions = 2131558625;
  public static int mtrl_picker_dialog = 2131558626;
  public static int mtrl_picker_fullscreen = 2131558627;
  public static int mtrl_picker_header_dialog = 2131558628;
  public static int mtrl_picker_header_fullscreen = 2131558629;
  public static int mtrl_picker_header_selection_text = 2131558630;
  public static int mtrl_picker_header_title_text = 2131558631;
  public static int mtrl_picker_header_toggle = 2131558632;
  public static int mtrl_picker_text_input_date = 2131558633;
  public static int mtrl_picker_text_input_date_range = 2131558634;
  public static int mtrl_search_bar = 2131558635;
  public static int mtrl_search_view = 2131558636;
  /**
   * 2131558637 is skipped, and the six fields from here take 2131558638 through 2131558643.
   */
  public static int notification_action = 2131558638;
  public static int notification_action_tombstone = 2131558639;
  public static int notification_template_custom_big = 2131558640;
  public static int notification_template_icon_group = 2131558641;
  public static int notification_template_part_chronometer = 2131558642;
  public static int notification_template_part_time = 2131558643;
  /**
   * The first run ends with 13 consecutive values, 2131558673 through 2131558685, after skipping
   * the 29 values 2131558644 through 2131558672.
   */
  public static int progressable_container = 2131558673;
  public static int progressable_container_wrap = 2131558674;
  public static int promo_separator = 2131558675;
  public static int promo_view_follow = 2131558676;
  public static int row_promo_apps = 2131558677;
  public static int row_promo_divider = 2131558678;
  public static int select_dialog_item_material = 2131558679;
  public static int select_dialog_multichoice_material = 2131558680;
  public static int select_dialog_singlechoice_material = 2131558681;
  public static int st_file_picker = 2131558682;
  public static int st_file_picker_item = 2131558683;
  public static int support_simple_spinner_dropdown_item = 2131558684;
  public static int triple_toggle_button = 2131558685;
    /**
     * The second run starts 4096 above the first run's base of 2131558400 and gives 46 consecutive
     * values, 2131562496 through 2131562541, one per field in declaration order down to
     * mathProblemInput.
     */
    public static int cac_activity_iap = 2131562496;
    public static int cac_widget_list_dark = 2131562497;
    public static int cac_widget_normal_11_dark = 2131562498;
    public static int cac_widget_normal_21_dark = 2131562499;
    public static int cac_widget_normal_41_dark = 2131562500;
    public static int citationSpinnerItem = 2131562501;
    public static int days_picker_dialog = 2131562502;
    /**
     * Each name is a separate field, so renaming one breaks every reference to it at compile time,
     * while its value stays tied to the number written here, not to the name.
     */
    public static int lhn_eyizqd_ujgi_mhct_yyxy = 2131562503;
    public static int lhn_eyizqd_ujgi_uprqb = 2131562504;
    public static int lhn_eyizqd_ujgi_uprqb_nmqw = 2131562505;
    public static int lhn_eyizqd_wpfbyu_11_bnztd = 2131562506;
    public static int lhn_eyizqd_wpfbyu_11_bnztd_csocqyhcnvj = 2131562507;
    public static int lhn_eyizqd_wpfbyu_11_tfkw_labbhnjypwb = 2131562508;
    public static int lhn_eyizqd_wpfbyu_21_bnztd = 2131562509;
    public static int lhn_eyizqd_wpfbyu_21_bnztd_csocqyhcnvj = 2131562510;
    public static int lhn_eyizqd_wpfbyu_21_tfkw_labbhnjypwb = 2131562511;
    public static int lhn_eyizqd_wpfbyu_41_bnztd = 2131562512;
    public static int lhn_eyizqd_wpfbyu_41_bnztd_csocqyhcnvj = 2131562513;
    public static int lhn_eyizqd_wpfbyu_41_tfkw_labbhnjypwb = 2131562514;
    public static int lhn_ibfkyfanx_dlnahxbxwxq = 2131562515;
    public static int lhn_isybhslh_apgw_ejjbjm = 2131562516;
    public static int lhn_isybhslh_hjrxytjt_gteo = 2131562517;
    public static int lhn_isybhslh_kxbple = 2131562518;
    public static int lhn_isybhslh_oayat_dxqswpyow = 2131562519;
    public static int lhn_isybhslh_oayatd = 2131562520;
    public static int lhn_isybhslh_ujgml_libjgpkj = 2131562521;
    public static int lhn_isybhslh_zpswjsnz = 2131562522;
    public static int lhn_nhfzyofc_gtrcpypa_fembeb = 2131562523;
    public static int lhn_nhfzyofc_gtrcpypa_gtoumybbspnzexzu = 2131562524;
    public static int lhn_nhfzyofc_gtrcpypa_shfsxrdoigxud = 2131562525;
    public static int lhn_nhfzyofc_gtrcpypa_ukapaufgagba = 2131562526;
    public static int lhn_nhfzyofc_gtrcpypa_ukapaufssgc = 2131562527;
    public static int lhn_nhfzyofc_gtrcpypa_zb = 2131562528;
    public static int lhn_nhfzyofc_hjpwvqoibfkyc = 2131562529;
    public static int lhn_nhfzyofc_oayatduqiy = 2131562530;
    public static int lhn_nhfzyofc_oqmdalyx = 2131562531;
    public static int lhn_nhfzyofc_ssgchwjzc = 2131562532;
    public static int lhn_nhfzyofc_ssgchwjzc_kuxycpbt = 2131562533;
    public static int lhn_nhfzyofc_ssgchwjzc_lzygif = 2131562534;
    public static int lhn_nhfzyofc_ssgchwjzc_txkjvdzdat = 2131562535;
    public static int lhn_nhfzyofc_ssgchwjzc_ugdlxog_jnme = 2131562536;
    public static int lhn_nhfzyofc_ssgchwjzc_ugdlxog_prnsc = 2131562537;
    public static int lhn_nhfzyofc_ssgchwjzc_umcw = 2131562538;
    public static int lhn_xhjyqbwwds_bjfdxnmjxwsfvpbif = 2131562539;
    public static int lhn_zeb_bbgojzt = 2131562540;
    /**
     * This is the last value of the second run, and the 466 values 2131562542 through 2131563007
     * have no field.
     */
    public static int mathProblemInput = 2131562541;
    /**
     * The third run starts 512 above the second run's base and gives 12 fields the consecutive
     * values 2131563008 through 2131563019.
     */
    public static int cx_preference_row_nextday = 2131563008;
    public static int preference_dialog_recycler = 2131563009;
    public static int preference_dialog_ringtone = 2131563010;
    public static int preference_recycler_item_single_choice = 2131563011;
    public static int preference_row_daysofweek = 2131563012;
    public static int preference_row_ringtone = 2131563013;
    public static int preference_dialog_numberpicker = 2131563014;
    public static int preference_dialog_list = 2131563015;
    public static int preference_dialog_sunrisesunset = 2131563016;
    public static int preference_dialog_timer = 2131563017;
    public static int preference_dialog_time = 2131563018;
    /**
     * This is the highest value in the class. A field added after it keeps the ascending order
     * only with a value above 2131563019, and reusing a value already listed would make two names
     * share one identifier.
     */
    public static int preference_control_calendar = 2131563019;
}
