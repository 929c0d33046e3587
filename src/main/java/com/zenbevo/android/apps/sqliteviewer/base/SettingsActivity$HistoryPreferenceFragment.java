package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity$HistoryPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(PreferenceResourceIds.pref_history);

        // Preferences must be added first, since bindSummary finds them by key. These keys match
        // the history bindings of the single-pane path in SettingsActivity.
        SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_max_db_histories)), false);
        SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_max_query_histories)), false);
    }
}
