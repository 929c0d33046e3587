/*
 * Holds fixed int identifiers for the app's string resources, which code turns into text with
 * Activity.getString; TableDataAdapter reads its loading label, one error message and three
 * preference keys this way. The values are static final primitives, so the compiler copies them
 * into each class that uses them, and a changed value only takes effect there after recompiling.
 * Passing an identifier that names no string resource makes getString throw
 * Resources.NotFoundException.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

public final class StringResourceIds {
	/**
	 * Constants are not listed in numeric order: about_description has a higher value than the
	 * abc_ entries after it, so a constant's place in this list says nothing about its value.
	 */
	public static final int about_description = 2131558416;
	/**
	 * The abc_ entries from here through abc_toolbar_collapse_description take consecutive values,
	 * each one higher than the last.
	 */
	public static final int abc_action_bar_home_description = 2131558400;
	public static final int abc_action_bar_home_description_format = 2131558401;
	public static final int abc_action_bar_home_subtitle_description_format = 2131558402;
	public static final int abc_action_bar_up_description = 2131558403;
	public static final int abc_action_menu_overflow_description = 2131558404;
	public static final int abc_action_mode_done = 2131558405;
	public static final int abc_activity_chooser_view_see_all = 2131558406;
	public static final int abc_activitychooserview_choose_application = 2131558407;
	public static final int abc_searchview_description_clear = 2131558408;
	public static final int abc_searchview_description_query = 2131558409;
	public static final int abc_searchview_description_search = 2131558410;
	public static final int abc_searchview_description_submit = 2131558411;
	public static final int abc_searchview_description_voice = 2131558412;
	public static final int abc_shareactionprovider_share_with = 2131558413;
	public static final int abc_shareactionprovider_share_with_application = 2131558414;
	public static final int abc_toolbar_collapse_description = 2131558415;
	/**
	 * about_version resumes the sequence directly after about_description's value.
	 */
	public static final int about_version = 2131558417;
	public static final int accept = 2131558418;
	public static final int app_name = 2131558419;
	public static final int columns = 2131558420;
	/**
	 * The common_ group continues the same one-step sequence through
	 * common_signin_button_text_long.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131558421;
	public static final int common_android_wear_update_text = 2131558422;
	public static final int common_android_wear_update_title = 2131558423;
	public static final int common_google_play_services_enable_button = 2131558424;
	public static final int common_google_play_services_enable_text = 2131558425;
	public static final int common_google_play_services_enable_title = 2131558426;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131558427;
	public static final int common_google_play_services_install_button = 2131558428;
	public static final int common_google_play_services_install_text_phone = 2131558429;
	public static final int common_google_play_services_install_text_tablet = 2131558430;
	public static final int common_google_play_services_install_title = 2131558431;
	public static final int common_google_play_services_invalid_account_text = 2131558432;
	public static final int common_google_play_services_invalid_account_title = 2131558433;
	public static final int common_google_play_services_needs_enabling_title = 2131558434;
	public static final int common_google_play_services_network_error_text = 2131558435;
	public static final int common_google_play_services_network_error_title = 2131558436;
	public static final int common_google_play_services_notification_needs_installation_title = 2131558437;
	public static final int common_google_play_services_notification_needs_update_title = 2131558438;
	public static final int common_google_play_services_notification_ticker = 2131558439;
	public static final int common_google_play_services_unknown_issue = 2131558440;
	public static final int common_google_play_services_unsupported_text = 2131558441;
	public static final int common_google_play_services_unsupported_title = 2131558442;
	public static final int common_google_play_services_update_button = 2131558443;
	public static final int common_google_play_services_update_text = 2131558444;
	public static final int common_google_play_services_update_title = 2131558445;
	public static final int common_open_on_phone = 2131558446;
	public static final int common_signin_button_text = 2131558447;
	public static final int common_signin_button_text_long = 2131558448;
	public static final int copy = 2131558449;
	public static final int copy_to_clipboard = 2131558450;
	public static final int create_calendar_message = 2131558451;
	public static final int create_calendar_title = 2131558452;
	public static final int decline = 2131558453;
	public static final int eg = 2131558454;
	public static final int eg_val = 2131558455;
	public static final int empty_dir = 2131558456;
	/**
	 * The error_ entries are message texts; in TableDataAdapter only error_low_memory is used, as
	 * a long toast.
	 */
	public static final int error_corrupted_database = 2131558457;
	public static final int error_corrupted_database_ics = 2131558458;
	public static final int error_dir_access = 2131558459;
	public static final int error_file_access = 2131558460;
	/**
	 * TableDataAdapter shows this text through showToast when reading a cell throws
	 * SQLiteDiskIOException; the toast is posted to the UI thread while the cell itself shows a
	 * dash.
	 */
	public static final int error_low_memory = 2131558461;
	public static final int error_no_database = 2131558462;
	public static final int error_query = 2131558463;
	public static final int error_query_internal = 2131558464;
	public static final int error_security_content_provider = 2131558465;
	public static final int error_security_db = 2131558466;
	public static final int jump = 2131558467;
	/**
	 * TableDataAdapter puts this text, in light gray, into any cell whose row is not in the cursor
	 * yet, and into every cell while no row window exists.
	 */
	public static final int loading = 2131558468;
	public static final int menu_about = 2131558469;
	public static final int menu_copy = 2131558470;
	public static final int menu_font = 2131558471;
	public static final int menu_history = 2131558472;
	public static final int menu_jump = 2131558473;
	public static final int menu_open = 2131558474;
	public static final int menu_plugin = 2131558475;
	public static final int menu_search = 2131558476;
	public static final int menu_settings = 2131558477;
	public static final int menu_sort = 2131558478;
	public static final int menu_table_list = 2131558479;
	public static final int message_for_pro = 2131558480;
	public static final int message_for_pro_invitation = 2131558481;
	public static final int message_no_plugins = 2131558482;
	public static final int plugin_dialog_title = 2131558483;
	/**
	 * The pref_display_ entries mostly come in pairs of a name and a matching _description entry
	 * whose value is one higher; pref_display_copy_button_position has no such partner.
	 */
	public static final int pref_display_blank = 2131558484;
	public static final int pref_display_blank_description = 2131558485;
	public static final int pref_display_blob = 2131558486;
	public static final int pref_display_blob_description = 2131558487;
	public static final int pref_display_column_width_save = 2131558488;
	public static final int pref_display_column_width_save_description = 2131558489;
	public static final int pref_display_copy_button_position = 2131558490;
	public static final int pref_display_max_db_histories = 2131558491;
	public static final int pref_display_max_db_histories_description = 2131558492;
	public static final int pref_display_max_query_histories = 2131558493;
	public static final int pref_display_max_query_histories_description = 2131558494;
	public static final int pref_display_null = 2131558495;
	public static final int pref_display_null_description = 2131558496;
	public static final int pref_display_row_number = 2131558497;
	public static final int pref_display_row_number_description = 2131558498;
	public static final int pref_display_value_max_lines = 2131558499;
	public static final int pref_display_value_max_lines_description = 2131558500;
	public static final int pref_header_display = 2131558501;
	public static final int pref_header_history = 2131558502;
	public static final int pref_header_other = 2131558503;
	public static final int pref_header_pro = 2131558504;
	/**
	 * The pref_key_ entries resolve to strings used as SharedPreferences keys; if the text behind
	 * one changes, getBoolean no longer finds the saved setting and returns its default.
	 */
	public static final int pref_key_column_width_save = 2131558505;
	public static final int pref_key_copy_button_position = 2131558506;
	public static final int pref_key_db_history = 2131558507;
	/**
	 * TableDataAdapter reads this as a boolean with default false; when true, a cell holding an
	 * empty string shows two quote marks in gray instead of nothing.
	 */
	public static final int pref_key_display_blank = 2131558508;
	/**
	 * Read with default false; when true, a blob cell shows the word BLOB in gray, otherwise it
	 * stays blank.
	 */
	public static final int pref_key_display_blob = 2131558509;
	/**
	 * Read with default false; when true, a SQL NULL cell shows NULL in gray, otherwise it stays
	 * blank, so NULL, blob and empty-string cells all look alike until these settings are on.
	 */
	public static final int pref_key_display_null = 2131558510;
	public static final int pref_key_display_row_number = 2131558511;
	public static final int pref_key_font_size = 2131558512;
	public static final int pref_key_max_db_histories = 2131558513;
	public static final int pref_key_max_query_histories = 2131558514;
	public static final int pref_key_search_history = 2131558515;
	public static final int pref_key_value_max_lines = 2131558516;
	public static final int pref_pro_invitation = 2131558517;
	public static final int pref_pro_invitation_description = 2131558518;
	public static final int pref_root = 2131558519;
	public static final int pref_root_description = 2131558520;
	public static final int proUri = 2131558521;
	public static final int rootUri = 2131558522;
	public static final int search_description = 2131558523;
	public static final int search_result = 2131558524;
	public static final int sort = 2131558525;
	public static final int store_picture_message = 2131558526;
	public static final int store_picture_title = 2131558527;
	public static final int title_activity_settings = 2131558528;
	/**
	 * Values jump here: warning_not_support_saf does not follow title_activity_settings by one,
	 * and no constant in this class takes the values between them.
	 */
	public static final int warning_not_support_saf = 2131558533;
	public static final int warning_performance = 2131558534;
}
