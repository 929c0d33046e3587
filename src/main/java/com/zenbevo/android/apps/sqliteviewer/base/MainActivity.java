/*
 * Main screen of a SQLite viewer that takes a database Uri from the launching Intent, a file
 * chooser result, a plugin result, the history list or saved instance state, and routes every one
 * through openDatabase. openDatabase first clears the screen with resetState, then either offers
 * the table list or starts a QueryLoaderTask. When a table loads, it applies stored column widths
 * and the font size and prepends the Uri to a comma-separated history preference. The fields
 * dbArgs, dataAdapter, columnPrefs and loadTask are the shared state, and resetState clears the
 * first three. Dialogs are built by integer id in createDialog through DialogProviderFragment,
 * while selection dialogs report back through onSelectionMade with ids 10 (tables), 20 (history)
 * and 30 (plugins). Menu item visibility is derived from that state in onPrepareOptionsMenu and is
 * re-evaluated through refreshOptionsMenu after each state change.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.AboutDialog;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.DialogProvider;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.DialogProviderFragment;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.FontSizeDialog;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.SearchDialog;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.SelectionDialog;
import com.zenbevo.android.apps.sqliteviewer.base.dialog.SelectionDialogListener;
import com.zenbevo.android.apps.sqliteviewer.base.ads.AdHelper;
import com.zenbevo.android.lib.ui.widget.SpreadSheetView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite viewer main {@link Activity}.
 */
public class MainActivity extends AppCompatActivity implements DialogProvider, SelectionDialogListener {

    /**
     * Dialog ids are passed to DialogProviderFragment.newInstance and dispatched in createDialog,
     * which throws IllegalArgumentException for any id it does not list, so each new id needs a
     * matching case there.
     */
    private static final int DIALOG_ID_JUMP = 40;

    private static final int DIALOG_ID_QUERY_ERROR = 50;

    /**
     * Bundle key that carries the message from showErrorDialog to the query-error case of
     * createDialog.
     */
    private static final String KEY_ERROR_MESSAGE = "errorMessage";

    /**
     * Pixel width given to every column when saving widths is switched off or when no width was
     * stored for that column name.
     */
    private static final int DEFAULT_COLUMN_WIDTH = 300;

    /**
     * Prefix for per-column entries in columnPrefs; a column named "age" is read from the key
     * "colWidth_age".
     */
    static final String COLUMN_PREFS_KEY_PREFIX = "colWidth_";

    private static final int DIALOG_ID_PRO_INVITATION = 60;

    private static final int DIALOG_ID_SORT = 70;

    /**
     * Default shared preferences, holding the user settings and the database history list.
     */
    SharedPreferences prefs;

    /** Preferences of the currently opened database (or table). */
    SharedPreferences columnPrefs;

    /**
     * Null when the layout has no ad view, so every lifecycle call on it is guarded.
     */
    private AdView adView;

    /**
     * Last font size applied; it seeds the font dialog and is overwritten by applyFontSize.
     */
    int fontSize = 16;

    protected ImageButton copyButton;

    /**
     * Most recently started loader, kept so that openDatabase can cancel it before starting the
     * next one.
     */
    private QueryLoaderTask loadTask = null;

    protected TextView pathText;

    protected SpreadSheetView spreadSheet;

    protected TextView queryText;

    /**
     * Null whenever no table is loaded; resetState releases its resources and clears it.
     */
    protected TableDataAdapter dataAdapter;

    /**
     * Arguments of the database currently shown, null after resetState, and written to the saved
     * state so a recreated activity can reopen it.
     */
    protected DatabaseArgs dbArgs;

    /**
     * Raw list of ResolveInfo filled in onStart; its order is the order of the plugin selection
     * dialog, so a chosen index maps straight back into it.
     */
    private List plugins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);

        setSupportActionBar((Toolbar) findViewById(ViewIds.tool_bar));

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

        pathText = (TextView) findViewById(ViewIds.textView);
        queryText = (TextView) findViewById(ViewIds.editText);
        copyButton = (ImageButton) findViewById(ViewIds.copyButton);
        // Horizontal scrolling keeps a long Uri on one line, and the movement method lets the user
        // drag it.
        pathText.setHorizontallyScrolling(true);
        pathText.setMovementMethod(ScrollingMovementMethod.getInstance());
        queryText.setMovementMethod(ScrollingMovementMethod.getInstance());
        copyButton.setOnClickListener(new RefreshClickListener(this));
        // The copy button stays disabled until setQueryText receives a non-empty query.
        copyButton.setEnabled(false);

        spreadSheet = (SpreadSheetView) findViewById(ViewIds.spreadSheet);
        spreadSheet.setColumnHeaderEnable(true);
        spreadSheet.setRowHeaderEnable(true);
        spreadSheet.setOnCellClickListener(new TagClickListener(this));
        spreadSheet.setOnCellSizeChangedListener(new ColumnWidthListener(this));
        adView = (AdView) findViewById(ViewIds.adView);
        if (adView != null) {
            AdHelper.loadAd(this, adView);
        }

        // A fresh start reads the launch Intent; after recreation the saved arguments are reopened
        // instead, so the original Intent is not replayed over the user's later choices.
        if (savedInstanceState == null) {
            loadIntent(getIntent());
        } else {
            // The key "dbArgs" must match the one written in onSaveInstanceState; a null value
            // means nothing was open.
            DatabaseArgs args = savedInstanceState.getParcelable("dbArgs");
            if (args != null) {
                openDatabase(args);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // dbArgs may be null here, and onCreate then skips reopening.
        outState.putParcelable("dbArgs", dbArgs);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An Intent without a data Uri is ignored by loadIntent, so the database already open
        // stays open.
        loadIntent(intent);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Search plugins.
        PackageManager pm = getPackageManager();
        // Plugins are activities that answer this action in the default category; the list is
        // queried again on every start so that installed or removed plugins show up, and the
        // plugin menu item is hidden while it is empty.
        Intent intent = new Intent("com.zenbevo.intent.action.INVOKE_PLUGIN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        plugins = pm.queryIntentActivities(intent, 0);
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // Both settings are stored as strings and parsed here. If the max-lines value fails to
        // parse, it keeps 5 and the button is shown; if only the position fails, the parsed max
        // lines still apply.
        boolean showCopyButton;
        int maxLines = 5;
        try {
            maxLines = Integer.valueOf(prefs.getString(getString(StringResourceIds.pref_key_value_max_lines), "5"));
            // A position of "0" puts copy on the button; updateCopyItem shows the menu item
            // instead when it is "1".
            showCopyButton = Integer.valueOf(prefs.getString(getString(StringResourceIds.pref_key_copy_button_position), "0")) == 0;
        } catch (NumberFormatException e) {
            showCopyButton = true;
        }

        // Zero or a negative value means no line limit on the query text.
        if (maxLines > 0) {
            queryText.setMaxLines(maxLines);
        } else {
            queryText.setMaxLines(Integer.MAX_VALUE);
        }

        if (showCopyButton) {
            copyButton.setVisibility(View.VISIBLE);
        } else {
            copyButton.setVisibility(View.GONE);
        }

        final boolean DEFAULT_SHOW_ROW_NUMBERS = true;
        final String pref_key_display_row_number = getString(StringResourceIds.pref_key_display_row_number);
        final boolean showRowNumbers = prefs.getBoolean(pref_key_display_row_number,
                DEFAULT_SHOW_ROW_NUMBERS);
        spreadSheet.setRowHeaderEnable(showRowNumbers);

        // Nothing to redraw when no table is loaded.
        if (dataAdapter != null) {
            dataAdapter.refresh();
        }

        refreshOptionsMenu();

    }

    @Override
    protected void onPause() {

        if (adView != null) {
            adView.pause();
        }

        super.onPause();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void refreshOptionsMenu() {

        // invalidateOptionsMenu exists from API 11; on older versions onPrepareOptionsMenu already
        // runs each time the menu opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onSelectionCancelled(int id) {
        switch (id) {
        case 10:
            // Cancelling the table list on a first open, before any table was chosen, clears the
            // half-opened database; cancelling it while a table is shown keeps that table.
            if (dbArgs == null || dbArgs.getTable() == null) {
                resetState();
            }
            break;
        }
    }

    @Override
    public void onSelectionMade(int id, List items, int which) {
        switch (id) {
            // The Uri is kept, but the columns, selection, arguments and sort order of the
            // previous table are cleared. Because the table is now non-null, openDatabase takes
            // the loader path rather than listing tables again. The same object survives
            // openDatabase's resetState because it is passed as the argument.
            case 10: // show tables.
                if (dbArgs != null) {
                    dbArgs.setTable((String) items.get(which));
                    dbArgs.setColumns(null);
                    dbArgs.setSelection(null); // XXX reset all args? or,
                    // keep args?
                    dbArgs.setSelectionArgs(null);
                    dbArgs.setSortOrder(null);
                    openDatabase(dbArgs);
                }
                break;
            case 20: // show history.
                // History entries are stored as Uri strings, so each one is parsed back into a
                // fresh argument set with only the Uri.
                Uri uri = Uri.parse((String) items.get(which));
                DatabaseArgs args = new DatabaseArgs();
                args.setUri(uri);
                openDatabase(args);
                break;
            case 30: // invoke plugin.
                // which indexes plugins in the same order that showPluginDialog used to build the
                // names.
                ActivityInfo info = ((ResolveInfo) plugins.get(which)).activityInfo;
                Intent intent = new Intent("com.zenbevo.intent.action.INVOKE_PLUGIN");
                intent.setClassName(info.packageName, info.name);
                try {
                    // Request code 5 is matched in onActivityResult, where the returned Intent is
                    // loaded.
                    startActivityForResult(intent, 5);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    resetState();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case 5: // call plugin.
            // A plugin's result Intent is handled like a launch Intent, including its table,
            // column, selection and sort extras; a cancel or empty result clears the screen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                loadIntent(data);
            } else {
                resetState();
            }
            break;
        case 0: // call FileChooser.
            // A cancelled file chooser, unlike a cancelled plugin, leaves the current database on
            // screen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                DatabaseArgs args = new DatabaseArgs();
                args.setUri(data.getData());
                openDatabase(args);
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {

        if (dataAdapter != null) {
            // Releases whatever the adapter holds before the activity goes away.
            dataAdapter.releaseResources();
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();

    }

    /**
     * Load {@link Intent}s.
     *
     * @param intent {@link Intent}.
     */
    protected void loadIntent(Intent intent) {

        // Only an Intent with a data Uri opens anything. Extras are optional, and each missing
        // extra leaves that argument null; a null table makes openDatabase list the tables of a
        // readable file.
        DatabaseArgs dbArgs = null;

        if (intent != null && intent.getData() != null) {
            dbArgs = new DatabaseArgs();
            dbArgs.setUri(intent.getData());
            if (intent.getExtras() != null) {
                dbArgs.setTable(intent.getExtras().getString("com.zenbevo.intent.extra.DB_TABLE"));
                dbArgs.setColumns(intent.getExtras().getStringArray("com.zenbevo.intent.extra.DB_COLUMNS"));
                dbArgs.setSelection(intent.getExtras().getString("com.zenbevo.intent.extra.DB_SELECTION"));
                dbArgs.setSelectionArgs(intent.getExtras().getStringArray("com.zenbevo.intent.extra.DB_SELECTION_ARGS"));
                dbArgs.setSortOrder(intent.getExtras().getString("com.zenbevo.intent.extra.DB_SORT_ORDER"));
            }
        }
        if (dbArgs != null) {
            openDatabase(dbArgs);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MainLayoutIds.activity_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Open
        menu.findItem(ViewIds.menu_open_group).setVisible(true).setEnabled(true);

        // Plugin
        boolean pluginsEnabled;
        // The plugin item is shown only when at least one plugin activity was found in onStart.
        if (plugins == null || plugins.size() == 0) {
            pluginsEnabled = false;
        } else {
            pluginsEnabled = true;
        }
        menu.findItem(ViewIds.menu_plugin).setVisible(pluginsEnabled).setEnabled(pluginsEnabled);

        // Font
        menu.findItem(ViewIds.menu_font).setVisible(true).setEnabled(true);

        // About
        menu.findItem(ViewIds.menu_about).setVisible(true).setEnabled(true);

        // Sort
        MenuItem item = menu.findItem(ViewIds.menu_sort);
        updateSortItem(item);

        // Copy
        item = menu.findItem(ViewIds.menu_copy);
        updateCopyItem(item);

        // Tables
        boolean tableEnabled;
        // The table list item appears only once a table is chosen; before that, openDatabase
        // already shows the list.
        if (dbArgs == null || dbArgs.getTable() == null) {
            tableEnabled = false;
        } else {
            tableEnabled = true;
        }
        menu.findItem(ViewIds.menu_table_list).setVisible(tableEnabled).setEnabled(tableEnabled);

        // Search
        boolean searchEnabled;
        // Search and jump both need an opened Uri, and they are hidden after resetState.
        if (dbArgs == null || dbArgs.getUri() == null) {
            searchEnabled = false;
        } else {
            searchEnabled = true;
        }
        menu.findItem(ViewIds.menu_search).setVisible(searchEnabled).setEnabled(searchEnabled);

        // Jump
        item = menu.findItem(ViewIds.menu_jump);
        updateJumpItem(item);

        // Settings
        menu.findItem(ViewIds.menu_settings).setVisible(true).setEnabled(true);

        return true;
    }

    protected void updateCopyItem(MenuItem item) {
        // The copy menu item is the alternative to the copy button, shown only when the position
        // setting is "1", and disabled while the query text is empty.
        boolean visible = Integer.valueOf(prefs.getString(getString(StringResourceIds.pref_key_copy_button_position), "0")) == 1;
        boolean enabled = true;
        String str = queryText.getText().toString();
        if (str.equals("")) {
            enabled = false;
        }
        item.setVisible(visible).setEnabled(enabled);
    }

    protected void updateSortItem(MenuItem item) {
        boolean sortEnabled;
        // Sorting needs a loaded adapter with at least one column, which also guarantees that the
        // sort case in createDialog finds an adapter.
        if (dataAdapter == null || dataAdapter.getColumnNames().length == 0) {
            sortEnabled = false;
        } else {
            sortEnabled = true;
        }
        item.setVisible(sortEnabled).setEnabled(sortEnabled);
    }

    protected void updateJumpItem(MenuItem item) {

        boolean jumpEnabled;

        if (dbArgs == null || dbArgs.getUri() == null) {
            jumpEnabled = false;
        } else {
            jumpEnabled = true;
        }
        item.setVisible(jumpEnabled).setEnabled(jumpEnabled);
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items that return false let the framework continue its usual handling of the selection.
        boolean result = true;
        int id = item.getItemId();
        if (id == ViewIds.menu_sort) {
            // Sorting is available only when the boolean resource marks a pro build; otherwise the
            // invitation dialog is shown.
            if (getResources().getBoolean(AppConfigIds.isPro)) {
                showSortDialog();
            } else {
                result = false;
                showProInvitation();
            }
        } else if (id == ViewIds.menu_settings) {
            result = false;
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == ViewIds.menu_open) {
            result = false;
            // Request code 0 is matched in onActivityResult, where the chosen Uri is opened; with
            // no activity for this action, a toast is shown.
            Intent intent = new Intent("com.zenbevo.intent.action.GET_CONTENT");
            try {
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show(); // XXX
                // localize.
            }
        } else if (id == ViewIds.menu_copy) {
            copyQueryText();
        } else if (id == ViewIds.menu_search) {
            showSearchDialog(dbArgs);
        } else if (id == ViewIds.menu_font) {
            showFontDialog();
        } else if (id == ViewIds.menu_table_list) {
            // An SQLiteException escaping listTables is caught here and reported as not handled.
            try {
                listTables(dbArgs);
            } catch (SQLiteException e) {
                result = false;
            }
        } else if (id == ViewIds.menu_about) {
            new AboutDialog().show(getSupportFragmentManager(), "aboutDialog");
        } else if (id == ViewIds.menu_jump) {
            showJumpDialog();
        } else if (id == ViewIds.menu_history) {
            result = false;
            showHistoryDialog();
        } else if (id == ViewIds.menu_plugin) {
            result = false;
            showPluginDialog();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Set a query statement to the queryText.
     * 
     * @param query query statement.
     */
    void setQueryText(String query) {

        // Null is treated as empty, so the copy button ends up disabled for both.
        if (query == null) {
            query = "";
        }

        queryText.setText(query);
        copyButton.setEnabled(!query.equals(""));
        // Scrolling back to the top keeps the start of a long query visible after the text
        // changes.
        queryText.scrollTo(0, 0); // scroll to the first line to show a query.

        refreshOptionsMenu();
    }

    /**
     * Apply font size to a SpreadSheetView.
     * 
     * @param fontSize font size to apply.
     */
    void applyFontSize(int fontSize) {

        // scaledDensity turns sp into pixels; size 16 at a scaled density of 2.0 gives 32 px text,
        // and the row height is that font's bottom minus top metric.
        float sp = getResources().getDisplayMetrics().scaledDensity;
        Paint paint = new Paint();
        paint.setTextSize(sp * fontSize);
        spreadSheet.setRowHeight(paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top);
        if (dataAdapter != null) {
            dataAdapter.setTextSize(fontSize);
            // The row header is sized to the widest row number plus 5 px; with 1000 rows, the
            // label "999" is measured.
            int width = (int) paint.measureText(String.valueOf(dataAdapter.getRowCount() - 1)) + 5;
            spreadSheet.setRowHeaderWidth(width);
            dataAdapter.refresh();
        }

        // Stored even when no adapter is loaded, so the font dialog later shows the size last
        // requested.
        this.fontSize = fontSize;
    }

    /**
     * Open a SQLite database at the {@link Uri} represented by the path.
     * 
     * @param dbArgs a {@link DatabaseArgs} to open.
     */
    void openDatabase(DatabaseArgs dbArgs) {

        // resetState clears the field, but the argument object is kept and assigned back below; a
        // null Uri leaves the screen cleared.
        resetState();
        if (dbArgs.getUri() == null) {
            return;
        }
        this.dbArgs = dbArgs;

        // A readable local file with no table chosen gets the table list, and the user's pick
        // comes back through onSelectionMade with a table set. A table already set, or a path that
        // is not a readable file, goes to the loader instead.
        File file = new File(dbArgs.getUri().getPath());
        if (file.exists() && file.canRead() && dbArgs.getTable() == null) {
            listTables(dbArgs);
        } else if (loadTask != null) {
            // Cancel the running LoaderTask and start a new LoaderTask.
            loadTask.cancel(true);
            // cancel(true) may interrupt the old task, so only the new task feeds the screen.
            loadTask = new QueryLoaderTask(this);
            loadTask.execute();
        } else {
            // LoaderTask is not executed. Execute LoaderTask.
            loadTask = new QueryLoaderTask(this);
            loadTask.execute();
        }

        // execute() runs onPreExecute at once, which builds the new adapter. It is still null only
        // when the load failed or the table list is offered, and then the rest, including the
        // history entry, is skipped.
        if (dataAdapter == null) return;

        pathText.setText(dbArgs.getUri().toString());

        String path = dbArgs.getUri().toString().replace("/", "$");
        String key = dbArgs.getTable() == null ? path : path + "$$" + dbArgs.getTable();
        columnPrefs = getSharedPreferences(key, Context.MODE_PRIVATE);

        final boolean DEFAULT_SAVE_COLUMN_WIDTH = false;
        // Stored widths are read only when the save-column-width setting is on; otherwise every
        // column gets the default width.
        final boolean saveColumnWidth = prefs.getBoolean(getString(StringResourceIds.pref_key_column_width_save),
                DEFAULT_SAVE_COLUMN_WIDTH);
        for (int col = 0; col < dataAdapter.getColumnCount(); col++) {
            int width;
            String column = dataAdapter.getColumnNames()[col];
            if (columnPrefs == null || !saveColumnWidth) {
                width = DEFAULT_COLUMN_WIDTH;
            } else {
                width = columnPrefs.getInt(COLUMN_PREFS_KEY_PREFIX + column, DEFAULT_COLUMN_WIDTH);
            }
            spreadSheet.setColumnWidth(col, width);
        }
        spreadSheet.invalidate();

        // The font size comes from the settings with 16 as default, so it is re-applied to each
        // newly loaded table.
        applyFontSize(prefs.getInt(getString(StringResourceIds.pref_key_font_size), 16));

        refreshOptionsMenu();

        // The new Uri is prepended to the comma-separated list; duplicates and overflow are
        // trimmed later by loadHistory when the list is read.
        String uriString = dbArgs.getUri().toString();
        String pref_key_db_history = getString(StringResourceIds.pref_key_db_history);
        String currentHistory = prefs.getString(pref_key_db_history, "");
        String newHistory;
        if (!currentHistory.equals("")) {
            newHistory = uriString + "," + currentHistory;
        } else {
            newHistory = uriString;
        }
        // commit writes synchronously, so the history is stored before this method returns.
        prefs.edit().putString(pref_key_db_history, newHistory).commit();
    }

    /** Reset this instance. */
    void resetState() {

        // Clears everything tied to the previous database; setQueryText also disables the copy
        // button.
        columnPrefs = null;
        pathText.setText("");
        setQueryText("");
        dbArgs = null;
        if (dataAdapter != null) {
            dataAdapter.releaseResources();
            dataAdapter = null;
        }
        // Detaches the old data from the grid so nothing released above is drawn.
        spreadSheet.setAdapter(null);

        refreshOptionsMenu();
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {

        Dialog dialog = null;
        AlertDialog.Builder builder;
        // This unused dialog exists only to obtain a themed LayoutInflater for the custom dialog
        // views below.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = alertDialog.getLayoutInflater();

        switch (id) {
            case DIALOG_ID_QUERY_ERROR:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(StringResourceIds.error_query);
                View layout = inflater.inflate(LayoutIds.query_error_dialog, null);
                TextView msg = (TextView) layout.findViewById(ViewIds.textView);
                // The message arrives in the Bundle built by showErrorDialog.
                msg.setText(args.getString(KEY_ERROR_MESSAGE));
                builder.setView(layout);
                dialog = builder.create();
                break;
            case DIALOG_ID_JUMP:
                // A jump dialog restored after a failed reopen finds no adapter and offers row 0.
                int rowCount = dataAdapter == null ? 0 : dataAdapter.getRowCount();
                builder = new AlertDialog.Builder(this);
                // The title shows the row range, and the listener receives the same count as its
                // upper bound.
                builder.setTitle("Jump to 0 ... " + rowCount);
                EditText text = (EditText) inflater.inflate(LayoutIds.jump_dialog, null);
                builder.setView(text);
                builder.setPositiveButton(android.R.string.ok,
                        new IntegerInputClickListener(this, text, rowCount));
                dialog = builder.create();
                break;
            case DIALOG_ID_PRO_INVITATION:
                builder = new AlertDialog.Builder(this);
                builder.setView(inflater.inflate(LayoutIds.pro_invitation_dialog, null));
                builder.setPositiveButton(android.R.string.ok, new ProUriClickListener(this));
                builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
                dialog = builder.create();
                break;
            // Builds a single-choice list of column names; the confirm listener gets the list
            // view, the names and the ascending/descending radio group, and a null name array
            // yields a null dialog.
            case DIALOG_ID_SORT:
                final String[] cols = dataAdapter.getColumnNames();
                if (cols != null) {
                    View sortLayout = inflater.inflate(LayoutIds.sort_dialog, null);
                    ListView listView = (ListView) sortLayout.findViewById(android.R.id.list);
                    RadioGroup sortRadioGroup = (RadioGroup) sortLayout
                            .findViewById(ViewIds.sortOrderRadioGroup);
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    for (String str : cols) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("item", str);
                        list.add(map);
                    }
                    SimpleAdapter adapter = new SimpleAdapter(this, list,
                            android.R.layout.simple_list_item_single_choice, new String[]{
                            "item" }, new int[]{
                            android.R.id.text1 });
                    adapter.setViewBinder(new CheckedTextViewBinder(this));
                    listView.setAdapter(adapter);
                    builder = new AlertDialog.Builder(this);
                    builder.setView(sortLayout);
                    builder.setTitle(StringResourceIds.sort);
                    builder.setPositiveButton(android.R.string.ok, new SortOrderClickListener(this,
                            listView, cols, sortRadioGroup));
                    dialog = builder.create();
                }
                break;
            default:
                // Any id without a case here is rejected.
                throw new IllegalArgumentException();
        }
        return dialog;
    }

    /**
     * Show search dialog.
     * 
     * @param dbArgs dbArgs.
     */
    private void showSearchDialog(final DatabaseArgs dbArgs) {

        // Search history is read from columnPrefs, so it is kept for each database and table; with
        // columnPrefs null, loadHistory returns an empty list. The maximum defaults to 1.
        String pref_key_search_history = getString(StringResourceIds.pref_key_search_history);
        int maxSearchHistory = Integer.valueOf(prefs.getString(getString(StringResourceIds.pref_key_max_query_histories), "1"));

        ArrayList<String> searchHistory = loadHistory(columnPrefs,
                pref_key_search_history, maxSearchHistory);
        ArrayList<String> columnNames = new ArrayList<String>();
        for (String name : dataAdapter.getColumnNames()) {
            columnNames.add(name);
        }
        SearchDialog dialog = SearchDialog.newInstance(columnNames, searchHistory, getResources()
                .getBoolean(AppConfigIds.isPro));
        // A Handler created here is bound to the UI thread's looper, so the receiver's callbacks
        // can touch the views.
        Handler handler = new Handler();
        dialog.setResultReceiver(new SearchResultReceiver(this, handler, dbArgs));
        dialog.show(getSupportFragmentManager(), "searchDialog");
    }

    /**
     * Show font size dialog.
     */
    private void showFontDialog() {

        // The current size is passed in so that the dialog opens on it.
        FontSizeDialog dialog = FontSizeDialog.newInstance(fontSize);
        dialog.setResultReceiver(new FontSizeResultReceiver(this, new Handler()));
        dialog.show(getSupportFragmentManager(), "fontDialog");
    }

    /**
     * List the tables of a database and let the user select one.
     *
     * @param args database arguments.
     */
    private void listTables(DatabaseArgs args) {
        SQLiteDatabase reader = null;
        try {
            if (args.getUri() != null) {
                ArrayList<String> tableNames = new ArrayList<String>();
                Cursor c = null;
                try {
                    reader = DatabaseOpener.openDatabase(args.getUri());
                    // Reads the table names from sqlite_master, sorted by name.
                    c = reader.rawQuery("select name from sqlite_master where type=\"table\" order by name", null);
                    if (c != null) {
                        while (c.moveToNext()) {
                            tableNames.add(c.getString(0));
                        }
                        c.close();
                        c = null;
                    }
                } catch (SQLiteDatabaseCorruptException e) {
                    Toast.makeText(this, getString(StringResourceIds.error_corrupted_database, args.getUri().getPath()), Toast.LENGTH_LONG).show();
                    resetState();
                    return;
                } catch (SQLiteException e) {
                    Toast.makeText(this, getString(StringResourceIds.error_no_database, args.getUri().getPath()), Toast.LENGTH_LONG).show();
                    resetState();
                    return;
                } catch (StackOverflowError e) {
                    Toast.makeText(this, getString(StringResourceIds.error_corrupted_database, args.getUri().getPath()), Toast.LENGTH_LONG).show();
                    resetState();
                    return;
                } finally {
                    // A cursor left open by a failure above is closed here.
                    if (c != null) {
                        c.close();
                    }
                }
                // A database with no tables is reported as corrupted and the screen is cleared.
                if (tableNames.size() != 0) {
                    // The current table, if any, is preselected; -1 means no entry is checked.
                    int checkedPos = -1;
                    for (int i = 0; i < tableNames.size(); i++) {
                        if (tableNames.get(i).equals(args.getTable())) {
                            checkedPos = i;
                            break;
                        }
                    }
                    // Id 10 routes the choice to onSelectionMade and a cancel to
                    // onSelectionCancelled.
                    SelectionDialog dialog = SelectionDialog.newInstance(10,
                            "Select a table", tableNames, checkedPos);
                    getSupportFragmentManager().beginTransaction().add(dialog, "table").commit();
                } else {
                    Toast.makeText(this, getString(StringResourceIds.error_corrupted_database, args.getUri().getPath()), Toast.LENGTH_LONG).show();
                    resetState();
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /** Show sort dialog. */
    private void showSortDialog() {

        // Any previous dialog with the same tag is removed first, so repeated taps never stack two
        // copies; the jump, error and invitation dialogs follow the same pattern.
        FragmentManager manager = getSupportFragmentManager();
        Fragment modalFragment = manager.findFragmentByTag("sort");
        if (modalFragment != null) {
            manager.beginTransaction().remove(modalFragment).commit();
        }
        DialogProviderFragment providerFragment = DialogProviderFragment.newInstance(
                DIALOG_ID_SORT, null);
        providerFragment.show(manager, "sort");
    }

    /** Show jump dialog. */
    private void showJumpDialog() {

        FragmentManager manager = getSupportFragmentManager();
        Fragment modalFragment = manager.findFragmentByTag("jump");
        if (modalFragment != null) {
            manager.beginTransaction().remove(modalFragment).commit();
        }
        Bundle args = null;
        DialogProviderFragment providerFragment = DialogProviderFragment.newInstance(
                DIALOG_ID_JUMP, args);
        providerFragment.show(manager, "jump");

    }

    /**
     * Show error dialog.
     * 
     * @param message error message.
     */
    void showErrorDialog(String message) {

        FragmentManager manager = getSupportFragmentManager();
        Fragment modalFragment = manager.findFragmentByTag("error");
        if (modalFragment != null) {
            manager.beginTransaction().remove(modalFragment).commit();
        }
        Bundle args = new Bundle();
        args.putString(KEY_ERROR_MESSAGE, message);
        DialogProviderFragment providerFragment = DialogProviderFragment.newInstance(
                DIALOG_ID_QUERY_ERROR, args);
        providerFragment.show(manager, "error");
    }

    /**
     * Show `Go Pro` dialog.
     */
    public void showProInvitation() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("proInvitation");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }

        DialogProviderFragment dialogProviderFragment = DialogProviderFragment.newInstance(
                DIALOG_ID_PRO_INVITATION, null);
        dialogProviderFragment.show(fragmentManager, "proInvitation");
    }

    /** Show history dialog. */
    private void showHistoryDialog() {

        String pref_key_history = getString(StringResourceIds.pref_key_db_history);
        int maxHistories = Integer.valueOf(
                prefs.getString(getString(StringResourceIds.pref_key_max_db_histories), "1"));
        // The database history lives in the main preferences, unlike the search history kept per
        // database.
        ArrayList<String> histories = loadHistory(prefs, pref_key_history, maxHistories);

        // Show!!
        if (histories.size() == 0) {
            Toast.makeText(this, "No history", Toast.LENGTH_SHORT).show(); // XXX localize
        } else {
            SelectionDialog.newInstance(20, "History", histories, null).show(getSupportFragmentManager(),
                    "history"); // XXX localize
        }
    }

    /**
     * Load user's histories.
     * 
     * @param prefs an instance of SharedPreferences.
     * @param key keys.
     * @param maxSize maximum history size which a user sets.
     * @return histories.
     */
    private static ArrayList<String> loadHistory(SharedPreferences prefs, String key, int maxSize) {

        // Splits the comma-separated list, skips empty and repeated entries while keeping the
        // first (newest) one, stops once maxSize entries are kept, and writes the trimmed list
        // back. "b,a,b,c" with maxSize 2 yields [b, a] and stores "b,a". The size check follows
        // each element, so a maxSize of 0 still keeps one entry.
        ArrayList<String> histories = new ArrayList<String>();

        if (prefs != null) {
            String path = prefs.getString(key, null);
            if (path != null) {
                String[] ary = TextUtils.split(path, ",");
                String newPath = "";
                for (int i = 0; i < ary.length; i++) {
                    if (!ary[i].equals("") && !histories.contains(ary[i])) {
                        newPath += ary[i];
                        newPath += ",";
                        histories.add(ary[i]);
                    }
                    if (histories.size() >= maxSize) {
                        break;
                    }
                }
                // Trims the trailing comma; when nothing was kept, the stored value stays
                // unchanged.
                if (!newPath.equals("")) {
                    newPath = newPath.substring(0, newPath.length() - 1);
                    prefs.edit().putString(key, newPath).commit();
                }
            }
        }

        return histories;
    }

    /** Show plugin dialog. */
    private void showPluginDialog() {

        PackageManager pm = getPackageManager();
        ArrayList<String> pluginNames = new ArrayList<String>();
        // Labels are added in plugins order, so a selected index maps back to the same ResolveInfo
        // in onSelectionMade.
        for (ResolveInfo info : (List<ResolveInfo>) plugins) {
            pluginNames.add((String) pm.getApplicationLabel(info.activityInfo.applicationInfo));
        }

        SelectionDialog dialog = SelectionDialog.newInstance(30, "Select plugin", pluginNames, null); // XXX
        // localize
        dialog.show(getSupportFragmentManager(), "plugin");
    }

    /** Copy a query to a clipboard. */
    @SuppressWarnings("deprecation")
    final void copyQueryText() {
        String str = queryText.getText().toString();
        // An empty query copies nothing and shows no toast.
        if (!"".equals(str)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                copyToClipboard(str);
            } else {
                copyToClipboardLegacy(str);
            }
            Toast.makeText(this, getString(StringResourceIds.copy_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }

    /** Copy a query to a clipboard for API 4-10. */
    private void copyToClipboardLegacy(String str) {
        // Pre-API-11 clipboard, which takes plain text only.
        android.text.ClipboardManager cMgr = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cMgr.setText(str);
    }

    /** Copy a query to a clipboard for API 11+. */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboard(String str) {
        android.content.ClipboardManager cMgr = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData.Item item = new ClipData.Item(str);
        String[] desc = {ClipDescription.MIMETYPE_TEXT_PLAIN };
        // The clip is labelled "cell_data" and typed as plain text.
        ClipData data = new ClipData("cell_data", desc, item);
        cMgr.setPrimaryClip(data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean catched = true;
        // While a cell is selected, the back key clears the selection and consumes the event
        // instead of leaving the activity; with no selection, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && spreadSheet.getSelectedValue() != null) {
                return catched;
            } else if (event.getAction() == KeyEvent.ACTION_UP && spreadSheet.getSelectedValue() != null) {
                spreadSheet.setSelectedCell(null);
                return catched;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
