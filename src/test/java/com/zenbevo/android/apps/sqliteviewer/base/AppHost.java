/*
 * Builds the fixtures the tests share: database() writes a SQLite file with a fixed row pattern,
 * view() wraps it in the ACTION_VIEW intent MainActivity opens, start() runs the activity up to
 * resumed, and item() and choose() drive the toolbar menu. Helpers that change state end with
 * idle(), so the checks that follow see loads and dialogs already finished.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share as the app's host: a database file, MainActivity started by a user's
 * ACTION_VIEW, the main looper settled, and menu items chosen through the toolbar.
 */
final class AppHost {

    private AppHost() {
    }

    /**
     * A database with table "people" (id, name, age, note, pic) of the given rows and an empty
     * table "empty". Row i: name "name" + i, age 20 + i % 50, note NULL, "" or a long text by
     * i % 3, pic a BLOB.
     */
    static File database(String name, int rows) {
        // Loading tasks run inline, so every load has finished when the looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table people(id integer primary key, name text, age integer, note text, pic blob)");
        db.execSQL("create table empty(x text)");
        // One ContentValues serves every row; each pass puts all four columns again, so no value
        // carries over, and id is left for SQLite to assign from 1.
        ContentValues values = new ContentValues();
        for (int i = 0; i < rows; i++) {
            values.put("name", "name" + i);
            // E.g. row 52 gets age 22 and, as 52 % 3 is 1, an empty note.
            values.put("age", 20 + i % 50);
            if (i % 3 == 0) {
                values.putNull("note");
            } else {
                values.put("note", i % 3 == 1 ? "" : "a long note that is wider than any column of the grid " + i);
            }
            values.put("pic", new byte[] {0, 1});
            db.insert("people", null, values);
        }
        db.close();
        return file;
    }

    static Intent view(File file, String table) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        if (table != null) {
            // Without the extra the intent names only the database file.
            intent.putExtra("com.zenbevo.intent.extra.DB_TABLE", table);
        }
        return intent;
    }

    static ActivityController<MainActivity> start(Intent intent) {
        // setup() runs the lifecycle up to a visible, resumed activity; idle() then lets posted
        // work finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The dialog of the dialog fragment shown under the tag. */
    static AlertDialog dialog(MainActivity activity, String tag) {
        // Throws NullPointerException when no fragment has the tag, and ClassCastException when it
        // is not a DialogFragment.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static void idle() {
        // Runs the tasks due on the main looper until it is idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's menu item, prepared as when the menu opens. */
    static MenuItem item(MainActivity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(ViewIds.tool_bar);
        // Preparing the menu first applies the current visibility and enabled state, which the
        // tests read from the returned item.
        activity.onPrepareOptionsMenu(toolbar.getMenu());
        return toolbar.getMenu().findItem(id);
    }

    /** Chooses a menu item as the user does, then lets the screen settle. */
    static void choose(MainActivity activity, int id) {
        // The handler is called directly rather than through a click on the toolbar.
        activity.onOptionsItemSelected(item(activity, id));
        idle();
    }
}
