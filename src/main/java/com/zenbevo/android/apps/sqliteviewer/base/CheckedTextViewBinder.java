/*
 * Binds list data into CheckedTextView rows by casting each value to text. Returning true tells
 * SimpleAdapter the view is already filled, so its default binding is skipped.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SimpleAdapter;

class CheckedTextViewBinder implements SimpleAdapter.ViewBinder {

	final MainActivity owner;

	CheckedTextViewBinder(MainActivity owner) {
		this.owner = owner;
	}

	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		((CheckedTextView)view).setText((CharSequence)data);
		return true;
	}

}
