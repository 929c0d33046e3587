/*
 * Checks the menu dialogs and the ad banner against one activity showing the 30-row "people"
 * table. The font dialog is followed through its live preview, stored preference and recreation; a
 * selection dialog with no items, the pro invitation's two buttons and the about dialog are each
 * opened and inspected; the banner is followed through pause, resume and destroy.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.SelectionDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own database file and started
     * activity.
     */
    private final File file = AppHost.database("dialogs.db", 30);
    private final ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people"));
    private final MainActivity activity = controller.get();

    @Test
    public void fontDialogAppliesSizeAtOnceAndKeepsIt() {
        AppHost.choose(activity, ViewIds.menu_font);
        Dialog dialog = dialog("fontDialog");
        TextView size = dialog.findViewById(ViewIds.textView);
        SeekBar bar = dialog.findViewById(ViewIds.seekBar);
        assertEquals("16", size.getText().toString());
        assertEquals(36, bar.getMax());
        // Progress 14 shows 26, and that size reaches the grid's first cell and the font_size
        // preference before the dialog is closed.
        bar.setProgress(14);
        AppHost.idle();
        assertEquals("26", size.getText().toString());
        assertEquals(26f, firstCell(activity).getTextSize(), 0f);
        assertEquals(26, PreferenceManager.getDefaultSharedPreferences(activity).getInt("font_size", 0));
        dialog.findViewById(ViewIds.button).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());

        // A second activity started afresh reads the stored size.
        assertEquals(26f, firstCell(AppHost.start(AppHost.view(file, "people")).get()).getTextSize(), 0f);

        AppHost.choose(activity, ViewIds.menu_font);
        // The dialog is left open across recreation and must come back showing the stored size.
        controller.recreate();
        AppHost.idle();
        assertEquals("26", ((TextView) AppHost.dialog(controller.get(), "fontDialog").findViewById(ViewIds.textView)).getText().toString());
    }

    /** A selection dialog given no items builds no dialog and removes itself. */
    @Test
    public void selectionDialogWithoutItemsRemovesItself() {
        SelectionDialog.newInstance(10, "Select a table", null, null).show(activity.getSupportFragmentManager(), "empty");
        // The looper runs so the fragment's dialog creation happens before the check.
        AppHost.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("empty"));
    }

    @Test
    public void sortShowsProInvitation() {
        AppHost.choose(activity, ViewIds.menu_sort);
        // The positive button must start an ACTION_VIEW activity on the pro address.
        dialog("proInvitation").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/sqlite-viewer/pro", intent.getDataString());

        AppHost.choose(activity, ViewIds.menu_sort);
        AlertDialog dialog = dialog("proInvitation");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumed the earlier intent, so null here means the negative
        // button started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutShowsNameVersionAndDescription() {
        AppHost.choose(activity, ViewIds.menu_about);
        Dialog dialog = dialog("aboutDialog");
        assertEquals("SQLite Viewer", shadowOf(dialog).getTitle());
        assertEquals("1.0", ((TextView) dialog.findViewById(ViewIds.version)).getText().toString());
        TextView description = dialog.findViewById(ViewIds.description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("A read-only viewer for SQLite database files.", description.getText().toString());
    }

    @Test
    public void adBannerFollowsTheActivity() {
        AdView ad = activity.findViewById(ViewIds.adView);
        // The banner is loaded after startup, paused and resumed with the activity, and no longer
        // loaded once destroyed.
        assertTrue(ad.isLoaded());
        controller.pause();
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        controller.pause().stop().destroy();
        assertFalse(ad.isLoaded());
    }

    private AlertDialog dialog(String tag) {
        return AppHost.dialog(activity, tag);
    }

    private static TextView firstCell(MainActivity activity) {
        // Child 2 of the sheet is the grid, and its child 0 is taken as the first cell.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(ViewIds.spreadSheet)).getChildAt(2)).getChildAt(0);
    }
}
