package com.zenbevo.android.apps.sqliteviewer.base;

/**
 * Integer identifiers for configuration resources. These are static final compile-time constants,
 * so Java copies each value into every class that uses it, and a changed value needs those classes
 * recompiled. Keep each value as it stands.
 */
public final class AppConfigIds {

	// aapt resource value: 0x7f080000
	public static final int abc_action_bar_embed_tabs = 0x7f080000;

	// aapt resource value: 0x7f080001
	public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f080001;

	// aapt resource value: 0x7f080002
	public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f080002;

	// aapt resource value: 0x7f080003
	public static final int abc_config_actionMenuItemAllCaps = 0x7f080003;

	// aapt resource value: 0x7f080004
	public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f080004;

	// aapt resource value: 0x7f080005
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f080005;

	// aapt resource value: 0x7f080006
	public static final int isPro = 0x7f080006;
}
