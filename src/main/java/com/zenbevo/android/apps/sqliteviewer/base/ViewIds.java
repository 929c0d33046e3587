package com.zenbevo.android.apps.sqliteviewer.base;

/**
 * Integer identifiers for views and menu items. Code compares them directly, as
 * SortOrderClickListener does with getCheckedRadioButtonId() == radioAsc, so each value has to be
 * distinct and match the id the layout gives the view. These are static final compile-time
 * constants, so Java copies each value into every class that uses it, and they can serve as switch
 * case labels. A changed value is not seen by code compiled earlier until that code is recompiled.
 * The fields are in name order, not numeric order, and the names are kept exactly as written,
 * including the mixed case of Button01 to Button05 against button06 to button10, because the names
 * are the lookup keys.
 */
public final class ViewIds {

	// aapt resource value: 0x7f0b0056
	public static final int Button01 = 0x7f0b0056;

	// aapt resource value: 0x7f0b0057
	public static final int Button02 = 0x7f0b0057;

	// aapt resource value: 0x7f0b0058
	public static final int Button03 = 0x7f0b0058;

	// aapt resource value: 0x7f0b0059
	public static final int Button04 = 0x7f0b0059;

	// aapt resource value: 0x7f0b005a
	public static final int Button05 = 0x7f0b005a;

	// aapt resource value: 0x7f0b0034
	public static final int action_bar = 0x7f0b0034;

	// aapt resource value: 0x7f0b0000
	public static final int action_bar_activity_content = 0x7f0b0000;

	// aapt resource value: 0x7f0b0033
	public static final int action_bar_container = 0x7f0b0033;

	// aapt resource value: 0x7f0b002f
	public static final int action_bar_root = 0x7f0b002f;

	// aapt resource value: 0x7f0b0001
	public static final int action_bar_spinner = 0x7f0b0001;

	// aapt resource value: 0x7f0b0022
	public static final int action_bar_subtitle = 0x7f0b0022;

	// aapt resource value: 0x7f0b0021
	public static final int action_bar_title = 0x7f0b0021;

	// aapt resource value: 0x7f0b0035
	public static final int action_context_bar = 0x7f0b0035;

	// aapt resource value: 0x7f0b0002
	public static final int action_menu_divider = 0x7f0b0002;

	// aapt resource value: 0x7f0b0003
	public static final int action_menu_presenter = 0x7f0b0003;

	// aapt resource value: 0x7f0b0031
	public static final int action_mode_bar = 0x7f0b0031;

	// aapt resource value: 0x7f0b0030
	public static final int action_mode_bar_stub = 0x7f0b0030;

	// aapt resource value: 0x7f0b0023
	public static final int action_mode_close_button = 0x7f0b0023;

	// aapt resource value: 0x7f0b0024
	public static final int activity_chooser_view_content = 0x7f0b0024;

	// aapt resource value: 0x7f0b0004
	public static final int adView = 0x7f0b0004;

	// aapt resource value: 0x7f0b0017
	public static final int adjust_height = 0x7f0b0017;

	// aapt resource value: 0x7f0b0018
	public static final int adjust_width = 0x7f0b0018;

	// aapt resource value: 0x7f0b0019
	public static final int always = 0x7f0b0019;

	// aapt resource value: 0x7f0b0014
	public static final int beginning = 0x7f0b0014;

	// aapt resource value: 0x7f0b004e
	public static final int button = 0x7f0b004e;

	// aapt resource value: 0x7f0b005b
	public static final int button06 = 0x7f0b005b;

	// aapt resource value: 0x7f0b005c
	public static final int button07 = 0x7f0b005c;

	// aapt resource value: 0x7f0b005d
	public static final int button08 = 0x7f0b005d;

	// aapt resource value: 0x7f0b005e
	public static final int button09 = 0x7f0b005e;

	// aapt resource value: 0x7f0b005f
	public static final int button10 = 0x7f0b005f;

	// aapt resource value: 0x7f0b0055
	public static final int buttons = 0x7f0b0055;

	// aapt resource value: 0x7f0b0046
	public static final int cancel_button = 0x7f0b0046;

	// aapt resource value: 0x7f0b002c
	public static final int checkbox = 0x7f0b002c;

	// aapt resource value: 0x7f0b001a
	public static final int collapseActionView = 0x7f0b001a;

	// aapt resource value: 0x7f0b0047
	public static final int content = 0x7f0b0047;

	// aapt resource value: 0x7f0b004b
	public static final int copyButton = 0x7f0b004b;

	// aapt resource value: 0x7f0b0032
	public static final int decor_content_parent = 0x7f0b0032;

	// aapt resource value: 0x7f0b0027
	public static final int default_activity_button = 0x7f0b0027;

	// aapt resource value: 0x7f0b0043
	public static final int description = 0x7f0b0043;

	// aapt resource value: 0x7f0b001e
	public static final int dialog = 0x7f0b001e;

	// aapt resource value: 0x7f0b000d
	public static final int disableHome = 0x7f0b000d;

	// aapt resource value: 0x7f0b001f
	public static final int dropdown = 0x7f0b001f;

	// aapt resource value: 0x7f0b004a
	public static final int editText = 0x7f0b004a;

	// aapt resource value: 0x7f0b0052
	public static final int editText1 = 0x7f0b0052;

	// aapt resource value: 0x7f0b0036
	public static final int edit_query = 0x7f0b0036;

	// aapt resource value: 0x7f0b0015
	public static final int end = 0x7f0b0015;

	// aapt resource value: 0x7f0b0025
	public static final int expand_activities_button = 0x7f0b0025;

	// aapt resource value: 0x7f0b002b
	public static final int expanded_menu = 0x7f0b002b;

	// aapt resource value: 0x7f0b0005
	public static final int home = 0x7f0b0005;

	// aapt resource value: 0x7f0b000e
	public static final int homeAsUp = 0x7f0b000e;

	// aapt resource value: 0x7f0b0029
	public static final int icon = 0x7f0b0029;

	// aapt resource value: 0x7f0b001b
	public static final int ifRoom = 0x7f0b001b;

	// aapt resource value: 0x7f0b0026
	public static final int image = 0x7f0b0026;

	// aapt resource value: 0x7f0b004f
	public static final int imageView1 = 0x7f0b004f;

	// aapt resource value: 0x7f0b0045
	public static final int line1 = 0x7f0b0045;

	// aapt resource value: 0x7f0b0053
	public static final int linearLayout1 = 0x7f0b0053;

	// aapt resource value: 0x7f0b000a
	public static final int listMode = 0x7f0b000a;

	// aapt resource value: 0x7f0b0028
	public static final int list_item = 0x7f0b0028;

	// aapt resource value: 0x7f0b006f
	public static final int menu_about = 0x7f0b006f;

	// aapt resource value: 0x7f0b0069
	public static final int menu_copy = 0x7f0b0069;

	// aapt resource value: 0x7f0b006d
	public static final int menu_font = 0x7f0b006d;

	// aapt resource value: 0x7f0b0066
	public static final int menu_history = 0x7f0b0066;

	// aapt resource value: 0x7f0b006a
	public static final int menu_jump = 0x7f0b006a;

	// aapt resource value: 0x7f0b0065
	public static final int menu_open = 0x7f0b0065;

	// aapt resource value: 0x7f0b0064
	public static final int menu_open_group = 0x7f0b0064;

	// aapt resource value: 0x7f0b0067
	public static final int menu_plugin = 0x7f0b0067;

	// aapt resource value: 0x7f0b006b
	public static final int menu_search = 0x7f0b006b;

	// aapt resource value: 0x7f0b006e
	public static final int menu_settings = 0x7f0b006e;

	// aapt resource value: 0x7f0b006c
	public static final int menu_sort = 0x7f0b006c;

	// aapt resource value: 0x7f0b0068
	public static final int menu_table_list = 0x7f0b0068;

	// aapt resource value: 0x7f0b0060
	public static final int message_for_pro = 0x7f0b0060;

	// aapt resource value: 0x7f0b0016
	public static final int middle = 0x7f0b0016;

	// aapt resource value: 0x7f0b001c
	public static final int never = 0x7f0b001c;

	// aapt resource value: 0x7f0b000f
	public static final int none = 0x7f0b000f;

	// aapt resource value: 0x7f0b000b
	public static final int normal = 0x7f0b000b;

	// aapt resource value: 0x7f0b0006
	public static final int progress_circular = 0x7f0b0006;

	// aapt resource value: 0x7f0b0007
	public static final int progress_horizontal = 0x7f0b0007;

	// aapt resource value: 0x7f0b002e
	public static final int radio = 0x7f0b002e;

	// aapt resource value: 0x7f0b0062
	public static final int radioAsc = 0x7f0b0062;

	// aapt resource value: 0x7f0b0063
	public static final int radioDesc = 0x7f0b0063;

	// aapt resource value: 0x7f0b0038
	public static final int search_badge = 0x7f0b0038;

	// aapt resource value: 0x7f0b0037
	public static final int search_bar = 0x7f0b0037;

	// aapt resource value: 0x7f0b0039
	public static final int search_button = 0x7f0b0039;

	// aapt resource value: 0x7f0b003e
	public static final int search_close_btn = 0x7f0b003e;

	// aapt resource value: 0x7f0b003a
	public static final int search_edit_frame = 0x7f0b003a;

	// aapt resource value: 0x7f0b0040
	public static final int search_go_btn = 0x7f0b0040;

	// aapt resource value: 0x7f0b003b
	public static final int search_mag_icon = 0x7f0b003b;

	// aapt resource value: 0x7f0b003c
	public static final int search_plate = 0x7f0b003c;

	// aapt resource value: 0x7f0b003d
	public static final int search_src_text = 0x7f0b003d;

	// aapt resource value: 0x7f0b0041
	public static final int search_voice_btn = 0x7f0b0041;

	// aapt resource value: 0x7f0b004d
	public static final int seekBar = 0x7f0b004d;

	// aapt resource value: 0x7f0b002d
	public static final int shortcut = 0x7f0b002d;

	// aapt resource value: 0x7f0b0010
	public static final int showCustom = 0x7f0b0010;

	// aapt resource value: 0x7f0b0011
	public static final int showHome = 0x7f0b0011;

	// aapt resource value: 0x7f0b0012
	public static final int showTitle = 0x7f0b0012;

	// aapt resource value: 0x7f0b0061
	public static final int sortOrderRadioGroup = 0x7f0b0061;

	// aapt resource value: 0x7f0b0054
	public static final int spinner1 = 0x7f0b0054;

	// aapt resource value: 0x7f0b0008
	public static final int split_action_bar = 0x7f0b0008;

	// aapt resource value: 0x7f0b004c
	public static final int spreadSheet = 0x7f0b004c;

	// aapt resource value: 0x7f0b003f
	public static final int submit_area = 0x7f0b003f;

	// aapt resource value: 0x7f0b000c
	public static final int tabMode = 0x7f0b000c;

	// aapt resource value: 0x7f0b0049
	public static final int textView = 0x7f0b0049;

	// aapt resource value: 0x7f0b0044
	public static final int textView1 = 0x7f0b0044;

	// aapt resource value: 0x7f0b0051
	public static final int textView2 = 0x7f0b0051;

	// aapt resource value: 0x7f0b0050
	public static final int text_area = 0x7f0b0050;

	// aapt resource value: 0x7f0b002a
	public static final int title = 0x7f0b002a;

	// aapt resource value: 0x7f0b0048
	public static final int tool_bar = 0x7f0b0048;

	// aapt resource value: 0x7f0b0009
	public static final int up = 0x7f0b0009;

	// aapt resource value: 0x7f0b0013
	public static final int useLogo = 0x7f0b0013;

	// aapt resource value: 0x7f0b0042
	public static final int version = 0x7f0b0042;

	// aapt resource value: 0x7f0b001d
	public static final int withText = 0x7f0b001d;

	// aapt resource value: 0x7f0b0020
	public static final int wrap_content = 0x7f0b0020;
}
