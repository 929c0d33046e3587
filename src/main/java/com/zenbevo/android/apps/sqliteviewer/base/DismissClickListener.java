/*
 * Dialog button handler that closes the dialog whose button was pressed, whatever the button.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	DismissClickListener(MainActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}

}
