package ads.consent;

/**
 * Table of string resource ids, one public static int per name. The fields are not final, so they
 * are not compile-time constants. Java therefore does not inline them into callers: every reader
 * fetches the current value at run time. That also means any code can overwrite an id. None of
 * them can be used as a case label in a switch statement.
 */
public final class StringIds
{
	/**
	 * Entries are sorted by name in plain character order, so capitalised names such as
	 * Mopub_Advertisement and Rate sort before lowercase ones such as abc_. Values rise strictly
	 * in that same order and no value appears twice. A new entry keeps both orders only if it goes
	 * where its name sorts and its value falls between its neighbours.
	 */
	public static int Mopub_Advertisement = 2131951628;
	public static int Mopub_Sponsored = 2131951629;
	/**
	 * Values are not a dense range. Mopub_Sponsored is 2131951629 and Rate is 2131951631, so
	 * 2131951630 has no name here. Code that steps from one id to the next by adding 1 can land on
	 * a value with no field in this class.
	 */
	public static int Rate = 2131951631;
	public static int RateInfo = 2131951632;
	public static int RateNoThanks = 2131951633;
	public static int RateRemindMeLater = 2131951634;
	public static int abc_action_bar_home_description = 2131951647;
	public static int abc_action_bar_up_description = 2131951648;
	public static int abc_action_menu_overflow_description = 2131951649;
	public static int abc_action_mode_done = 2131951650;
	public static int abc_activity_chooser_view_see_all = 2131951651;
	public static int abc_activitychooserview_choose_application = 2131951652;
	public static int abc_capital_off = 2131951653;
	public static int abc_capital_on = 2131951654;
	public static int abc_menu_alt_shortcut_label = 2131951655;
	public static int abc_menu_ctrl_shortcut_label = 2131951656;
	public static int abc_menu_delete_shortcut_label = 2131951657;
	public static int abc_menu_enter_shortcut_label = 2131951658;
	public static int abc_menu_function_shortcut_label = 2131951659;
	public static int abc_menu_meta_shortcut_label = 2131951660;
	public static int abc_menu_shift_shortcut_label = 2131951661;
	public static int abc_menu_space_shortcut_label = 2131951662;
	public static int abc_menu_sym_shortcut_label = 2131951663;
	public static int abc_prepend_shortcut_label = 2131951664;
	public static int abc_search_hint = 2131951665;
	public static int abc_searchview_description_clear = 2131951666;
	public static int abc_searchview_description_query = 2131951667;
	public static int abc_searchview_description_search = 2131951668;
	public static int abc_searchview_description_submit = 2131951669;
	public static int abc_searchview_description_voice = 2131951670;
	public static int abc_shareactionprovider_share_with = 2131951671;
	public static int abc_shareactionprovider_share_with_application = 2131951672;
	public static int abc_toolbar_collapse_description = 2131951673;
	/**
	 * The gap here is wider: abc_toolbar_collapse_description is 2131951673 and androidx_startup
	 * is 2131951733, a difference of 60.
	 */
	public static int androidx_startup = 2131951733;
	public static int appbar_scrolling_view_behavior = 2131951737;
	public static int bottom_sheet_behavior = 2131951777;
	public static int bottomsheet_action_collapse = 2131951778;
	public static int bottomsheet_action_expand = 2131951779;
	public static int bottomsheet_action_expand_halfway = 2131951780;
	public static int bottomsheet_drag_handle_clicked = 2131951781;
	public static int bottomsheet_drag_handle_content_description = 2131951782;
	/**
	 * btnEulaAccept and btnEulaClose sort after bottomsheet_ because lowercase "t" follows "o".
	 * Mixed-case names still follow plain character order.
	 */
	public static int btnEulaAccept = 2131951802;
	public static int btnEulaClose = 2131951803;
	public static int character_counter_content_description = 2131951817;
	public static int character_counter_overflowed_content_description = 2131951818;
	public static int character_counter_pattern = 2131951819;
	public static int clear_text_end_icon_content_description = 2131951820;
	public static int common_google_play_services_enable_button = 2131951822;
	public static int common_google_play_services_enable_text = 2131951823;
	public static int common_google_play_services_enable_title = 2131951824;
	public static int common_google_play_services_install_button = 2131951825;
	public static int common_google_play_services_install_text = 2131951826;
	public static int common_google_play_services_install_title = 2131951827;
	public static int common_google_play_services_notification_channel_name = 2131951828;
	public static int common_google_play_services_notification_ticker = 2131951829;
	public static int common_google_play_services_unknown_issue = 2131951830;
	public static int common_google_play_services_unsupported_text = 2131951831;
	public static int common_google_play_services_update_button = 2131951832;
	public static int common_google_play_services_update_text = 2131951833;
	public static int common_google_play_services_update_title = 2131951834;
	public static int common_google_play_services_updating_text = 2131951835;
	public static int common_google_play_services_wear_update_text = 2131951836;
	public static int common_open_on_phone = 2131951837;
	public static int common_signin_button_text = 2131951838;
	public static int common_signin_button_text_long = 2131951839;
	public static int copy_toast_msg = 2131951840;
	public static int cxAds_fullscreenAdInfo = 2131951899;
	public static int cx_appExpiration_PleaseDownloadLatestAppVersion = 2131951916;
	public static int cx_appExpiration_ThisAppVersionHasExpired = 2131951917;
	public static int cx_appExpiration_ThisAppVersionWillExpireOn = 2131951918;
	public static int cx_appVersionUtils_CheckingForLatestAppVersion = 2131951927;
	public static int cx_appVersionUtils_CurrentAppVersion = 2131951928;
	public static int cx_appVersionUtils_CurrentAppVersionIsUpToDate = 2131951929;
	public static int cx_appVersionUtils_Download = 2131951930;
	public static int cx_appVersionUtils_DownloadingLatestAppVersion = 2131951931;
	public static int cx_appVersionUtils_DownloadingLatestAppVersionFailed = 2131951932;
	public static int cx_appVersionUtils_GettingNewAppVersionInfoFailed = 2131951933;
	public static int cx_appVersionUtils_GoToMarket = 2131951934;
	public static int cx_appVersionUtils_NewAppVersion = 2131951935;
	public static int cx_appVersionUtils_NewAppVersionAvailable = 2131951936;
	public static int cx_appVersionUtils_ThereIsNoInternetConnection = 2131951937;
	public static int cx_batteryWarning_BatterySettings = 2131951938;
	public static int cx_batteryWarning_Failed = 2131951939;
	public static int cx_batteryWarning_batteryOptimizationInfo = 2131951940;
	public static int cx_batteryWarning_close_app_on_screen_lock = 2131951941;
	public static int cx_batteryWarning_close_app_on_screen_lock_summary = 2131951942;
	public static int cx_batteryWarning_deviceSpecificBatterySettings = 2131951943;
	public static int cx_batteryWarning_deviceSpecificBatterySettingsSummary = 2131951944;
	public static int cx_batteryWarning_dont_show_again = 2131951945;
	public static int cx_batteryWarning_huaweiAndroidPie = 2131951946;
	public static int cx_batteryWarning_huaweiAndroidPieSummary = 2131951947;
	public static int cx_batteryWarning_huaweiAppLaunch = 2131951948;
	public static int cx_batteryWarning_huaweiAppLaunchSummary = 2131951949;
	public static int cx_batteryWarning_lge_summary = 2131951950;
	public static int cx_batteryWarning_lge_title = 2131951951;
	public static int cx_batteryWarning_nokia_summary = 2131951952;
	public static int cx_batteryWarning_nokia_title = 2131951953;
	public static int cx_batteryWarning_optimization_for_app_off = 2131951954;
	public static int cx_batteryWarning_optimization_for_app_on = 2131951955;
	public static int cx_batteryWarning_samsungPowerManagement_summary = 2131951956;
	public static int cx_batteryWarning_samsungPowerManagement_title = 2131951957;
	public static int cx_batteryWarning_samsung_summary = 2131951958;
	public static int cx_batteryWarning_samsung_title = 2131951959;
	public static int cx_batteryWarning_saver_off = 2131951960;
	public static int cx_batteryWarning_saver_on = 2131951961;
	public static int cx_batteryWarning_sony_summary = 2131951962;
	public static int cx_batteryWarning_sony_title = 2131951963;
	public static int cx_batteryWarning_turnOffBatteryOptimizationsFirst = 2131951964;
	public static int cx_batteryWarning_xiaomi_autostart = 2131951965;
	public static int cx_batteryWarning_xiaomi_autostart_summary = 2131951966;
	public static int cx_batteryWarning_xiaomi_backgroundSettings = 2131951967;
	public static int cx_batteryWarning_xiaomi_backgroundSettingsSummary = 2131951968;
	public static int cx_dimension = 2131951973;
	public static int cx_file_picker_dialog_title = 2131951974;
	/**
	 * Names in the calendar group come in singular/plural pairs (hour/hours, day/days), each pair
	 * on adjacent values. Callers choose between the two members of a pair, so both must stay.
	 */
	public static int cx_utils_calendar_long_hour = 2131952006;
	public static int cx_utils_calendar_long_hours = 2131952007;
	public static int cx_utils_calendar_long_minute = 2131952008;
	public static int cx_utils_calendar_long_minutes = 2131952009;
	public static int cx_utils_calendar_short_day = 2131952010;
	public static int cx_utils_calendar_short_days = 2131952011;
	public static int cx_utils_calendar_short_hour = 2131952012;
	public static int cx_utils_calendar_short_hours = 2131952013;
	public static int cx_utils_calendar_short_milliseconds = 2131952014;
	public static int cx_utils_calendar_short_minute = 2131952015;
	public static int cx_utils_calendar_short_minutes = 2131952016;
	public static int cx_utils_calendar_short_month = 2131952017;
	public static int cx_utils_calendar_short_months = 2131952018;
	public static int cx_utils_calendar_short_seconds = 2131952019;
	public static int cx_utils_calendar_short_week = 2131952020;
	public static int cx_utils_calendar_short_weeks = 2131952021;
	public static int cx_utils_calendar_short_year = 2131952022;
	public static int cx_utils_calendar_short_years = 2131952023;
	public static int drawer_close = 2131952039;
	public static int drawer_open = 2131952040;
	public static int error_a11y_label = 2131952051;
	public static int error_icon_content_description = 2131952052;
	public static int exposed_dropdown_menu_content_description = 2131952053;
	public static int fab_transformation_scrim_behavior = 2131952054;
	public static int fab_transformation_sheet_behavior = 2131952055;
	public static int fallback_menu_item_copy_link = 2131952056;
	public static int fallback_menu_item_open_in_browser = 2131952057;
	public static int fallback_menu_item_share_link = 2131952058;
	public static int hide_bottom_view_on_scroll_behavior = 2131952071;
	public static int icon_content_description = 2131952073;
	public static int incorrectValue = 2131952074;
	public static int item_view_role_description = 2131952075;
	public static int killActivities_btnGoToDeveloperSettings = 2131952098;
	public static int killActivities_dialogMessage = 2131952099;
	public static int killActivities_dialogWarning = 2131952100;
	/**
	 * The largest gap in the table is here: killActivities_dialogWarning is 2131952100 and
	 * m3_exceed_max_badge_text_suffix is 2131952371, a difference of 271.
	 */
	public static int m3_exceed_max_badge_text_suffix = 2131952371;
	public static int m3_ref_typeface_brand_medium = 2131952372;
	public static int m3_ref_typeface_brand_regular = 2131952373;
	public static int m3_ref_typeface_plain_medium = 2131952374;
	public static int m3_ref_typeface_plain_regular = 2131952375;
	public static int m3_sys_motion_easing_emphasized = 2131952376;
	public static int m3_sys_motion_easing_emphasized_accelerate = 2131952377;
	public static int m3_sys_motion_easing_emphasized_decelerate = 2131952378;
	public static int m3_sys_motion_easing_emphasized_path_data = 2131952379;
	public static int m3_sys_motion_easing_legacy = 2131952380;
	public static int m3_sys_motion_easing_legacy_accelerate = 2131952381;
	public static int m3_sys_motion_easing_legacy_decelerate = 2131952382;
	public static int m3_sys_motion_easing_linear = 2131952383;
	public static int m3_sys_motion_easing_standard = 2131952384;
	public static int m3_sys_motion_easing_standard_accelerate = 2131952385;
	public static int m3_sys_motion_easing_standard_decelerate = 2131952386;
	public static int material_clock_display_divider = 2131952387;
	public static int material_clock_toggle_content_description = 2131952388;
	public static int material_hour_24h_suffix = 2131952389;
	public static int material_hour_selection = 2131952390;
	public static int material_hour_suffix = 2131952391;
	public static int material_minute_selection = 2131952392;
	public static int material_minute_suffix = 2131952393;
	public static int material_motion_easing_accelerated = 2131952394;
	public static int material_motion_easing_decelerated = 2131952395;
	public static int material_motion_easing_emphasized = 2131952396;
	public static int material_motion_easing_linear = 2131952397;
	public static int material_motion_easing_standard = 2131952398;
	public static int material_slider_range_end = 2131952399;
	public static int material_slider_range_start = 2131952400;
	public static int material_slider_value = 2131952401;
	public static int material_timepicker_am = 2131952402;
	public static int material_timepicker_clock_mode_description = 2131952403;
	public static int material_timepicker_hour = 2131952404;
	public static int material_timepicker_minute = 2131952405;
	public static int material_timepicker_pm = 2131952406;
	public static int material_timepicker_select_time = 2131952407;
	public static int material_timepicker_text_input_mode_description = 2131952408;
	public static int metric_utils_kilometers_per_hour_string = 2131952409;
	public static int metric_utils_kilometers_string = 2131952410;
	public static int metric_utils_meter_string = 2131952411;
	public static int mtrl_badge_numberless_content_description = 2131952416;
	public static int mtrl_checkbox_button_icon_path_checked = 2131952417;
	public static int mtrl_checkbox_button_icon_path_group_name = 2131952418;
	public static int mtrl_checkbox_button_icon_path_indeterminate = 2131952419;
	public static int mtrl_checkbox_button_icon_path_name = 2131952420;
	public static int mtrl_checkbox_button_path_checked = 2131952421;
	public static int mtrl_checkbox_button_path_group_name = 2131952422;
	public static int mtrl_checkbox_button_path_name = 2131952423;
	public static int mtrl_checkbox_button_path_unchecked = 2131952424;
	public static int mtrl_checkbox_state_description_checked = 2131952425;
	public static int mtrl_checkbox_state_description_indeterminate = 2131952426;
	public static int mtrl_checkbox_state_description_unchecked = 2131952427;
	public static int mtrl_chip_close_icon_content_description = 2131952428;
	public static int mtrl_exceed_max_badge_number_content_description = 2131952429;
	public static int mtrl_exceed_max_badge_number_suffix = 2131952430;
	public static int mtrl_picker_a11y_next_month = 2131952431;
	public static int mtrl_picker_a11y_prev_month = 2131952432;
	public static int mtrl_picker_announce_current_range_selection = 2131952433;
	public static int mtrl_picker_announce_current_selection = 2131952434;
	public static int mtrl_picker_announce_current_selection_none = 2131952435;
	public static int mtrl_picker_cancel = 2131952436;
	public static int mtrl_picker_confirm = 2131952437;
	public static int mtrl_picker_date_header_selected = 2131952438;
	public static int mtrl_picker_date_header_title = 2131952439;
	public static int mtrl_picker_date_header_unselected = 2131952440;
	public static int mtrl_picker_day_of_week_column_header = 2131952441;
	public static int mtrl_picker_end_date_description = 2131952442;
	public static int mtrl_picker_invalid_format = 2131952443;
	public static int mtrl_picker_invalid_format_example = 2131952444;
	public static int mtrl_picker_invalid_format_use = 2131952445;
	public static int mtrl_picker_invalid_range = 2131952446;
	public static int mtrl_picker_navigate_to_current_year_description = 2131952447;
	public static int mtrl_picker_navigate_to_year_description = 2131952448;
	public static int mtrl_picker_out_of_range = 2131952449;
	public static int mtrl_picker_range_header_only_end_selected = 2131952450;
	public static int mtrl_picker_range_header_only_start_selected = 2131952451;
	public static int mtrl_picker_range_header_selected = 2131952452;
	public static int mtrl_picker_range_header_title = 2131952453;
	public static int mtrl_picker_range_header_unselected = 2131952454;
	public static int mtrl_picker_save = 2131952455;
	public static int mtrl_picker_start_date_description = 2131952456;
	public static int mtrl_picker_text_input_date_hint = 2131952457;
	public static int mtrl_picker_text_input_date_range_end_hint = 2131952458;
	public static int mtrl_picker_text_input_date_range_start_hint = 2131952459;
	public static int mtrl_picker_text_input_day_abbr = 2131952460;
	public static int mtrl_picker_text_input_month_abbr = 2131952461;
	public static int mtrl_picker_text_input_year_abbr = 2131952462;
	public static int mtrl_picker_today_description = 2131952463;
	public static int mtrl_picker_toggle_to_calendar_input_mode = 2131952464;
	public static int mtrl_picker_toggle_to_day_selection = 2131952465;
	public static int mtrl_picker_toggle_to_text_input_mode = 2131952466;
	public static int mtrl_picker_toggle_to_year_selection = 2131952467;
	public static int mtrl_switch_thumb_group_name = 2131952468;
	public static int mtrl_switch_thumb_path_checked = 2131952469;
	public static int mtrl_switch_thumb_path_morphing = 2131952470;
	public static int mtrl_switch_thumb_path_name = 2131952471;
	public static int mtrl_switch_thumb_path_pressed = 2131952472;
	public static int mtrl_switch_thumb_path_unchecked = 2131952473;
	public static int mtrl_switch_track_decoration_path = 2131952474;
	public static int mtrl_switch_track_path = 2131952475;
	public static int mtrl_timepicker_cancel = 2131952476;
	public static int mtrl_timepicker_confirm = 2131952477;
	public static int native_body = 2131952478;
	public static int native_headline = 2131952479;
	public static int native_media_view = 2131952480;
	public static int noSuchEntry = 2131952488;
	public static int notificationErrorReporter_ApplicationError = 2131952489;
	public static int notificationErrorReporter_SqlError_DatabaseError = 2131952490;
	public static int notificationErrorReporter_SqlError_DiskIOError = 2131952491;
	public static int notificationErrorReporter_SqlError_UnableToOpenDatabaseFile = 2131952492;
	public static int notifications_permission_confirm = 2131952493;
	public static int notifications_permission_decline = 2131952494;
	public static int notifications_permission_title = 2131952495;
	public static int offline_dialog_image_description = 2131952512;
	public static int offline_dialog_text = 2131952513;
	public static int offline_notification_title = 2131952514;
	public static int offline_opt_in_confirm = 2131952515;
	public static int offline_opt_in_decline = 2131952516;
	public static int offline_opt_in_message = 2131952517;
	public static int offline_opt_in_title = 2131952518;
	public static int password_toggle_content_description = 2131952520;
	public static int path_password_eye = 2131952521;
	public static int path_password_eye_mask_strike_through = 2131952522;
	public static int path_password_eye_mask_visible = 2131952523;
	public static int path_password_strike_through = 2131952524;
	/**
	 * s1 to s7 hold the consecutive values 2131952582 to 2131952588. They sit between
	 * path_password_strike_through (2131952524) and search_menu_title (2131952589), which keeps
	 * the table ordered by name.
	 */
	public static int s1 = 2131952582;
	public static int s2 = 2131952583;
	public static int s3 = 2131952584;
	public static int s4 = 2131952585;
	public static int s5 = 2131952586;
	public static int s6 = 2131952587;
	public static int s7 = 2131952588;
	public static int search_menu_title = 2131952589;
	public static int searchbar_scrolling_view_behavior = 2131952590;
	public static int searchview_clear_text_content_description = 2131952591;
	public static int searchview_navigation_content_description = 2131952592;
	public static int side_sheet_accessibility_pane_title = 2131952593;
	public static int side_sheet_behavior = 2131952594;
	public static int status_bar_notification_info_overflow = 2131952595;
	public static int summary_logOperations = 2131952596;
	public static int title_logOperations = 2131952598;
	public static int unknownTrackLength = 2131952608;
	/**
	 * Last and largest value in the table. Any name sorting after watermark_label_prefix needs a
	 * value above 2131952641.
	 */
	public static int watermark_label_prefix = 2131952641;
}
