/*
 * Runs the app once from the command line: it opens the database named by the db system property,
 * and a table if the table property is set, through the same view intent the tests use. AsyncTasks
 * run inline so that loading finishes before anything is read. It prints the path and value lines,
 * the latest dialog's title and items, the latest toast and the grid text by screen row, then
 * draws the decor view into a bitmap and writes it as a PNG. collect groups the grid's text views
 * by window position to rebuild the rows.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's start: opens -Ddb (and -Dtable, if given) in MainActivity as a user's ACTION_VIEW
 * does, lets the looper and the loading tasks settle, prints what the screen shows and writes the
 * window to -Dpng (default target/screen.png). Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1000dp-h600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs AsyncTasks on the calling thread, so the loading tasks have finished when start
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String table = System.getProperty("table", "");
        // An empty table property means none, so the table list is offered instead of rows; a
        // missing db property makes new File throw.
        MainActivity activity = AppHost.start(AppHost.view(new File(System.getProperty("db")), table.isEmpty() ? null : table)).get();
        View decor = activity.getWindow().getDecorView();

        System.out.println("path: " + ((TextView) activity.findViewById(ViewIds.textView)).getText());
        System.out.println("value: " + ((TextView) activity.findViewById(ViewIds.editText)).getText());
        // The latest dialog may already be dismissed, so only one that is still showing is
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
            ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : null;
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                // Items that are maps print their "item" entry; any other item prints through
                // toString.
                System.out.println("  item: " + (item instanceof Map ? ((Map<?, ?>) item).get("item") : item));
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The grid's text views, one line a row on screen, left to right.
        TreeMap<Integer, TreeMap<Integer, String>> lines = new TreeMap<>();
        // Starts at the spreadsheet, so only the grid's text is collected.
        collect(activity.findViewById(ViewIds.spreadSheet), lines);
        for (TreeMap<Integer, String> line : lines.values()) {
            System.out.println("grid: " + String.join(" | ", line.values()));
        }

        // The decor must have been laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Quality 100 is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Keys lines by window y and each line by x, so the sorted maps print rows top to bottom and
     * cells left to right. Hidden views are skipped with their whole subtree, as are text views
     * above the window top or with zero width. Two views at the same x and y keep only the later
     * text.
     */
    private static void collect(View view, TreeMap<Integer, TreeMap<Integer, String>> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] >= 0 && view.getWidth() > 0) {
                lines.computeIfAbsent(at[1], k -> new TreeMap<>()).put(at[0], ((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
