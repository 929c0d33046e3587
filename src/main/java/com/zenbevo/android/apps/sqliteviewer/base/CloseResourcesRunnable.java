/*
 * Cancels a pending row query, then closes a cursor, then its database, on whatever thread runs
 * it; TableDataAdapter.releaseResources builds one from fields it has just cleared and runs it on
 * a new thread.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class CloseResourcesRunnable implements Runnable {

	final TableDataAdapter owner;
	final QueryTask loader;
	final Cursor cursor;
	final SQLiteDatabase database;

	CloseResourcesRunnable(final TableDataAdapter owner,
			final QueryTask loader, final Cursor cursor,
			final SQLiteDatabase database) {
		this.owner = owner;
		this.loader = loader;
		this.cursor = cursor;
		this.database = database;
	}

	@Override
	public void run() {
		// Any of the three may be null, for example when no load was pending, so each is checked
		// on its own.
		if (loader != null) {
			loader.cancelQuery();
		}
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
	}
}
