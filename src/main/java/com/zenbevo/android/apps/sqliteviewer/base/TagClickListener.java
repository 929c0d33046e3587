/*
 * Sets the owner's query text to the string tag of the clicked view, or to an empty string when no
 * view is given.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final MainActivity owner;

	TagClickListener(MainActivity owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		String tag = "";
		if (view != null) {
			tag = (String)view.getTag();
			owner.setQueryText(tag);
		}
		else {
			owner.setQueryText(tag);
		}
	}
}
