/*
 * Covers the search dialog and the SearchResultActivity it starts. The dialog builds a condition
 * from a column spinner and typed text; its positive button saves the condition as a suggestion
 * and starts SearchResultActivity, which the tests then build from the captured intent. The first
 * test also checks which menu items the result screen shows; the second checks that an empty
 * condition keeps the table's own selection and that the dialog survives recreation.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchSavesConditionAndShowsOnlyMatchingRows() {
        // 100 rows, of which the assertions below show 20 match "age >= 60".
        File file = AppHost.database("search.db", 100);
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        AlertDialog dialog = openSearch(activity);
        AutoCompleteTextView condition = dialog.findViewById(ViewIds.editText1);
        ((Spinner) dialog.findViewById(ViewIds.spinner1)).setSelection(3);
        // Lets the spinner's selection callback run; it writes the chosen column name and a space
        // into the condition.
        AppHost.idle();
        assertEquals("age ", condition.getText().toString());
        Button operator = dialog.findViewById(ViewIds.Button04);
        assertEquals(">=", operator.getText().toString());
        // This operator button leaves the condition as it was.
        operator.performClick();
        assertEquals("age ", condition.getText().toString());
        // The pro message opens a fragment tagged "proInvitation".
        dialog.findViewById(ViewIds.message_for_pro).performClick();
        AppHost.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("proInvitation"));

        // Gives the full condition "age >= 60".
        condition.append(">= 60");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // Reopening the dialog shows the saved condition as its first suggestion.
        assertEquals("age >= 60", openSearch(activity).<AutoCompleteTextView>findViewById(ViewIds.editText1).getAdapter().getItem(0));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        AppHost.idle();
        assertEquals(20, result.dataAdapter.getRowCount());
        // Child 2 of the spreadsheet is the data grid, whose first cell reads "41".
        ViewGroup grid = (ViewGroup) ((ViewGroup) result.findViewById(ViewIds.spreadSheet)).getChildAt(2);
        assertEquals("41", ((TextView) grid.getChildAt(0)).getText().toString());
        assertTrue((result.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(AppHost.item(result, ViewIds.menu_sort).isVisible());
        assertTrue(AppHost.item(result, ViewIds.menu_jump).isVisible());
        assertFalse(AppHost.item(result, ViewIds.menu_copy).isVisible());
        // The result screen has none of the table-level menu items.
        for (int id : new int[] {ViewIds.menu_open_group, ViewIds.menu_table_list, ViewIds.menu_search, ViewIds.menu_plugin}) {
            assertFalse(AppHost.item(result, id).isVisible());
        }
    }

    /** An empty condition keeps the table's own selection; a recreated dialog lists each column once. */
    @Test
    public void emptyConditionKeepsTheSelectionAndRecreatedDialogListsColumnsOnce() {
        File file = AppHost.database("search.db", 100);
        // The DB_SELECTION extra gives the table a selection of its own.
        ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people").putExtra("com.zenbevo.intent.extra.DB_SELECTION", "age < 30"));
        MainActivity activity = controller.get();
        // Positive is clicked with the condition left empty.
        openSearch(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        AppHost.idle();
        // With an empty condition the result still shows only the 20 rows of "age < 30".
        assertEquals(20, result.dataAdapter.getRowCount());

        // The dialog is left open so that recreation rebuilds it.
        openSearch(activity);
        controller.recreate();
        AppHost.idle();
        // Six entries mean the rebuilt spinner did not add the columns a second time.
        assertEquals(6, ((Spinner) AppHost.dialog(controller.get(), "searchDialog").findViewById(ViewIds.spinner1)).getCount());
    }

    /**
     * Returns the dialog found by its tag after choosing the Search menu item.
     */
    private static AlertDialog openSearch(MainActivity activity) {
        AppHost.choose(activity, ViewIds.menu_search);
        return AppHost.dialog(activity, "searchDialog");
    }
}
