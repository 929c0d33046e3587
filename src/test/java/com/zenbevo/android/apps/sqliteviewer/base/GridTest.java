/*
 * Drives the spreadsheet of MainActivity with synthetic MotionEvents dispatched to the
 * SpreadSheetView and checks what ends up where. Each test gets a fresh 300-row "people" database
 * and activity, and takes the view's children 0, 1 and 2 as column header, row header and grid.
 * textAt finds the child under a point of a group's visible area, drawn() records what the grid
 * draws, and tap and drag build timed gestures that end with idle().
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    private final File file = AppHost.database("grid.db", 300);
    private final ActivityController<MainActivity> controller = AppHost.start(AppHost.view(file, "people"));
    private final MainActivity activity = controller.get();
    private final ViewGroup sheet = activity.findViewById(ViewIds.spreadSheet);
    private final ViewGroup columnHeader = (ViewGroup) sheet.getChildAt(0);
    private final ViewGroup rowHeader = (ViewGroup) sheet.getChildAt(1);
    private final ViewGroup grid = (ViewGroup) sheet.getChildAt(2);

    @Test
    public void dragMovesHeadersWithCells() {
        // The finger moves 310 left and 200 up, scrolling toward later columns and rows; the
        // strips must then agree with the grid at the same point.
        drag(310, 250, 0, 50);
        assertEquals("name", textAt(columnHeader, 1, 1));
        assertEquals("4", textAt(rowHeader, 1, 1));
        // Row header 4 beside the cell name4 shows row headers count rows from 0, as AppHost names
        // row i name + i.
        assertEquals("name4", textAt(grid, 1, 1));
    }

    @Test
    public void tapSelectsCellAndSecondTapOrBackClears() {
        tap(100, 100);
        // The value box shows the tapped cell's value and the cursor is drawn over it.
        assertEquals("2", valueBox());
        assertTrue(drawn().endsWith("drawable/cursor"));
        // Dragging up 200 moves the selected cell above the visible area.
        drag(100, 250, 100, 50);
        assertTrue("an arrow points up to the cell", drawn().endsWith("drawable/arrow_up"));
        // Dragging back brings it into view for the second tap.
        drag(100, 50, 100, 250);
        // A tap on the selected cell clears the selection.
        tap(100, 100);
        assertEquals("", valueBox());
        assertNull(activity.spreadSheet.getSelectedValue());

        tap(100, 100);
        // Back is consumed while a cell is selected, and afterwards nothing is drawn over the
        // cells.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("", valueBox());
        assertFalse(drawn().contains("drawable/"));
    }

    /** A drag in steps each within the touch slop still ends without choosing a cell. */
    @Test
    public void slowDragSelectsNothing() {
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        // Each move is 2 pixels, 50 in all, with event times rising 2 ms a step up to t + 50.
        for (int y = 248; y >= 200; y -= 2) {
            sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 250 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
        AppHost.idle();
        assertEquals("", valueBox());
    }

    /** The stored width is the one the pinch ends with, written once when a finger lifts. */
    @Test
    public void pinchResizesColumnAndStoresItsWidthAtTheEnd() {
        // Width saving is switched on first; the check at the end shows the width is stored under
        // the column's name.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("column_width_save", true).commit();
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
        // The second pointer goes down at index 1, packed into the action's index bits; the
        // fingers start 80 apart.
        sheet.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 120));
        sheet.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 220));
        // Mid-pinch nothing is stored yet.
        assertFalse(activity.columnPrefs.contains("colWidth_id"));
        sheet.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 240));
        // The second finger lifting ends the pinch, which is when the width is written.
        sheet.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 240));
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 100, 0));
        AppHost.idle();

        // The grid, its header child, the stored value and a newly started activity all agree on
        // 420.
        assertEquals(420, activity.spreadSheet.getColumnWidth(0));
        assertEquals(420, columnHeader.getChildAt(0).getWidth());
        assertEquals(420, activity.columnPrefs.getInt("colWidth_id", 0));
        assertEquals(420, AppHost.start(AppHost.view(file, "people")).get().spreadSheet.getColumnWidth(0));
    }

    @Test
    public void copyButtonAndMenuCopyTheValue() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(100, 100);
        // The copy button copies the selected cell's value and confirms with a toast.
        activity.copyButton.performClick();
        assertEquals("2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("copy_button_position", "1").commit();
        // Pausing and resuming makes the activity read the new position setting, which hides the
        // button.
        controller.pause().resume();
        AppHost.idle();
        assertEquals(View.GONE, activity.copyButton.getVisibility());
        // The next row's cell, id 3, is selected, and the menu item takes over copying.
        tap(100, 150);
        assertTrue(AppHost.item(activity, ViewIds.menu_copy).isVisible());
        AppHost.choose(activity, ViewIds.menu_copy);
        assertEquals("3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping it again clears the selection, so Copy is disabled, and choosing it changes
        // nothing and shows no third toast.
        tap(100, 150);
        assertFalse(AppHost.item(activity, ViewIds.menu_copy).isEnabled());
        AppHost.choose(activity, ViewIds.menu_copy);
        assertEquals("3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** A number brings its row to the top; other text jumps to the row count, held within range. */
    @Test
    public void jumpDialogScrollsToRow() {
        assertEquals("Jump to 0 ... 300", jump("100"));
        // At the top sits row index 100, whose id cell reads 101 since SQLite assigns ids from 1.
        assertEquals("100", textAt(rowHeader, 1, 1));
        assertEquals("101", textAt(grid, 1, 1));

        // Text that is not a number jumps to row 300, held so the last row, index 299 with id 300,
        // sits at the bottom edge.
        jump("x");
        assertEquals("299", textAt(rowHeader, 1, grid.getHeight() - 2));
        assertEquals("300", textAt(grid, 1, grid.getHeight() - 2));
    }

    /** Types the text into the jump dialog and confirms it; returns the dialog's title. */
    private CharSequence jump(String text) {
        AppHost.choose(activity, ViewIds.menu_jump);
        AlertDialog dialog = AppHost.dialog(activity, "jump");
        CharSequence title = shadowOf(dialog).getTitle();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        // The text goes into the first child of the dialog's custom view before the positive
        // button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        return title;
    }

    private String valueBox() {
        return ((TextView) activity.findViewById(ViewIds.editText)).getText().toString();
    }

    /** What the grid draws over its cells: the cursor or an arrow, as the canvas records it. */
    private String drawn() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888));
        grid.draw(canvas);
        // The shadow canvas describes the draw calls, including the resource names of drawn
        // drawables.
        return shadowOf(canvas).getDescription().trim();
    }

    /** The text of the child shown at (x, y) of the group's visible area. */
    private static String textAt(ViewGroup group, int x, int y) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children are laid out in content coordinates, so the point is shifted by the group's
            // scroll before the bounds test.
            int cx = group.getScrollX() + x;
            int cy = group.getScrollY() + y;
            if (child.getLeft() <= cx && cx < child.getRight() && child.getTop() <= cy && cy < child.getBottom()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down after 50 ms at the same spot, which counts as a tap, not a drag.
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    private void drag(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // The midpoint move splits the drag into two steps before the finger lifts.
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x2, y2, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
        AppHost.idle();
    }

    /** Two fingers at y 100: the first held at x 40, the second at x. */
    private static MotionEvent pinch(long t, int action, float x) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            coords[i].x = i == 0 ? 40 : x;
            coords[i].y = 100;
        }
        // Both pointers share one down and event time; ids are 0 and 1, so index and id coincide.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
