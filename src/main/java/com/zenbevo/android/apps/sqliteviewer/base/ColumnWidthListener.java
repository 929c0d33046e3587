/*
 * Saves a column's width after the user finishes resizing it, but only if the owner has a column
 * preferences store and the save-width setting is on. The width is stored under a fixed prefix
 * plus the column's name.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import com.zenbevo.android.lib.ui.widget.ColumnWidthChangeListener;

class ColumnWidthListener implements ColumnWidthChangeListener {

	final MainActivity owner;

	ColumnWidthListener(MainActivity owner) {
		this.owner = owner;
	}

	/**
	 * Nothing is stored while the column is being dragged; only the finished width is saved.
	 */
	public void onColumnWidthChanging(int column, int requestedWidth) {
	}

	public void onColumnWidthChanged(int column, int requestedWidth, int actualWidth) {
		if (owner.columnPrefs != null &&
			owner.prefs.getBoolean(owner.getString(StringResourceIds.pref_key_column_width_save),
					false)) {
			// The requested width is saved, not the width actually applied.
			String columnName = owner.dataAdapter.getColumnNames()[column];
			owner.columnPrefs
					.edit()
					.putInt(MainActivity.COLUMN_PREFS_KEY_PREFIX + columnName,
							requestedWidth)
					.commit();
		}
	}
}
