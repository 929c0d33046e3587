/*
 * View click handler that asks the owner to copy its query text; the clicked view is ignored.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final MainActivity owner;

	RefreshClickListener(MainActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.copyQueryText();
	}

}
