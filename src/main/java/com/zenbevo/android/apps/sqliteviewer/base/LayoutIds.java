package com.zenbevo.android.apps.sqliteviewer.base;

/**
 * Integer identifiers for layouts, with each value one higher than the one before, in name order.
 * They are static final compile-time constants, so Java copies the values into every class that
 * uses them, and a changed value needs those classes recompiled. A layout name here is not
 * interchangeable with the same name in MainLayoutIds: activity_main has a different value in each
 * class.
 */
public final class LayoutIds {

	// aapt resource value: 0x7f030000
	public static final int abc_action_bar_title_item = 0x7f030000;

	// aapt resource value: 0x7f030001
	public static final int abc_action_bar_up_container = 0x7f030001;

	// aapt resource value: 0x7f030002
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

	// aapt resource value: 0x7f030003
	public static final int abc_action_menu_item_layout = 0x7f030003;

	// aapt resource value: 0x7f030004
	public static final int abc_action_menu_layout = 0x7f030004;

	// aapt resource value: 0x7f030005
	public static final int abc_action_mode_bar = 0x7f030005;

	// aapt resource value: 0x7f030006
	public static final int abc_action_mode_close_item_material = 0x7f030006;

	// aapt resource value: 0x7f030007
	public static final int abc_activity_chooser_view = 0x7f030007;

	// aapt resource value: 0x7f030008
	public static final int abc_activity_chooser_view_include = 0x7f030008;

	// aapt resource value: 0x7f030009
	public static final int abc_activity_chooser_view_list_item = 0x7f030009;

	// aapt resource value: 0x7f03000a
	public static final int abc_expanded_menu_layout = 0x7f03000a;

	// aapt resource value: 0x7f03000b
	public static final int abc_list_menu_item_checkbox = 0x7f03000b;

	// aapt resource value: 0x7f03000c
	public static final int abc_list_menu_item_icon = 0x7f03000c;

	// aapt resource value: 0x7f03000d
	public static final int abc_list_menu_item_layout = 0x7f03000d;

	// aapt resource value: 0x7f03000e
	public static final int abc_list_menu_item_radio = 0x7f03000e;

	// aapt resource value: 0x7f03000f
	public static final int abc_popup_menu_item_layout = 0x7f03000f;

	// aapt resource value: 0x7f030010
	public static final int abc_screen_content_include = 0x7f030010;

	// aapt resource value: 0x7f030011
	public static final int abc_screen_simple = 0x7f030011;

	// aapt resource value: 0x7f030012
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;

	// aapt resource value: 0x7f030013
	public static final int abc_screen_toolbar = 0x7f030013;

	// aapt resource value: 0x7f030014
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;

	// aapt resource value: 0x7f030015
	public static final int abc_search_view = 0x7f030015;

	// aapt resource value: 0x7f030016
	public static final int abc_simple_dropdown_hint = 0x7f030016;

	// aapt resource value: 0x7f030017
	public static final int about_dialog = 0x7f030017;

	// aapt resource value: 0x7f030018
	public static final int activity_file_selector = 0x7f030018;

	// aapt resource value: 0x7f030019
	public static final int activity_main = 0x7f030019;

	// aapt resource value: 0x7f03001a
	public static final int font_dialog = 0x7f03001a;

	// aapt resource value: 0x7f03001b
	public static final int jump_dialog = 0x7f03001b;

	// aapt resource value: 0x7f03001c
	public static final int list_item_file = 0x7f03001c;

	// aapt resource value: 0x7f03001d
	public static final int pro_invitation_dialog = 0x7f03001d;

	// aapt resource value: 0x7f03001e
	public static final int query_error_dialog = 0x7f03001e;

	// aapt resource value: 0x7f03001f
	public static final int search_dialog = 0x7f03001f;

	// aapt resource value: 0x7f030020
	public static final int sort_dialog = 0x7f030020;

	// aapt resource value: 0x7f030021
	public static final int support_simple_spinner_dropdown_item = 0x7f030021;
}
