/*
 * Follows the open-file flow across two activities: MainActivity, started with plain ACTION_MAIN,
 * asks for a file through the Open menu; the recorded request is resolved and used to build a
 * FileSelectorActivity by hand; a click on the database's entry sets the selector's result; and
 * that result is fed back into MainActivity, which then offers the file's tables in the dialog
 * tagged "table".
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevo.android.lib.ui.widget.fileselector.FileListFragment;
import com.zenbevo.android.lib.ui.widget.fileselector.FileSelectorActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Menu Open starts the file selector; the file picked there comes back and its tables are offered. */
    @Test
    public void openPicksAFileAndListsItsTables() {
        File file = AppHost.database("a.db", 3);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is reported mounted and rooted at the database's directory, so the
        // selector's listing is expected to contain the file.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().toPath());
        MainActivity main = AppHost.start(new Intent(Intent.ACTION_MAIN)).get();
        AppHost.choose(main, ViewIds.menu_open);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // Resolving the recorded intent checks that it leads to the selector, explicit or not.
        assertEquals(FileSelectorActivity.class.getName(),
                main.getPackageManager().resolveActivity(open.intent, 0).activityInfo.name);

        // The selector is built from a copy of the request, since Robolectric does not launch
        // started activities itself.
        FileSelectorActivity selector = Robolectric.buildActivity(FileSelectorActivity.class, new Intent(open.intent)).setup().get();
        AppHost.idle();
        ListView files = ((FileListFragment) selector.getSupportFragmentManager()
                .findFragmentById(com.zenbevo.android.lib.ui.widget.fileselector.ViewIds.content)).getListView();
        for (int i = 0; i < files.getCount(); i++) {
            // List items are File objects; if none equals the file no click happens and the result
            // checks fail.
            if (file.equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Uri.fromFile(file), shadowOf(selector).getResultIntent().getData());

        // receiveResult delivers the selector's result to MainActivity as onActivityResult would.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        AppHost.idle();
        ListView tables = AppHost.dialog(main, "table").getListView();
        TextView last = (TextView) tables.getAdapter().getView(tables.getCount() - 1, null, tables);
        assertEquals("people", last.getText().toString());
    }
}
