/*
 * Loads one window of rows for TableDataAdapter on a background thread and hands the resulting
 * cursor to the adapter. The constructor clamps the requested range to the adapter's row count.
 * runQuery then queries either through the ContentResolver, when no table name is set, or by
 * opening the database file directly. Meanwhile a timer fires PerformanceWarningTask after 3
 * seconds unless it is cancelled first. On success, the cursor, the clamped range and the
 * requested window are published under the adapter's lock, and onPostExecute calls
 * onQueryFinished. On failure or cancellation, cancelQuery closes the cursor on a separate thread
 * and false is returned. The task's own monitor guards the cursor field between runQuery and
 * cancelQuery.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Timer;

/** バックグラウンドでのクエリ処理スレッド */
class QueryTask extends AsyncTask<Void, Void, Boolean> {
    public QueryTask(TableDataAdapter ownerAdapter, int start, int end) {
        super();
        owner = ownerAdapter;
        requestedStart = start;
        requestedEnd = end;

        //クエリはキャッシュの範囲のみ実行されるようにする
        startPosition = (start < 0 ? 0 : start);
        // Example: with rowCount 250, a request of 200..299 gives positions 200..249, and -50..49
        // gives 0..49. requestedStart and requestedEnd keep the unclamped values for the adapter's
        // window.
        endPosition = (end > owner.rowCount - 1 ? owner.rowCount - 1 : end);
    }

    //このタスクを呼び出しているTableDataAdapterへの参照
    final TableDataAdapter owner;
    //このタスクでの検索の範囲
    public final int requestedStart, requestedEnd;
    /**
     * Not final, because the ContentResolver fallback widens these to all returned rows.
     */
    public int startPosition, endPosition;
    //検索結果を格納するカーソル
    private Cursor cursor;

    @Override
    protected Boolean doInBackground(Void... params) {
        return runQuery(params);
    }

    //バックグラウンドで処理
    protected Boolean runQuery(Void... params) {
        // The range is inclusive, hence the +1: positions 200..249 give a limit of 50.
        int limit = endPosition - startPosition + 1;
        int start = startPosition;

        // Every return path below cancels this timer, so the warning fires only for a query still
        // running after 3 seconds.
        Timer warningTimer = new Timer();
        warningTimer.schedule(new PerformanceWarningTask(this), 3000);

        try {
            //テーブル名がない場合はContentResolver経由で問い合わせる
            if (owner.args.getTable() == null) {
                //設定された順序でLIMITを実行
                try {
                    //ソートオーダーの後に先頭カラムとLIMITを付加
                    String sortOrder = (owner.args.getSortOrder() == null ? "" : owner.args.getSortOrder() + ", ");
                    // The provider query has no limit parameter, so LIMIT rides on the sort order.
                    // With a null order, first column "_id", start 0 and limit 100, it becomes
                    // "_id LIMIT 0, 100". A non-null order such as "name DESC" gives
                    // "name DESC, _id LIMIT 0, 100".
                    sortOrder += owner.columnNames[0] + " LIMIT " + start + ", " + limit;

                    //クエリを実行 (cursorをセット)
                    cursor = owner.activity.getContentResolver().query(
                            owner.args.getUri(), owner.args.getColumns(),
                            owner.args.getSelection(),
                            owner.args.getSelectionArgs(),
                            sortOrder);
                } catch (SQLiteException e) {
                    //LIMITが使えない場合はすべての行を取得する

                    //クエリを実行 (cursorをセット)
                    cursor = owner.activity.getContentResolver().query(
                            owner.args.getUri(), owner.args.getColumns(),
                            owner.args.getSelection(),
                            owner.args.getSelectionArgs(), owner.args.getSortOrder());
                    //取得した全行を範囲にしておく
                    startPosition = 0;
                    // This is the fallback when the provider rejects the LIMIT appended to the
                    // sort order. All matching rows come back, so the published range becomes
                    // 0..count-1 instead of the requested window.
                    endPosition = cursor.getCount() - 1;
                }

                // A null cursor is turned into an SQLiteException so it takes the same
                // toast-and-cancel path as other query errors.
                if (cursor == null) {
                    warningTimer.cancel();

                    //SQLiteExceptionを発生させる
                    throw new SQLiteException();
                }
            } else { //SQLiteDatabaseを使う場合
                //データベースをオープン
                if (owner.database != null)
                    owner.database.close();
                // Any database left open by an earlier query on this adapter is closed before the
                // field is replaced.
                owner.database = DatabaseOpener.openDatabase(owner.args.getUri());

                //テーブル名にダブルクォーテーションが含まれていればそのまま、含まれていなければ前後をダブルクォーテーションで修飾
                String table = owner.args.getTable();
                // Example: orders becomes "orders". The limit string "start, limit", e.g. "200,
                // 50", makes SQLite skip 200 rows and return at most 50.
                table = table.contains("\"") ? table : "\"" + table + "\"";

                //クエリを実行 (cursorをセット)
                cursor = owner.database.query(table, owner.args.getColumns(),
                        owner.args.getSelection(), owner.args.getSelectionArgs(),
                        null, null, owner.args.getSortOrder(), start + ", " + limit);

                //cancelQuery()と競合しないよう同期
                synchronized (this) {
                    // This check uses the same lock as cancelQuery, which may run on another
                    // thread.
                    if (cursor == null) {
                        owner.database.close();
                        warningTimer.cancel();

                        //SQLiteExceptionを発生させる
                        throw new SQLiteException();
                    }
                }
            }

            // SQLite cursors read rows lazily, so moving to the first row makes the actual read
            // happen here on the background thread, where the catches below handle its failures.
            cursor.moveToFirst();
        } catch (SQLiteDiskIOException e) {
            //十分なメモリがない場合はtoastを表示
            owner.showToast(owner.activity.getString(StringResourceIds.error_low_memory));
            warningTimer.cancel();

            //クエリ実行処理をキャンセル
            cancelQuery();
            // Each failure path cancels the timer and calls cancelQuery. Its cancel(true) marks
            // the task cancelled, so AsyncTask skips onPostExecute and the adapter's state is left
            // unchanged.
            return false;
        } catch (IllegalStateException e) {
            //クエリ実行処理をキャンセル
            warningTimer.cancel();
            cancelQuery();
            return false;
        } catch (CursorIndexOutOfBoundsException e) {
            //クエリ実行処理をキャンセル
            warningTimer.cancel();
            cancelQuery();
            return false;
        } catch (NullPointerException e) {
            //クエリ実行処理をキャンセル
            warningTimer.cancel();
            cancelQuery();
            return false;
        } catch (SQLiteException e) {
            // String.valueOf keeps the log call from failing when the exception has no message.
            Log.e("SQLiteViewer", String.valueOf(e.getMessage()));

            //内部エラーの警告をtoastで表示
            owner.showToast(owner.activity.getString(StringResourceIds.error_query_internal, "SQLiteViewer"));
            //クエリ実行処理をキャンセル
            warningTimer.cancel();
            cancelQuery();
            return false;
        } catch (Exception e) {
            Log.e("SQLiteViewer", String.valueOf(e.getMessage()));

            //クエリ実行処理をキャンセル
            warningTimer.cancel();
            cancelQuery();
            return false;
        }

        //すでにキャンセルされていたら結果を反映せずに終了
        if (isCancelled()) {
            // cancel() may have been called from another thread while the query ran. In that case
            // the result is discarded and the new cursor is closed.
            warningTimer.cancel();

            cancelQuery();
            return false;
        }

        Cursor cursorToClose;

        //すべて処理が終わったらOwnerに各種情報を保存
        synchronized (owner) {
            // The adapter's previous cursor is taken out under the lock but closed only after the
            // lock is released, so the close does not delay other threads waiting on the adapter.
            cursorToClose = owner.cursor;
            owner.firstRow = startPosition;
            owner.lastRow = endPosition;
            owner.windowStart = requestedStart;
            owner.windowEnd = requestedEnd;
            //各種情報の設定時に、cancelQuery()が同時に実行されないようにする
            synchronized (this) {
                // Moving the cursor to the adapter and nulling the task's field transfers
                // ownership, so a later cancelQuery on this task cannot close the published
                // cursor.
                if (cursor != null) {
                    owner.cursor = cursor;
                    cursor = null;
                }
            }
            owner.pendingLoad = null;
        }

        if (cursorToClose != null)
            cursorToClose.close();

        warningTimer.cancel();
        return true;
    }

    //バックグラウンドでの処理が成功した場合の処理
    @Override
    protected void onPostExecute(Boolean result) {
        //処理成功時のみ
        if (result)
            owner.onQueryFinished();
    }

    //バックグラウンド処理をキャンセル
    public void cancelQuery() {
        // cancel(true) also interrupts the background thread if it is running, and afterwards
        // isCancelled() returns true.
        cancel(true);

        Cursor tempCursor;

        //別のスレッドでcloseする
        synchronized (this) {
            tempCursor = cursor;
            cursor = null;
        }
        // The cursor is swapped out under the lock and closed on a new thread, so the caller does
        // not wait for the close. If nothing is held, null is passed and CursorCloser does
        // nothing.
        new Thread(new CursorCloser(this, tempCursor)).start();
    }
}
