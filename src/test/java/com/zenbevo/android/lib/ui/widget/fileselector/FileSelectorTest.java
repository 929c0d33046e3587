/*
 * Tests FileSelectorActivity, which opens at external storage with one FileListFragment on the
 * back stack for every level from "/" down. Each level lists its directory in an AsyncTask; start
 * queues those tasks without running them, and load runs them and idles the main looper before and
 * after. Because the listings wait, a test can change the file system or press back while a
 * listing is pending. The tests then check the list, the path shown, the back stack depth, the
 * toast, and the result the activity finishes with.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    /**
     * Each test gets a fresh directory, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Directory listings wait here until load() runs them. */
    private final List<Runnable> tasks = new ArrayList<>();

    /**
     * Opens the selector and completes every pending listing, so the list is filled before it
     * returns.
     */
    private FileSelectorActivity open(File dir) {
        FileSelectorActivity activity = start(dir);
        load();
        return activity;
    }

    /** The selector at dir, each level's listing still waiting in tasks, root first. */
    private FileSelectorActivity start(File dir) {
        // The executor is swapped before the activity is built, so no listing started during setup
        // can run early.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // A mounted state and this directory make the selector open at dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        FileSelectorActivity activity = Robolectric.buildActivity(FileSelectorActivity.class).setup().get();
        // Idling commits the fragment transactions of setup, while their listings stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void load() {
        // The first idle lets pending transactions queue their listings, and the last one delivers
        // the finished listings to the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FileListFragment shown(FileSelectorActivity activity) {
        return (FileListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content);
    }

    private static int levels(File dir) {
        // Counts the levels from the root down: "/a/sd" has parent "/a", then "/", then null,
        // which makes 3, one back stack entry per level.
        return dir.getParentFile() == null ? 1 : 1 + levels(dir.getParentFile());
    }

    /** Opens at external storage under a back stack from "/": directories first, each sorted; an empty folder says so. */
    @Test
    public void listsDirectoriesFirstAndSaysWhenEmpty() throws Exception {
        File sd = tmp.newFolder("sd");
        new File(sd, "b.db").createNewFile();
        new File(sd, "a.db").createNewFile();
        new File(sd, "z").mkdir();
        new File(sd, "c").mkdir();
        FileSelectorActivity activity = open(sd);
        assertEquals(levels(sd), activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(sd.getPath(), activity.pathView.getText().toString());
        ListAdapter adapter = shown(activity).getListAdapter();
        // The entries were made as b.db, a.db, z and c, but the directories come first, then the
        // files, each group sorted by name.
        String[] names = {"c", "z", "a.db", "b.db"};
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, shown(activity).getListView());
            assertEquals(names[i], ((TextView) row.findViewById(ViewIds.textView1)).getText().toString());
            assertFalse(((TextView) row.findViewById(ViewIds.textView2)).getText().toString().trim().isEmpty());
            assertEquals(i < 2 ? DrawableIds.ic_dir : DrawableIds.ic_doc,
                    shadowOf(((ImageView) row.findViewById(ViewIds.imageView1)).getDrawable()).getCreatedFromResId());
        }
        // Position 0 is "c", which is empty, so opening it shows the empty text.
        shown(activity).getListView().performItemClick(null, 0, 0);
        load();
        assertEquals(new File(sd, "c").getPath(), activity.pathView.getText().toString());
        assertEquals("This folder is empty.", ((TextView) shown(activity).getListView().getEmptyView()).getText().toString());
    }

    /** A folder that cannot be listed (gone once opened) shows the error toast and goes back. */
    @Test
    public void unreadableFolderToastsAndGoesBack() throws Exception {
        File sd = tmp.newFolder("sd");
        File gone = new File(sd, "gone");
        gone.mkdir();
        FileSelectorActivity activity = open(sd);
        shown(activity).getListView().performItemClick(null, 0, 0);
        // Idling queues the listing of "gone" without running it; the folder is then deleted so
        // the listing fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gone.delete());
        load();
        assertEquals("This folder cannot be opened.", ShadowToast.getTextOfLatestToast());
        assertEquals(sd.getPath(), activity.pathView.getText().toString());
        // The failed level is popped, so the depth is back to that of sd.
        assertEquals(levels(sd), activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    /** A folder above the start that cannot be listed (moved away while opening) leaves the start on screen. */
    @Test
    public void unreadableFolderAboveTheStartKeepsTheStart() throws Exception {
        File sd = tmp.newFolder("up", "sd");
        FileSelectorActivity activity = start(sd);
        // Listings are queued root first, so the one before last belongs to sd's parent "up"; it
        // is held back while the rest run.
        Runnable upListing = tasks.remove(tasks.size() - 2);
        load();
        // Renaming "up" makes its path vanish, so the held listing fails when it runs.
        assertTrue(sd.getParentFile().renameTo(new File(tmp.getRoot(), "moved")));
        upListing.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This folder cannot be opened.", ShadowToast.getTextOfLatestToast());
        // The start folder stays on screen and the back stack keeps its depth even though a level
        // above it failed.
        assertEquals(sd.getPath(), activity.pathView.getText().toString());
        assertEquals(levels(sd), activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Backing out of a folder still being listed drops its listing. */
    @Test
    public void backingOutWhileListingDropsTheListing() throws Exception {
        File sd = tmp.newFolder("sd");
        new File(sd, "c").mkdir();
        FileSelectorActivity activity = open(sd);
        shown(activity).getListView().performItemClick(null, 0, 0);
        // The listing of "c" is queued but not yet run when back is pressed; load then runs it,
        // and the path must stay at sd.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        load();
        assertEquals(sd.getPath(), activity.pathView.getText().toString());
    }

    /** Cancel, or backing out of "/", ends the selector with RESULT_CANCELED and no data. */
    @Test
    public void cancelAndBackingOutReturnNothing() throws Exception {
        File sd = tmp.newFolder("sd");
        FileSelectorActivity activity = open(sd);
        activity.findViewById(ViewIds.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());

        activity = open(sd);
        int backs = 0;
        // Each press pops one level; the selector finishes only once "/" is left too, which takes
        // one press per level.
        while (!activity.isFinishing()) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            backs++;
        }
        assertEquals(levels(sd), backs);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
