/*
 * Reuses MainActivity's display for a search result and adds an Up button to the action bar. The
 * options menu only refreshes the sort, copy and jump items through MainActivity's update methods
 * and always returns true, so the menu is shown.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.os.Bundle;
import android.view.Menu;

/** 検索結果表示画面の制御 */
public class SearchResultActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //アクションバーの「戻る」ボタンを有効化
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //メニューの項目を更新
        updateSortItem(menu.findItem(ViewIds.menu_sort));
        updateCopyItem(menu.findItem(ViewIds.menu_copy));
        updateJumpItem(menu.findItem(ViewIds.menu_jump));
        return true;
    }
}
