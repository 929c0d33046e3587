/*
 * Checks four failure paths: a jump dialog restored after its database is deleted, a bad selection
 * raising the query error dialog with the database location, a provider's SecurityException shown
 * as a toast, and the application's uncaught-exception handler. Each test builds its own small
 * database; errorText reads the message of the dialog tagged "error" and is static so other tests
 * in the package can use it.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 17: how failures reach the user. */
@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    static String errorText(MainActivity activity) {
        return ((TextView) AppHost.dialog(activity, "error").findViewById(ViewIds.textView)).getText().toString();
    }

    /** A jump dialog restored after its database is gone offers row 0 instead of failing. */
    @Test
    public void jumpDialogRestoredAfterAFailedReopenOffersRowZero() {
        File file = AppHost.database("a.db", 3);
        ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people"));
        AppHost.choose(controller.get(), ViewIds.menu_jump);
        // Deleting the file while the jump dialog is open makes the recreated activity's reopen
        // fail.
        assertTrue(file.delete());
        controller.recreate();
        AppHost.idle();
        AlertDialog jump = AppHost.dialog(controller.get(), "jump");
        // The upper bound follows the row count, 300 in GridTest; with nothing loaded it is 0.
        assertEquals("Jump to 0 ... 0", shadowOf(jump).getTitle().toString());
        jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No assertion follows: confirming the dialog only has to complete without throwing.
        AppHost.idle();
    }

    @Test
    public void badQueryShowsTheQueryErrorDialog() {
        File file = AppHost.database("a.db", 3);
        // The selection names a column the table lacks, so the query fails inside SQLite.
        Intent intent = AppHost.view(file, "people").putExtra("com.zenbevo.intent.extra.DB_SELECTION", "nosuch = 1");
        MainActivity activity = AppHost.start(intent).get();
        AlertDialog dialog = AppHost.dialog(activity, "error");
        assertEquals(activity.getString(StringResourceIds.error_query), shadowOf(dialog).getTitle().toString());
        assertTrue(errorText(activity).startsWith("no such column: nosuch"));
        // The message is SQLite's text, then a blank line and the database location as a file URI.
        assertTrue(errorText(activity).endsWith("\n\n@ file://" + file.getPath()));
    }

    @Test
    public void providerSecurityExceptionShowsAToast() {
        TableRowsTest.PeopleProvider provider = TableRowsTest.PeopleProvider.register(AppHost.database("a.db", 3));
        // The provider registered through TableRowsTest throws the given exception instead of
        // answering.
        provider.failure = new SecurityException("not exported");
        MainActivity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, TableRowsTest.PeopleProvider.URI)).get();
        assertEquals(activity.getString(StringResourceIds.error_security_db, "SQLiteViewer"), ShadowToast.getTextOfLatestToast());
    }

    /** The application's handler toasts on a StackOverflowError, then hands it to the previous handler. */
    @Test
    public void stackOverflowToastsThenPassesOn() {
        // The previous default handler is restored in finally so later tests do not inherit the
        // application's.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passed.add(e));
        try {
            // onCreate again installs the application's handler on top of the recording one, which
            // becomes the handler it passes errors to.
            RuntimeEnvironment.getApplication().onCreate();
            StackOverflowError error = new StackOverflowError();
            // The error is delivered straight to the handler rather than by overflowing the stack.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertEquals(RuntimeEnvironment.getApplication().getString(StringResourceIds.error_corrupted_database_ics),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList(error), passed);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
