/*
 * Handles the search dialog's result when the result code is 1 and a bundle is present. It
 * prepends the search text to a per-column history preference, then opens SearchResultActivity
 * with the current query. The DatabaseArgs captured at construction supply the URI, table,
 * columns, sort order and selection arguments unchanged. Only the selection is combined with the
 * search text.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/** 検索オプションのダイアログからの結果受け取りクラス */
class SearchResultReceiver extends ResultReceiver {

    SearchResultReceiver(MainActivity ownerActivity, Handler handler, DatabaseArgs arg) {
        super(handler);
        owner = ownerActivity;
        args = arg;
    }

    final MainActivity owner;
    final DatabaseArgs args;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        //結果コードが1で、結果のデータが取得できた場合
        if (resultCode == 1 && resultData != null) {
            //検索文字列(条件式)を取り出す
            String searchText = resultData.getString("searchText");

            //検索クエリを履歴に保存
            if (!searchText.equals("") && owner.columnPrefs != null) {
                // History is one comma-joined string with the newest entry first: old "a=1" plus
                // new "b=2" gives "b=2,a=1". An empty search text, or a null columnPrefs, records
                // nothing.
                String old = owner.columnPrefs.getString(owner.getString(StringResourceIds.pref_key_search_history), "");
                String value = (old.equals("") ?
                        searchText : searchText + "," + old);
                owner.columnPrefs.edit().putString(owner.getString(StringResourceIds.pref_key_search_history), value).commit();
            }

            //検索結果を表示するActivityを開く
            Intent intent = new Intent(owner, SearchResultActivity.class);
            // The URI travels as the intent data, and every other parameter travels as an extra
            // under its own fixed key.
            intent.setData(args.getUri());
            intent.putExtra("com.zenbevo.intent.extra.DB_TABLE", args.getTable());
            intent.putExtra("com.zenbevo.intent.extra.DB_COLUMNS", args.getColumns());
            intent.putExtra("com.zenbevo.intent.extra.DB_SORT_ORDER", args.getSortOrder());
            String organizedSelection = args.getSelection();
            // The search text is ANDed onto any existing selection, e.g. "x=1" and "y=2" give "x=1
            // AND (y=2)". With no existing selection the text is used alone; an empty text keeps
            // the selection as it is.
            if (!searchText.equals("")) {
                organizedSelection = (organizedSelection != null ? organizedSelection + " AND (" + searchText + ")" : searchText);
            }
            intent.putExtra("com.zenbevo.intent.extra.DB_SELECTION", organizedSelection);
            intent.putExtra("com.zenbevo.intent.extra.DB_SELECTION_ARGS", args.getSelectionArgs());
            owner.startActivity(intent);
        }
    }
}
