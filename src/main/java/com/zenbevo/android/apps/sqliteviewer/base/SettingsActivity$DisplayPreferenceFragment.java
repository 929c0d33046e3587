package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity$DisplayPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be added before bindSummary looks them up. These keys match the display
        // bindings of the single-pane path in SettingsActivity.
        addPreferencesFromResource(PreferenceResourceIds.pref_display);

        SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_copy_button_position)), false);
        SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_value_max_lines)), false);
    }
}
