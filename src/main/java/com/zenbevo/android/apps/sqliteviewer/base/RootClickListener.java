/*
 * Same click handling as ProInviteClickListener, with only the string resource id swapped.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

/**
 * Preference handler that opens the rootUri string resource with ACTION_VIEW.
 */
class RootClickListener extends ProInviteClickListener {

	RootClickListener() {
		super(StringResourceIds.rootUri);
	}
}
