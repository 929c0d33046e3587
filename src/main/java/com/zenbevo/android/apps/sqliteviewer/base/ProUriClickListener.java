/*
 * Dialog button handler that turns a URI from a string resource into a view intent and starts it,
 * so the system picks an app to show it.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ProUriClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	ProUriClickListener(MainActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent =
				new Intent(Intent.ACTION_VIEW, Uri.parse(owner
						.getString(StringResourceIds.proUri)));
		owner.startActivity(intent);
	}
}
