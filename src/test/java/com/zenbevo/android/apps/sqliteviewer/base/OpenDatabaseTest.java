/*
 * Covers opening a database from a view intent, choosing tables, reopening from history, surviving
 * recreation, and reporting files SQLite refuses. Each test builds a fixture database through
 * AppHost, starts MainActivity on a view intent for it, and reads the screen back through the path
 * line, the data adapter and dialogs found by tag. The helpers items and pick read and click
 * dialog lists as a user would. RefusingOpen is a Robolectric shadow of SQLiteDatabase: its static
 * refusal field makes exactly one read-only open fail, after which opens reach the real method
 * again.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Jobs 1, 3, 11 and 16: opening a database and its tables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h600dp")
public class OpenDatabaseTest {

    /**
     * Asks the adapter for a fresh view of each row (null convertView) and reads its text, so it
     * works only for lists whose row views are TextViews; any other view type throws
     * ClassCastException.
     */
    static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return items;
    }

    /** Clicks a dialog's list item as the user does, then lets the screen settle. */
    static void pick(AlertDialog dialog, int position) {
        // No row view is passed, and the position doubles as the item id.
        dialog.getListView().performItemClick(null, position, position);
        AppHost.idle();
    }

    private static String path(MainActivity activity) {
        return ((TextView) activity.findViewById(ViewIds.textView)).getText().toString();
    }

    /** Job 1: the table's rows and the path line; ApplicationBase has written the default settings. */
    @Test
    public void intentWithTableShowsItsRows() {
        // The count argument is the row count the people table gets, checked below as 300.
        File file = AppHost.database("a.db", 300);
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        assertEquals("file://" + file.getPath(), path(activity));
        assertEquals(300, activity.dataAdapter.getRowCount());
        assertTrue(AppHost.item(activity, ViewIds.menu_table_list).isVisible());
        // These values are present on first start without Settings ever being opened, so they must
        // come from defaults written at application start.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("display_row_number", false));
        assertEquals("5", prefs.getString("value_max_lines", null));
        assertFalse(prefs.getBoolean("display_null", true));
        assertEquals("1", prefs.getString("max_db_histories", null));
    }

    @Test
    public void intentWithoutTableOffersTheTableList() {
        File file = AppHost.database("a.db", 3);
        // A null table leaves the table extra out, so MainActivity opens the file and offers its
        // tables instead of showing rows.
        MainActivity activity = AppHost.start(AppHost.view(file, null)).get();
        AlertDialog tables = AppHost.dialog(activity, "table");
        assertEquals(Arrays.asList("android_metadata", "empty", "people"), items(tables));
        // No table is open yet, so nothing is checked.
        assertEquals(ListView.INVALID_POSITION, tables.getListView().getCheckedItemPosition());
        // Position 2 is "people" in the list asserted above.
        pick(tables, 2);
        assertEquals("file://" + file.getPath(), path(activity));
        assertEquals("name0", TableRowsTest.cell(activity, "name", 0).getText().toString());
    }

    /** Job 3: menu Tables checks the open table; choosing another shows its rows. */
    @Test
    public void tablesMenuSwitchesTheTable() {
        MainActivity activity = AppHost.start(AppHost.view(AppHost.database("a.db", 3), "people")).get();
        AppHost.choose(activity, ViewIds.menu_table_list);
        AlertDialog tables = AppHost.dialog(activity, "table");
        // The open table, people, is checked at position 2.
        assertEquals(2, tables.getListView().getCheckedItemPosition());
        // Position 1 is the "empty" table, whose first column header is "x" and which has no rows.
        pick(tables, 1);
        assertEquals("x", TableRowsTest.header(activity, 0));
        assertEquals(0, activity.dataAdapter.getRowCount());
    }

    @Test
    public void cancellingTheTableListWithNoTableClearsTheScreen() {
        MainActivity activity = AppHost.start(AppHost.view(AppHost.database("a.db", 3), null)).get();
        // Search is offered while the table list is still up.
        assertTrue(AppHost.item(activity, ViewIds.menu_search).isVisible());
        // Cancel, not dismiss, is the path that leaves the activity with no table.
        AppHost.dialog(activity, "table").cancel();
        AppHost.idle();
        assertFalse(AppHost.item(activity, ViewIds.menu_search).isVisible());
    }

    /** SQLite reports a file that is not a database as corrupt, so both get the corrupted-database toast. */
    @Test
    public void notADatabaseOrNoTablesShowsTheErrorToast() throws Exception {
        // The fixture database is built only to get its directory; the text file is written next
        // to it.
        File text = new File(AppHost.database("a.db", 0).getParentFile(), "notes.db");
        Files.write(text.toPath(), "plain text, not a database".getBytes());
        MainActivity activity = AppHost.start(AppHost.view(text, null)).get();
        assertEquals(activity.getString(StringResourceIds.error_corrupted_database, text.getPath()), ShadowToast.getTextOfLatestToast());
        File none = new File(text.getParentFile(), "none.db");
        // A zero-length file is the no-tables case, and it gets the same toast as the text file.
        Files.write(none.toPath(), new byte[0]);
        activity = AppHost.start(AppHost.view(none, null)).get();
        assertEquals(activity.getString(StringResourceIds.error_corrupted_database, none.getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** Job 11: menu History lists the opened database; choosing it reopens it. */
    @Test
    public void historyReopensADatabase() {
        File file = AppHost.database("a.db", 3);
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        AppHost.choose(activity, ViewIds.menu_history);
        AlertDialog history = AppHost.dialog(activity, "history");
        // The history keeps the file URI, not the table, so picking it below opens the table list
        // again.
        assertEquals(Arrays.asList("file://" + file.getPath()), items(history));
        pick(history, 0);
        assertEquals(3, items(AppHost.dialog(activity, "table")).size());
    }

    @Test
    public void noHistoryYetShowsItsToast() {
        // Built without an intent, so nothing has been opened and the history is empty.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.choose(activity, ViewIds.menu_history);
        assertEquals("No history", ShadowToast.getTextOfLatestToast());
    }

    /** The history list skips blank and repeated entries and keeps as many as the setting says. */
    @Test
    public void historyListSkipsBlanksAndRepeatsUpToItsSize() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Trace: splitting on commas gives "", "a", "", "a", "b", "c", "d"; dropping blanks and
        // repeats leaves a, b, c, d, and the limit of 3 keeps a, b, c. commit writes
        // synchronously, so the menu reads the new values.
        activity.prefs.edit().putString("db_history", ",a,,a,b,c,d").putString("max_db_histories", "3").commit();
        AppHost.choose(activity, ViewIds.menu_history);
        assertEquals(Arrays.asList("a", "b", "c"), items(AppHost.dialog(activity, "history")));
    }

    /** Job 16: a recreated MainActivity opens the same database and table again. */
    @Test
    public void recreatingKeepsTheDatabaseAndTable() {
        File file = AppHost.database("a.db", 3);
        ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people"));
        // The recreated instance has only what it saved to reopen the same file and table.
        controller.recreate();
        AppHost.idle();
        assertEquals("file://" + file.getPath(), path(controller.get()));
        assertEquals("name0", TableRowsTest.cell(controller.get(), "name", 0).getText().toString());
    }

    /** A read-only open refused as a write is retried after a read-write open; other refusals are passed on. */
    @Test
    @Config(shadows = RefusingOpen.class)
    public void readOnlyRefusalIsRetried() {
        File file = AppHost.database("a.db", 3);
        // Set before start, so the first read-only open during start throws this message once.
        RefusingOpen.refusal = "attempt to write a readonly database (code 776 SQLITE_READONLY_ROLLBACK)";
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        assertEquals("name0", TableRowsTest.cell(activity, "name", 0).getText().toString());
        // The first refusal was used up, so this one is armed anew; its message must reach the
        // error view, not be retried.
        RefusingOpen.refusal = "unable to open database file";
        activity = AppHost.start(AppHost.view(file, "people")).get();
        assertTrue(ErrorsTest.errorText(activity).startsWith("unable to open database file"));
    }

    /** SQLite's open as older Android versions do it: a read-only open is refused once. */
    @Implements(SQLiteDatabase.class)
    public static class RefusingOpen {
        /**
         * Holds the message for the next read-only open; null means open normally. It is static
         * because the shadowed method is static.
         */
        static String refusal;

        @Implementation
        protected static SQLiteDatabase openDatabase(String path, SQLiteDatabase.CursorFactory factory, int flags) {
            String message = refusal;
            // Only read-only opens are refused, and the field is cleared before throwing, so only
            // one open fails and the retry succeeds.
            if ((flags & SQLiteDatabase.OPEN_READONLY) != 0 && message != null) {
                refusal = null;
                throw new SQLiteException(message);
            }
            // Calls SQLiteDatabase's real method, skipping this shadow; calling openDatabase
            // directly would come back here.
            return reflector(Opening.class).openDatabase(path, factory, flags);
        }

        @ForType(SQLiteDatabase.class)
        interface Opening {
            @Static
            @Direct
            SQLiteDatabase openDatabase(String path, SQLiteDatabase.CursorFactory factory, int flags);
        }
    }
}
