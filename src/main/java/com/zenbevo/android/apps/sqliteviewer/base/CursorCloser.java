/*
 * Closes a cursor on the thread that runs it, so QueryTask.cancelQuery can hand off a cursor
 * without closing it on its own thread. A null cursor does nothing.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.database.Cursor;

//Cursorをバックグラウンドでcloseするスレッド
class CursorCloser implements Runnable {

    CursorCloser(QueryTask task, Cursor cursor) {
        queryTask = task;
        this.cursor = cursor;
    }

    final QueryTask queryTask;
    final Cursor cursor;

    @Override
    public void run() {
        if (cursor != null)
            cursor.close();
    }
}
