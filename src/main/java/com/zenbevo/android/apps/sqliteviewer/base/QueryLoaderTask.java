/*
 * Loads a table for display in two phases. On the main thread it releases the previous adapter and
 * opens a cursor, either through the content resolver or on a SQLite file. It then installs a new
 * TableDataAdapter built from the cursor's column names. On a worker thread it counts the rows and
 * closes the cursor and database. Back on the main thread it gives the count to the adapter and
 * reapplies the font size, with the two fields carrying the open handles between phases.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.widget.Toast;

class QueryLoaderTask extends AsyncTask<Void, Void, Integer> {

	final MainActivity owner;

	/**
	 * Stays null on the content resolver path; opened only when a table is named.
	 */
	SQLiteDatabase database = null;
	Cursor cursor = null;

	QueryLoaderTask(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// Dispose the current adapter.
		if (owner.dataAdapter != null) {
			owner.dataAdapter.releaseResources();
		}

		try {
			// START: Read from ...
			// ... ContentResolver
			String[] columnNames;
			// With no table named, the URI is read through a content provider instead of opened as
			// a database file.
			if (owner.dbArgs.getTable() == null) {
				cursor =
						owner.getContentResolver().query(owner.dbArgs.getUri(),
								owner.dbArgs.getColumns(), owner.dbArgs.getSelection(),
								owner.dbArgs.getSelectionArgs(), null);
				if (cursor != null) {
					columnNames = cursor.getColumnNames();
				}
				else {
					// Thrown without a message, so the handler below reports it as a missing
					// database.
					throw new SQLiteException();
				}
			}
			// ... or raw SQLite.
			else {
				String table = owner.dbArgs.getTable();
				// Quoting lets names with spaces or keywords work: my table becomes "my table". A
				// name that already contains a quote is used as given.
				if (!table.contains("\"")) {
					table = "\"" + table + "\"";
				}
				database =
						DatabaseOpener.openDatabase(
								owner.dbArgs.getUri());
				cursor =
						database.query(table, owner.dbArgs.getColumns(),
								owner.dbArgs.getSelection(), owner.dbArgs.getSelectionArgs(), null,
								null, null);
				if (cursor != null) {
					columnNames = cursor.getColumnNames();
				}
				else {
					// A null cursor from a direct query closes the database and is reported as a
					// corrupted file.
					database.close();
					throw new SQLiteDatabaseCorruptException();
				}
			}
			// END: Read from ...

			// START: Show the content
			owner.dataAdapter =
					new TableDataAdapter(owner, owner.dbArgs,
							columnNames);
			// The adapter starts without a row count; onPostExecute supplies it once counting
			// finishes.
			owner.dataAdapter.setTextSize(owner.fontSize);
			owner.spreadSheet.setAdapter(owner.dataAdapter);
			// END: Show the content

		}
		catch (SQLiteDatabaseCorruptException e) {
			// This handler must come before the SQLiteException one, because the corrupt-database
			// exception is its subclass and would otherwise be unreachable.
			e.printStackTrace();
			Toast.makeText(
					owner,
					owner.getString(StringResourceIds.error_corrupted_database,
							owner.dbArgs.getUri().toString()),
					Toast.LENGTH_LONG).show();
			owner.resetState();
		}
		catch (SecurityException e) {
			e.printStackTrace();
			Toast.makeText(owner,
					owner.getString(StringResourceIds.error_security_db, "SQLiteViewer"),
					Toast.LENGTH_LONG).show();
			owner.resetState();
		}
		catch (SQLiteException e) {
			String message = e.getMessage();
			// A missing or empty message, as from the null resolver cursor, gets a short toast.
			// Any other message is shown in a dialog with the URI appended.
			if (message == null || "".equals(message)) {
				Toast.makeText(
						owner,
						owner.getString(StringResourceIds.error_no_database,
								owner.dbArgs.getUri().toString()),
						Toast.LENGTH_LONG).show();
			}
			else {
				owner.showErrorDialog(message + "\n\n@ " +
						owner.dbArgs.getUri());
			}
			owner.resetState();
		}
		catch (StackOverflowError e) {
			// A stack overflow while opening or querying is reported the same way as a corrupted
			// database.
			Toast.makeText(
					owner,
					owner.getString(StringResourceIds.error_corrupted_database,
							owner.dbArgs.getUri().toString()),
					Toast.LENGTH_LONG).show();
			owner.resetState();
		}
		catch (Exception e) {
			Toast.makeText(owner, e.getMessage(), Toast.LENGTH_LONG)
					.show();
			owner.resetState();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Count rows.
		int rowCount = 0;
		if (cursor != null) {
			// Counting runs here, off the main thread. The handles are closed right after, since
			// later phases only need the number.
			rowCount = cursor.getCount();

			// Close the cursor and database.
			cursor.close();
		}
		if (database != null) {
			database.close();
		}

		return Integer.valueOf(rowCount);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// A cancelled task leaves the adapter without a row count; the null check covers the case
		// where no adapter is present.
		if (!isCancelled() && owner.dataAdapter != null) {
			owner.dataAdapter.setRowCount(result.intValue());
			owner.applyFontSize(owner.fontSize);
		}
	}

}
