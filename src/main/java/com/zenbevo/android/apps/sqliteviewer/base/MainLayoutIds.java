package com.zenbevo.android.apps.sqliteviewer.base;

/**
 * Same name as LayoutIds.activity_main but a different value, so the two cannot be swapped.
 */
public final class MainLayoutIds {

	// aapt resource value: 0x7f0f0000
	public static final int activity_main = 0x7f0f0000;
}
