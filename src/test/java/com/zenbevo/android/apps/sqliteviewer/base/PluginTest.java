/*
 * Checks that the Plugin menu depends on whether any installed activity answers the INVOKE_PLUGIN
 * action. It registers a fake plugin with Robolectric's package manager, starts MainActivity,
 * picks the plugin from its dialog and checks the request sent, then feeds results back through
 * the activity shadow. An OK result carrying a view intent opens that database and table; a
 * cancelled result clears the screen.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /** Menu Plugin appears once an app answers INVOKE_PLUGIN; its result opens, anything else clears. */
    @Test
    public void pluginResultOpensOrClears() {
        File file = AppHost.database("a.db", 7);
        // No activity answers the plugin action yet, so the menu item is hidden.
        assertFalse(AppHost.item(AppHost.start(new Intent(Intent.ACTION_MAIN)).get(), ViewIds.menu_plugin).isVisible());

        ComponentName plugin = new ComponentName("org.example.export", "org.example.export.ExportActivity");
        // The activity must be known to the package manager before an intent filter can be
        // attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(plugin);
        IntentFilter filter = new IntentFilter("com.zenbevo.intent.action.INVOKE_PLUGIN");
        // Implicit activity intents are resolved only to filters that list the default category,
        // so without it the plugin is not found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(plugin, filter);
        // A new MainActivity is started after the plugin is registered; the one above saw no
        // plugin.
        MainActivity main = AppHost.start(new Intent(Intent.ACTION_MAIN)).get();
        AppHost.choose(main, ViewIds.menu_plugin);
        ListView list = AppHost.dialog(main, "plugin").getListView();
        assertEquals(1, list.getCount());
        // The dialog lists the plugin's package name.
        assertEquals("org.example.export", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        AppHost.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(plugin, started.intent.getComponent());
        assertEquals(5, started.requestCode);

        // The result intent has the same form as a view intent, so it opens the file and table
        // just as a start would.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, AppHost.view(file, "people"));
        AppHost.idle();
        TextView path = (TextView) main.findViewById(ViewIds.textView);
        assertEquals("file://" + file.getPath(), path.getText().toString());
        assertEquals(7, main.dataAdapter.getRowCount());

        // A cancelled result with no data empties the path line and drops the adapter.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        assertEquals("", path.getText().toString());
        assertNull(main.dataAdapter);
    }
}
