/*
 * Opens the URI named by a string resource when a preference is clicked; the id is fixed at
 * construction and resolved through the preference's context on each click.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Preference handler that opens the proUri string resource with ACTION_VIEW.
 */
class ProInviteClickListener implements Preference.OnPreferenceClickListener {

	final int uriId;

	ProInviteClickListener() {
		this(StringResourceIds.proUri);
	}

	ProInviteClickListener(int uriId) {
		this.uriId = uriId;
	}

	public boolean onPreferenceClick(Preference preference) {
		Context context = preference.getContext();
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(uriId))));
		// True marks the click as handled.
		return true;
	}
}
