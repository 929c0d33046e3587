/*
 * Feeds a spreadsheet view with cells from a SQLite query while holding only a window of about
 * three pages of rows in a cursor, asking for a new window as the user scrolls near its edges.
 * getCellView reads the window bounds, pendingLoad and cursor under the adapter's lock, calls
 * loadRange when a new range is needed, and renders each value according to the display
 * preferences. A QueryTask is created for each range and calls onQueryFinished so the view
 * refreshes. releaseResources hands the task, cursor and database to a new thread to be cancelled
 * and closed.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zenbevo.android.lib.ui.widget.SpreadSheetAdapter;
import com.zenbevo.android.lib.ui.widget.SpreadSheetView;

public class TableDataAdapter extends SpreadSheetAdapter {

    /**
     * Only its text size is used: it sizes new cell and header TextViews and measures a full-width
     * space to estimate how many characters fit in a column.
     */
    private final Paint paint = new Paint();
    /**
     * Static, so shared by every adapter; each requested range spans three pages, which is 1500
     * rows at the value of 500.
     */
    private static int pageSize = 500;

    final Activity activity;
    final String[] columnNames;

    final DatabaseArgs args;
    SQLiteDatabase database = null;
    Cursor cursor = null;
    /**
     * Starts at half a page, 250 rows, until setRowCount replaces it.
     */
    int rowCount;
    /**
     * firstRow and lastRow bound the rows the cursor holds, with cursor position 0 being firstRow;
     * windowStart and windowEnd decide when to prefetch. All four start null, and getCellView
     * shows loading text while any of them is null.
     */
    Integer firstRow = null;
    Integer lastRow = null;
    Integer windowStart = null;
    Integer windowEnd = null;
    /**
     * At most one task is kept: loadRange cancels the previous one before storing a new one, and
     * getCellView compares requested rows with its startPosition and endPosition.
     */
    QueryTask pendingLoad = null;
    boolean warningShown = false;
    private SharedPreferences preferences;

    public TableDataAdapter(Activity activity, final DatabaseArgs args,
                            String[] columnNames) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        paint.setTextSize(16f);
        this.activity = activity;
        this.args = args;
        this.columnNames = columnNames;
        rowCount = pageSize / 2;
        // First load covers rows -750 through 749 (pageSize * 3 / 2 = 750), a 1500-row range
        // centred on row 0.
        loadRange(-1 * pageSize * 3 / 2, pageSize * 3 / 2 - 1);
    }

    /**
     * When the adapter is garbage-collected, releaseResources runs again even if it already ran,
     * starting one more thread whose null checks skip fields already cleared; the finally keeps
     * the superclass finalizer running if releasing throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            releaseResources();
        } finally {
            super.finalize();
        }
    }

    /**
     * Takes copies of the task, cursor and database, clears the fields under the adapter lock so
     * getCellView stops using them, then cancels and closes the copies on a new thread so the
     * caller does not wait for the database to close. Afterwards a cell inside the loaded rows
     * hits the null cursor and is drawn as a dash by the NullPointerException handler.
     */
    public void releaseResources() {
        QueryTask task = pendingLoad;
        Cursor cr = cursor;
        SQLiteDatabase db = database;
        synchronized (this) {
            pendingLoad = null;
            cursor = null;
            database = null;
        }
        final Thread thread = new Thread(
                new CloseResourcesRunnable(this, task, cr, db));
        thread.start();
    }

    /**
     * Headers reapply this size on every call, but an existing cell TextView keeps its old size
     * because getCellView sets the size only on a view it creates.
     */
    public void setTextSize(int v) {
        paint.setTextSize(v);
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Replaces the count that getRowCount reports.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public View getCellView(int position, int rowNo, View convertView, final SpreadSheetView spreadSheetView) {
        TextView view = null;
        // A recycled view keeps its text size and single-line setting, so only a new view gets
        // them.
        if (convertView == null) {
            view = new TextView(activity);
            view.setTextSize(paint.getTextSize());
            view.setSingleLine();
        } else {
            view = (TextView) convertView;
        }
        // Holding the adapter lock keeps loadRange and releaseResources from changing pendingLoad
        // or the cursor while this cell is read.
        synchronized (this) {
            if (windowStart == null || windowEnd == null
                    || firstRow == null || lastRow == null) {
                view.setText(activity.getString(StringResourceIds.loading));
                view.setTextColor(Color.LTGRAY);
            } else {
                if (pendingLoad == null) {
                    // With no load running, prefetch when the row comes within one page of either
                    // window edge. With windowStart 0 and windowEnd 1499, row 300 loads -250 to
                    // 1249, and row 1200 (past 999) loads 250 to 1749; each new range is 1500
                    // rows, shifted half a page beyond the old window.
                    if (rowNo < windowStart + pageSize) {
                        int cur = (windowStart - pageSize / 2);
                        loadRange(cur, cur + pageSize * 3 - 1);
                    } else if (windowEnd - pageSize < rowNo) {
                        int cur = (windowEnd + pageSize / 2);
                        loadRange(cur - pageSize * 3 + 1, cur);
                    }
                } else { // 読み込み中の処理
                    // While a load runs, only a row outside its range replaces it, with a 1500-row
                    // range around that row: row 5000 before the range loads 4250 to 5749, and row
                    // 5000 after it loads 4251 to 5750.
                    if (rowNo < pendingLoad.startPosition) {
                        int cur = (rowNo - pageSize * 3 / 2);
                        loadRange(cur, cur + pageSize * 3 - 1);
                    } else if (pendingLoad.endPosition < rowNo) {
                        int cur = (rowNo + pageSize * 3 / 2);
                        loadRange(cur - pageSize * 3 + 1, cur);
                    }
                }
                // Any load started above does not affect this cell, which is drawn from rows
                // already in the cursor; rows outside firstRow to lastRow show loading text until
                // onQueryFinished refreshes the view.
                if (rowNo < firstRow || lastRow < rowNo) {
                    view.setText(activity.getString(StringResourceIds.loading));
                    view.setTag("");
                    view.setTextColor(Color.LTGRAY);
                } else {
                    try {
                        // The cursor holds only the loaded rows, so row 1200 with firstRow 250 is
                        // cursor position 950; position here is the column index.
                        cursor.moveToPosition(rowNo - firstRow);
                        if (cursor.isNull(position)) {
                            // Preferences are read on each NULL cell, so a changed setting shows
                            // on the next redraw.
                            final boolean isDisplayNull = preferences
                                    .getBoolean(
                                            activity.getString(StringResourceIds.pref_key_display_null),
                                            false);
                            view.setTag("");
                            if (isDisplayNull) {
                                view.setText("NULL");
                                view.setTextColor(Color.GRAY);
                            } else {
                                view.setText("");
                            }
                        } else if (isBlob(cursor, position)) {
                            final boolean isDisplayBlob = preferences
                                    .getBoolean(
                                            activity.getString(StringResourceIds.pref_key_display_blob),
                                            false);
                            view.setTag("");
                            if (isDisplayBlob) {
                                view.setText("BLOB");
                                view.setTextColor(Color.GRAY);
                            } else {
                                view.setText("");
                            }
                        } else {
                            // A null string after the isNull check is treated as an error and
                            // falls through to the last handler, which shows Error: fatal.
                            final String value = cursor.getString(position);
                            if (value == null) {
                                throw new Exception();
                            }
                            if (value.equals("")) {
                                final boolean isDisplayBlank = preferences
                                        .getBoolean(
                                                activity.getString(StringResourceIds.pref_key_display_blank),
                                                false);
                                view.setTag("");
                                if (isDisplayBlank) {
                                    view.setText("\"\"");
                                    view.setTextColor(Color.GRAY);
                                } else {
                                    view.setText("");
                                }
                            } else {
                                // Show only about as many characters as fit in the column width
                                view.setText(value
                                        .substring(
                                                0,
                                                Math.min(
                                                        (int) (spreadSheetView.getColumnWidth(position) / paint
                                                                .measureText("　") * 2),
                                                        value.length())));
                                // The tag keeps the full value while the text is cut to width: a
                                // column width of 200 with a full-width space measuring 16 gives
                                // 200 / 16 * 2 = 25 characters. Every placeholder or marker cell
                                // gets an empty tag instead.
                                view.setTag(value);
                                view.setTextColor(Color.BLACK);
                            }
                        }
                    } catch (final NullPointerException e) {
                        view.setText("-");
                        view.setTag("");
                        view.setTextColor(Color.LTGRAY);
                    } catch (final SQLiteDiskIOException e) {
                        showToast(activity
                                .getString(StringResourceIds.error_low_memory));
                        view.setText("-");
                        view.setTag("");
                        view.setTextColor(Color.LTGRAY);
                    } catch (final CursorIndexOutOfBoundsException e) {
                        view.setText("-");
                        view.setTag("");
                        view.setTextColor(Color.LTGRAY);
                    } catch (final IllegalStateException e) {
                        view.setText("Error: May be too large");
                        view.setTag("");
                        view.setTextColor(Color.RED);
                    } catch (final Exception e) {
                        view.setText("Error: fatal");
                        view.setTag("");
                        view.setTextColor(Color.RED);
                    }
                }
            }
        }
        // Even rows get the 0xFFE8F2FE background and odd rows white, set after every branch, so a
        // recycled view never keeps the previous row's colour.
        final int color = (rowNo % 2 == 0) ? (0xFFE8F2FE) : Color.WHITE;
        view.setBackgroundColor(color);

        return view;
    }

    /**
     * On API 11 and later uses Cursor.getType, which older platforms lack; there the cursor is
     * cast to SQLiteCursor, which throws ClassCastException for any other cursor type and ends in
     * getCellView's generic handler.
     */
    @TargetApi(11)
    private static boolean isBlob(Cursor cursor, int position) {
        if (Build.VERSION.SDK_INT >= 11) { // Build.VERSION_CODES.HONEYCOMB
            return cursor.getType(position) == Cursor.FIELD_TYPE_BLOB;
        } else {
            return ((SQLiteCursor) cursor).isBlob(position);
        }
    }

    /**
     * Synchronized, and re-entered from getCellView while it already holds the same lock. Cancels
     * any running task before replacing it; a range may start below zero, as the constructor's
     * first load shows.
     */
    private synchronized void loadRange(final int startPosition,
                                        final int endPosition) {
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
        }
        pendingLoad = new QueryTask(this, startPosition, endPosition);
        pendingLoad.execute();
    }

    /**
     * Called by QueryTask once a window of rows has loaded, so the visible cells show them in
     * place of the loading text.
     */
    void onQueryFinished() {
        refresh();
    }

    /**
     * Posts the toast to the UI thread, so this may be called from any thread.
     */
    void showToast(final String message) {
        activity.runOnUiThread(new ToastRunnable(this, message));
    }

    @Override
    public View getColumnHeaderView(int position, View convertView, final SpreadSheetView spreadSheetView) {
        TextView view = null;
        if (convertView == null) {
            view = new TextView(activity);
            view.setSingleLine();
        } else {
            view = (TextView) convertView;
        }
        // Size is reapplied on every call, so headers follow setTextSize right away.
        view.setTextSize(paint.getTextSize());
        view.setText(columnNames[position]);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFB5B6B8);
        return view;
    }

    @Override
    public View getRowHeaderView(int position, View convertView, final SpreadSheetView spreadSheetView) {
        TextView view = null;
        if (convertView == null) {
            view = new TextView(activity);
            view.setSingleLine();
        } else {
            view = (TextView) convertView;
        }
        view.setTextSize(paint.getTextSize());
        // The label is the position number itself, so the first row reads 0.
        view.setText(String.valueOf(position));
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFB5B6B8);
        return view;
    }
}
