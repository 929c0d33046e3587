/*
 * Reads a row number typed into a dialog's text field when a button is pressed, then moves the
 * owner's spreadsheet to that row.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

class IntegerInputClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;
	final EditText input;
	final int defaultValue;

	IntegerInputClickListener(MainActivity owner, EditText input, int defaultValue) {
		this.owner = owner;
		this.input = input;
		this.defaultValue = defaultValue;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		Editable value = input.getText();
		int row = defaultValue;
		try {
			// Text "12" gives row 12. Empty or non-numeric text such as "abc" throws, so the
			// default row is kept and the jump still happens.
			row = Integer.valueOf(value.toString());
		}
		catch (NumberFormatException e) {
			// Not a number: keep the default value.
		}
		owner.spreadSheet.jumpToRow(row);
	}

}
