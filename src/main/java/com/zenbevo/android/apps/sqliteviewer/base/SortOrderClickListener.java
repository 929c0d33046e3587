/*
 * Applies a sort chosen in a dialog. It reads the checked column from a list and the direction
 * from a radio group, stores both as the query's sort order, and reopens the database with it.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.RadioGroup;

class SortOrderClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;
	final ListView listView;
	final String[] columnNames;
	final RadioGroup orderGroup;

	SortOrderClickListener(MainActivity owner, ListView listView,
			String[] columnNames, RadioGroup orderGroup) {
		this.owner = owner;
		this.listView = listView;
		this.columnNames = columnNames;
		this.orderGroup = orderGroup;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		int selected = listView.getCheckedItemPosition();
		// With no item checked, the position is -1 and nothing changes. Any direction other than
		// the ascending button gives DESC, so column name with ascending becomes "name ASC".
		if (selected >= 0 && selected < columnNames.length) {
			String order =
					orderGroup.getCheckedRadioButtonId() == ViewIds.radioAsc ?
							"ASC" : "DESC";
			owner.dbArgs.setSortOrder(columnNames[selected] + " " + order);
			owner.openDatabase(owner.dbArgs);
		}

	}

}
