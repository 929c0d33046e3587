/*
 * Seeds default preferences and installs a crash handler each time the process starts. For general
 * settings, a default is written only when the key is absent, so values the user chose survive.
 * Pro builds seed their extra keys the same way. Other builds overwrite those keys on every start
 * with off and a history limit of "1". All writes share one editor that is committed synchronously
 * before the crash handler is installed. The previous default uncaught-exception handler is
 * wrapped rather than replaced, so it still runs after StackOverflowHandler.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//アプリケーションクラス
public class ApplicationBase extends Application {
    //アプリケーション起動時の処理
    @Override
    public void onCreate() {
        super.onCreate();

        // preferences is only read, for the contains() checks, while editor gathers the writes, so
        // one commit stores them all together.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isPro = getResources().getBoolean(AppConfigIds.isPro);

        //一般設定のデフォルト値を保存 (すでに設定されていなければ)
        String key = getString(StringResourceIds.pref_key_display_row_number);
        if (!preferences.contains(key))
            editor.putBoolean(key, true);
        key = getString(StringResourceIds.pref_key_display_blank);
        if (!preferences.contains(key))
            editor.putBoolean(key, false);
        key = getString(StringResourceIds.pref_key_copy_button_position);
        // Number-like settings are stored as strings because SettingsActivity.bindSummary reads
        // these keys with getString, which would fail on an int value.
        if (!preferences.contains(key))
            editor.putString(key, "0");
        key = getString(StringResourceIds.pref_key_value_max_lines);
        if (!preferences.contains(key))
            editor.putString(key, "5");

        //Pro機能の設定のデフォルト値を保存 (すでに設定されていなければ)
        if (isPro) {
            key = getString(StringResourceIds.pref_key_display_null);
            if (!preferences.contains(key))
                editor.putBoolean(key, true);
            key = getString(StringResourceIds.pref_key_display_blob);
            if (!preferences.contains(key))
                editor.putBoolean(key, true);
            key = getString(StringResourceIds.pref_key_column_width_save);
            if (!preferences.contains(key))
                editor.putBoolean(key, true);
            key = getString(StringResourceIds.pref_key_max_db_histories);
            if (!preferences.contains(key))
                editor.putString(key, "10");
            key = getString(StringResourceIds.pref_key_max_query_histories);
            if (!preferences.contains(key))
                editor.putString(key, "10");
        } else {
            //Pro機能は「使わない」に固定
            editor.putBoolean(getString(StringResourceIds.pref_key_display_null), false);
            editor.putBoolean(getString(StringResourceIds.pref_key_display_blob), false);
            editor.putBoolean(getString(StringResourceIds.pref_key_column_width_save), false);
            editor.putString(getString(StringResourceIds.pref_key_max_db_histories), "1");
            editor.putString(getString(StringResourceIds.pref_key_max_query_histories), "1");
        }

        // commit() writes synchronously, so the defaults are on disk before any activity reads
        // them.
        editor.commit();

        // The current handler is captured before it is replaced, so StackOverflowHandler can
        // delegate every throwable to it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new StackOverflowHandler(this, handler));
    }
}
