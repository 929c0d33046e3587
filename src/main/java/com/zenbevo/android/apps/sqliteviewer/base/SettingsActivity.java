/*
 * Settings screen that shows one list of preferences on smaller screens and older platforms, and a
 * header/fragment layout on extra-large screens from Honeycomb on. useSinglePane chooses the
 * layout. In single-pane mode, initPreferences runs after creation and inflates every preference
 * resource directly. In multi-pane mode, onBuildHeaders loads headers whose fragments each inflate
 * their own resource. Non-Pro builds add the Pro invitation section in both layouts. Each string
 * setting gets a summary listener through bindSummary, which also runs once immediately so the
 * summary shows the stored value.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.util.List;

/** 設定画面 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initPreferences();
    }

    /** 各設定項目の初期化処理 */
    @SuppressWarnings("deprecation")
    private void initPreferences() {
        // Resources are added in display order, each category header before its items. Non-Pro
        // builds insert the invitation section before the "other" section.
        if (useSinglePane(this)) {
            addPreferencesFromResource(PreferenceResourceIds.pref_display_category);
            addPreferencesFromResource(PreferenceResourceIds.pref_display);
            addPreferencesFromResource(PreferenceResourceIds.pref_history_category);
            addPreferencesFromResource(PreferenceResourceIds.pref_history);
            addPreferencesFromResource(PreferenceResourceIds.pref_other_category);
            if (!getResources().getBoolean(AppConfigIds.isPro)) {
                addPreferencesFromResource(PreferenceResourceIds.pref_pro);
                findPreference("invitePro").setOnPreferenceClickListener(proInvitationListener);
            }
            addPreferencesFromResource(PreferenceResourceIds.pref_other);
            // Keys looked up here must exist in the resources already added, or findPreference
            // returns null.
            findPreference("root").setOnPreferenceClickListener(rootListener);

            //プリファレンスのsummaryを更新するリスナをセット
            bindSummary(findPreference(getString(StringResourceIds.pref_key_copy_button_position)), false);
            bindSummary(findPreference(getString(StringResourceIds.pref_key_value_max_lines)), false);
            bindSummary(findPreference(getString(StringResourceIds.pref_key_max_db_histories)), false);
            bindSummary(findPreference(getString(StringResourceIds.pref_key_max_query_histories)), false);
        }
    }

    /** マルチペインで表示するかどうか */
    @Override
    public boolean onIsMultiPane() {
        // !useSinglePane already requires an xlarge screen and Honeycomb or later, so the result
        // is true exactly for xlarge screens on Honeycomb or later.
        return isXLargeScreen(this) && !useSinglePane(this);
    }

    /** 画面サイズがxlarge以上かどうか */
    @SuppressLint("InlinedApi")
    private static boolean isXLargeScreen(Context context) {
        // Masks out the size bits of screenLayout and compares them with the xlarge constant. Size
        // constants grow with screen size, so >= also accepts any larger value.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** シングルペインにするかどうか */
    private static boolean useSinglePane(Context context) {
        // Example: an xlarge tablet below Honeycomb still gets single pane, because
        // PreferenceFragment and headers need Honeycomb.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ||
                !isXLargeScreen(context);
    }

    /** ヘッダーのリソースを読み込む */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        // In single-pane mode no headers are loaded, and initPreferences fills the screen instead.
        if (!useSinglePane(this)) {
            loadHeadersFromResource(PreferenceResourceIds.pref_headers, target);
            if (!getResources().getBoolean(AppConfigIds.isPro))
                loadHeadersFromResource(PreferenceResourceIds.pref_headers_pro, target);
        }
    }

    /**
     * プリファレンスのsummaryを更新するリスナ設定。設定をbindするプリファレンスは先にaddPreferencesFromResourceで追加しておくこと。
     * @param preference リスナを追加するプリファレンス
     * @param allowEmpty リスナに渡すフラグ
     */
    @SuppressWarnings("deprecation")
    static void bindSummary(Preference preference, boolean allowEmpty) {
        //設定が変更された時に実行するリスナの設定
        PreferenceSummaryListener listener = new PreferenceSummaryListener(allowEmpty);
        // The immediate call passes the stored value read with getString, or "" if the key is
        // absent, so only string-valued preferences can be bound. ApplicationBase stores all four
        // bound keys as strings.
        preference.setOnPreferenceChangeListener(listener);

        //リスナを即時実行し、既存の設定値をリスナに処理させる
        listener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext()).
                        getString(preference.getKey(), ""));
    }

    /** 有効なフラグメント名のチェック */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only these three fragment classes may be loaded by name into this activity. Any other
        // name from a header or intent is refused.
        return DisplayPreferenceFragment.class.getName().equals(fragmentName) ||
                HistoryPreferenceFragment.class.getName().equals(fragmentName) ||
                ProInvitationPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * Package-visible and shared, so ProInvitationPreferenceFragment attaches the same listener
     * instance that single-pane mode uses.
     */
    static Preference.OnPreferenceClickListener proInvitationListener = new ProInviteClickListener();

    private static Preference.OnPreferenceClickListener rootListener = new RootClickListener();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class DisplayPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Mirrors the display section of initPreferences and binds the same two keys.
            addPreferencesFromResource(PreferenceResourceIds.pref_display);

            SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_copy_button_position)), false);
            SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_value_max_lines)), false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class HistoryPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Mirrors the history section of initPreferences and binds the same two history-limit
            // keys.
            addPreferencesFromResource(PreferenceResourceIds.pref_history);

            SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_max_db_histories)), false);
            SettingsActivity.bindSummary(findPreference(getString(StringResourceIds.pref_key_max_query_histories)), false);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class ProInvitationPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only added to headers in non-Pro builds, matching the single-pane condition.
            addPreferencesFromResource(PreferenceResourceIds.pref_pro);
            findPreference("invitePro").setOnPreferenceClickListener(SettingsActivity.proInvitationListener);
        }
    }
}
