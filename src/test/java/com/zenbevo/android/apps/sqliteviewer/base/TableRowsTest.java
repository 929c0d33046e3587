/*
 * Tests the spreadsheet grid of MainActivity under Robolectric. Each test builds a "people"
 * database through AppHost and opens it, either as a file or through a content URI. Row windows
 * load in AsyncTasks, which the first test queues into a list so it can see the "Loading"
 * placeholder before running them. The cell helper finds a cell by lining up a column header with
 * a row-number header. PeopleProvider records the sort order of every query, which shows how the
 * app puts a LIMIT clause into that order.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 4 and 13: the rows the grid shows, and how they are fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h600dp")
public class TableRowsTest {

    /** The grid's cell under the column header and beside the row number the screen shows. */
    static TextView cell(MainActivity activity, String column, int row) {
        // The sheet's children are read by index: column headers at 0, row numbers at 1 and cells
        // at 2; any other layout makes these casts fail.
        ViewGroup sheet = (ViewGroup) activity.findViewById(ViewIds.spreadSheet);
        View head = find((ViewGroup) sheet.getChildAt(0), column);
        View number = find((ViewGroup) sheet.getChildAt(1), String.valueOf(row));
        ViewGroup grid = (ViewGroup) sheet.getChildAt(2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View view = grid.getChildAt(i);
            // A cell is matched by screen position, its left edge under the header and its top
            // beside the row number, so the grid's child order does not matter.
            if (view.getLeft() == head.getLeft() && view.getTop() == number.getTop()) {
                return (TextView) view;
            }
        }
        // Fails with the column and row when no cell sits at both positions, for example when the
        // row is not laid out.
        throw new AssertionError("no cell " + column + " " + row);
    }

    /** The text of the column header at the position, counted from the left. */
    static String header(MainActivity activity, int position) {
        ViewGroup sheet = (ViewGroup) activity.findViewById(ViewIds.spreadSheet);
        return ((TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(position)).getText().toString();
    }

    /**
     * Returns the first child whose whole text is equal, so "name" never matches "name2"; it
     * serves both the column headers and the row numbers.
     */
    private static View find(ViewGroup header, String text) {
        for (int i = 0; i < header.getChildCount(); i++) {
            if (((TextView) header.getChildAt(i)).getText().toString().equals(text)) {
                return header.getChildAt(i);
            }
        }
        throw new AssertionError("no header " + text);
    }

    /** Runs the queued loading tasks as their background thread would, then delivers their results. */
    private static void runTasks(List<Runnable> tasks) {
        // Tasks run first in, first out, and the loop checks emptiness again each time, so a task
        // queued by a running task also runs.
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        AppHost.idle();
    }

    /** Job 4: headers, row numbers and tinted even rows; rows arrive in windows, "Loading" until then. */
    @Test
    public void rowsArriveInWindowsAsTheGridScrolls() {
        // 2000 rows, so the jumps below reach windows well past the first.
        File file = AppHost.database("a.db", 2000);
        List<Runnable> tasks = new ArrayList<>();
        // Tasks are only queued, so nothing loads until runTasks; that lets the test see the
        // placeholder.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        assertEquals("Loading", cell(activity, "name", 0).getText().toString());
        runTasks(tasks);
        assertEquals("name0", cell(activity, "name", 0).getText().toString());
        assertEquals("20", cell(activity, "age", 0).getText().toString());
        // Row 0 is tinted and row 1 is plain white, so even rows take the tint.
        assertEquals(0xFFE8F2FE, ((ColorDrawable) cell(activity, "id", 0).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) cell(activity, "id", 1).getBackground()).getColor());
        activity.spreadSheet.jumpToRow(245);
        // Row 249 is already filled but row 250 still loads, so the first window held rows 0 to
        // 249, the 250 rows of "LIMIT 0, 250" below.
        assertEquals("name249", cell(activity, "name", 249).getText().toString());
        assertEquals("Loading", cell(activity, "name", 250).getText().toString());
        runTasks(tasks);
        assertEquals("name250", cell(activity, "name", 250).getText().toString());
        activity.spreadSheet.jumpToRow(1900);
        // Row 1900 lies far beyond the first two windows, so it needs a fetch of its own.
        assertEquals("Loading", cell(activity, "name", 1900).getText().toString());
        runTasks(tasks);
        assertEquals("name1900", cell(activity, "name", 1900).getText().toString());
    }

    /** NULL, BLOB and "" show as the settings say; a long value is cut to its column's width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void valuesFollowTheSettingsAndTheColumnWidth() {
        // Three rows: row 0 has NULL in note and a BLOB in pic, row 1 has "" in note and row 2 has
        // a long note.
        ActivityController<MainActivity> controller = AppHost.start(AppHost.view(AppHost.database("a.db", 3), "people"));
        MainActivity activity = controller.get();
        // With the settings off, NULL, BLOB and "" all show as empty text.
        assertEquals("", cell(activity, "note", 0).getText().toString());
        assertEquals("", cell(activity, "pic", 0).getText().toString());
        assertEquals("", cell(activity, "note", 1).getText().toString());
        // commit writes the settings at once, before the pause and resume that make the grid read
        // them again.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("display_null", true)
                .putBoolean("display_blob", true).putBoolean("display_blank", true).commit();
        controller.pause().resume();
        assertEquals("NULL", cell(activity, "note", 0).getText().toString());
        assertEquals("BLOB", cell(activity, "pic", 0).getText().toString());
        assertEquals("\"\"", cell(activity, "note", 1).getText().toString());
        TextView note = cell(activity, "note", 2);
        String value = "a long note that is wider than any column of the grid 2";
        // The tag keeps the whole value, while the text is only a prefix of it that fits the
        // column.
        assertEquals(value, note.getTag());
        assertTrue(note.getText().length() < value.length() && value.startsWith(note.getText().toString()));
        // Column 3 is note; once it is 3000 wide and the adapter refreshes, the whole value fits.
        activity.spreadSheet.setColumnWidth(3, 3000);
        activity.dataAdapter.refresh();
        assertEquals(value, cell(activity, "note", 2).getText().toString());
    }

    /** Job 13: a content URI's rows come through its provider, LIMIT riding on the sort order. */
    @Test
    public void contentUriRowsComeThroughTheResolver() {
        PeopleProvider provider = PeopleProvider.register(AppHost.database("a.db", 300));
        MainActivity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, PeopleProvider.URI)).get();
        assertEquals(PeopleProvider.URI.toString(), ((TextView) activity.findViewById(ViewIds.textView)).getText().toString());
        assertEquals("name0", cell(activity, "name", 0).getText().toString());
        // The first query has no order; the second fetches the first window, with LIMIT put after
        // the default "id" order.
        assertEquals(Arrays.asList(null, "id LIMIT 0, 250"), provider.orders);

        // A caller's sort order comes first and "id" is added after it, ahead of LIMIT; the same
        // provider keeps its earlier entries.
        AppHost.start(new Intent(Intent.ACTION_VIEW, PeopleProvider.URI).putExtra("com.zenbevo.intent.extra.DB_SORT_ORDER", "name DESC"));
        assertEquals(Arrays.asList(null, "id LIMIT 0, 250", null, "name DESC, id LIMIT 0, 250"), provider.orders);
    }

    /** A provider that refuses LIMIT is asked for all its rows. */
    @Test
    public void providerRefusingLimitGivesAllRows() {
        PeopleProvider provider = PeopleProvider.register(AppHost.database("a.db", 300));
        provider.refuseLimit = true;
        MainActivity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, PeopleProvider.URI)).get();
        assertEquals("name0", cell(activity, "name", 0).getText().toString());
        // The limited query fails, so the app asks once more with no order at all and gets every
        // row.
        assertEquals(Arrays.asList(null, "id LIMIT 0, 250", null), provider.orders);
    }

    /** The rows of "people" in a database file, as another app's provider serves them. */
    public static class PeopleProvider extends ContentProvider {
        static final Uri URI = Uri.parse("content://people.provider/people");
        File file;
        boolean refuseLimit;
        /**
         * When set, query throws it before recording anything, so that call leaves no entry in
         * orders.
         */
        RuntimeException failure;
        /**
         * Each query's order is kept in call order, with null when none was given.
         */
        final List<String> orders = new ArrayList<>();

        static PeopleProvider register(File file) {
            // create registers the provider under the URI's authority, so the app's queries of URI
            // reach this instance.
            PeopleProvider provider = Robolectric.buildContentProvider(PeopleProvider.class).create(URI.getAuthority()).get();
            provider.file = file;
            return provider;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            if (failure != null) {
                throw failure;
            }
            // Recorded before the refusal check, so a refused query still shows up in orders.
            orders.add(order);
            // Any non-null order is refused, not only one holding LIMIT.
            if (refuseLimit && order != null) {
                throw new SQLiteException("LIMIT is not allowed here");
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // SQLiteDatabase puts order after ORDER BY, so a trailing "LIMIT 0, 250" in it limits
            // the rows SQLite returns.
            return db.query("people", columns, selection, args, null, null, order);
        }

        @Override
        public boolean onCreate() {
            // The app only reads through this provider, so the methods below return neutral
            // values.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
