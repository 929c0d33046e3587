package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsActivity$ProInvitationPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(PreferenceResourceIds.pref_pro);
        // The shared listener makes "invitePro" behave the same as in the single-pane list.
        findPreference("invitePro").setOnPreferenceClickListener(SettingsActivity.proInvitationListener);
    }
}
