/*
 * Covers SettingsActivity: the single pane on phones, the headers and their fragments on xlarge
 * screens, the summaries list preferences show, and the main screen picking up changes. Helpers
 * open the activity, tap list rows by the object they hold, and pick entries from the list dialog
 * a preference opens. One test stops MainActivity, changes settings in a separately built
 * SettingsActivity, then restarts MainActivity to check the grid, copy button, value box and row
 * header. The last test calls the summary listener and bindSummary directly.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Intent may be null; the tests on Settings alone start it without one.
     */
    private static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    /** Taps the list row holding item, as the user does. */
    private static void tap(ListView list, Object item) {
        // Rows are matched by identity, and every match is clicked; if item is absent nothing is
        // clicked, though the looper still idles.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                list.performItemClick(null, i, i);
            }
        }
        AppHost.idle();
    }

    /** Taps the preference, then the choice-th entry of its list dialog. */
    private static void choose(PreferenceActivity activity, String key, int choice) {
        // The dialog read next must be the one this tap opened, so no other dialog may appear in
        // between.
        tap(activity.getListView(), activity.findPreference(key));
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        tap(entries, entries.getItemAtPosition(choice));
    }

    /**
     * Takes the next started activity, so each call uses up one start; uri is a string resource id
     * holding the page's address.
     */
    private static void assertOpens(Activity activity, int uri) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(uri), started.getDataString());
    }

    /** On a phone one pane holds every entry; lists show their choice; pro and root open their pages. */
    @Test
    public void phoneShowsEveryEntry() {
        SettingsActivity settings = open(null);
        // Lists show their chosen entry's label, not its stored value.
        assertEquals("Beside the value box", settings.findPreference("copy_button_position").getSummary());
        assertEquals("5", settings.findPreference("value_max_lines").getSummary());
        assertEquals("1", settings.findPreference("max_db_histories").getSummary());
        assertEquals("1", settings.findPreference("max_query_histories").getSummary());
        // With the defaults, display_null is shown but cannot be changed.
        assertFalse(settings.findPreference("display_null").isEnabled());
        tap(settings.getListView(), settings.findPreference("invitePro"));
        assertOpens(settings, StringResourceIds.proUri);
        tap(settings.getListView(), settings.findPreference("root"));
        assertOpens(settings, StringResourceIds.rootUri);
    }

    /** On an xlarge screen the headers list display, history and pro, and each opens its fragment. */
    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeShowsHeadersAndTheirFragments() {
        SettingsActivity settings = open(null);
        ListView headers = settings.getListView();
        String[] titles = {"Display", "History", "Pro version"};
        String[] keys = {"copy_button_position", "max_db_histories", "invitePro"};
        String[] summaries = {"Beside the value box", "1", "Open the Pro version's page"};
        // Exactly three headers, in this order.
        assertEquals(titles.length, headers.getCount());
        PreferenceFragment fragment = null;
        for (int i = 0; i < titles.length; i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getItemAtPosition(i);
            assertEquals(titles[i], header.getTitle(settings.getResources()));
            tap(headers, header);
            // Assumes the tapped header's fragment is the only one in the manager.
            fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
            assertEquals(header.fragment, fragment.getClass().getName());
            assertEquals(summaries[i], fragment.findPreference(keys[i]).getSummary());
        }
        // On xlarge the pro entry sits in the fragment's own list, not the headers.
        tap((ListView) fragment.getView().findViewById(android.R.id.list), fragment.findPreference("invitePro"));
        assertOpens(settings, StringResourceIds.proUri);
    }

    /** Changes made in Settings show on the main screen when it resumes. */
    @Test
    public void mainScreenAppliesChangesOnReturn() {
        File file = AppHost.database("a.db", 20);
        ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people"));
        MainActivity main = controller.get();
        // Child 1 of the spreadsheet is the row-number column, filled because row numbers are on
        // by default.
        ViewGroup rowHeader = (ViewGroup) main.spreadSheet.getChildAt(1);
        assertTrue(rowHeader.getChildCount() > 0);
        AppHost.choose(main, ViewIds.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is stopped as it would be behind Settings, so the changes reach it only on
        // restart.
        controller.pause().stop();

        SettingsActivity settings = open(intent);
        // Entry 1 moves the copy button into the menu.
        choose(settings, "copy_button_position", 1);
        // Entry 0 sets the value box to one line, checked below.
        choose(settings, "value_max_lines", 0);
        // Row numbers start on, so this tap turns them off and the row header empties.
        tap(settings.getListView(), settings.findPreference("display_row_number"));
        assertEquals("In the menu", settings.findPreference("copy_button_position").getSummary());

        // Restart then resume is when MainActivity rereads the settings.
        controller.restart().resume();
        AppHost.idle();
        assertEquals(View.GONE, main.copyButton.getVisibility());
        assertTrue(AppHost.item(main, ViewIds.menu_copy).isVisible());
        assertEquals(1, main.queryText.getMaxLines());
        assertEquals(0, rowHeader.getChildCount());
    }

    /** An unknown list value clears the summary; a plain preference refuses an empty value. */
    @Test
    public void summaryRules() {
        SettingsActivity settings = open(null);
        Preference lines = settings.findPreference("value_max_lines");
        // "7" is accepted although no entry has it, so no label is found and the summary becomes
        // null.
        assertTrue(lines.getOnPreferenceChangeListener().onPreferenceChange(lines, "7"));
        assertNull(lines.getSummary());
        Preference plain = new Preference(settings);
        plain.setKey("plain");
        plain.setSummary("kept");
        // With false the current summary is kept rather than replaced by the stored value.
        SettingsActivity.bindSummary(plain, false);
        assertEquals("kept", plain.getSummary());
        // Returning false refuses the change, so an empty string is never saved or shown.
        assertFalse(plain.getOnPreferenceChangeListener().onPreferenceChange(plain, ""));
        assertTrue(plain.getOnPreferenceChangeListener().onPreferenceChange(plain, "x"));
        assertEquals("x", plain.getSummary());
    }
}
