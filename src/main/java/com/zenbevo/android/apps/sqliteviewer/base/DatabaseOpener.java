/*
 * Opens a SQLite file, taken from the URI's path, in read-only mode, with a single retry for one
 * specific failure.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

public class DatabaseOpener {
    /**
     * URIを指定してデータベースを読み取り専用で開く。
     * 読み取り専用のデータベースへの書き込みエラーが発生した場合は、
     * 一度読み書き可能で開いて閉じてから再度開く
     *
     * @param uri 開くデータベースのURI
     * @return 開いたデータベース
     */
    public static SQLiteDatabase openDatabase(Uri uri) {
        SQLiteDatabase database;

        // NO_LOCALIZED_COLLATORS opens the file without creating the localized collator.
        int flag = SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        try {
            database = SQLiteDatabase.openDatabase(uri.getPath(), null, flag);
        } catch (SQLiteException e) {
            String message = e.getMessage();
            // Only this message triggers the read-write open-and-close followed by a second
            // read-only open. The null check covers exceptions without a message. Any other
            // SQLiteException, or a failure during either retry open, propagates to the caller.
            if (message != null && message.contains("attempt to write a readonly database")) {
                //読み書き可能(0)で開いてから閉じる
                SQLiteDatabase readWrite = SQLiteDatabase.openDatabase(
                        uri.getPath(), null, 0);
                readWrite.close();

                //再度読み取り専用で開く
                database = SQLiteDatabase.openDatabase(uri.getPath(), null, flag);
            } else {
                //それ以外の例外はそのままthrow
                throw e;
            }
        }

        return database;
    }
}
