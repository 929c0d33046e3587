package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenDatabaseTest {

    @Test
    public void intentWithTableShowsItsRows() {
        File file = AppHost.database("a.db", 300);
        MainActivity activity = AppHost.start(AppHost.view(file, "people")).get();
        assertEquals("file://" + file.getPath(), ((TextView) activity.findViewById(ViewIds.textView)).getText().toString());
        assertEquals(300, activity.dataAdapter.getRowCount());
        assertTrue(AppHost.item(activity, ViewIds.menu_table_list).isVisible());
    }
}
