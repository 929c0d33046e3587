/*
 * Receives the font-size dialog's result on the given handler's thread, applies it to the owning
 * MainActivity and saves it under the font-size preference key. Any result code other than 1, or a
 * missing bundle, is ignored. A bundle without "fontSize" falls back to the activity's current
 * size.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** フォントサイズのダイアログからの結果受け取りクラス */
class FontSizeResultReceiver extends ResultReceiver {

    FontSizeResultReceiver(MainActivity ownerActivity, Handler handler) {
        super(handler);
        owner = ownerActivity;
    }

    final MainActivity owner;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        //結果コードが1で、結果のデータが取得できた場合
        if (resultCode == 1 && resultData != null) {
            //フォントサイズを取り出す
            int fontSize = resultData.getInt("fontSize", owner.fontSize);
            //フォントサイズを適用
            owner.applyFontSize(fontSize);

            //設定をプリファレンスに保存
            SharedPreferences prefs = owner.prefs;
            prefs.edit().putInt(owner.getString(StringResourceIds.pref_key_font_size), fontSize).commit();
        }
    }
}
