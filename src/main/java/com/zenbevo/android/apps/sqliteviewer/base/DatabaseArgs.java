/*
 * Mutable holder for the query parameters: target URI, table, columns, WHERE text, its arguments
 * and ORDER BY. Instances travel between components as a Parcelable. Every field starts null, and
 * the setters store references as given. writeToParcel writes the six fields in a fixed order that
 * DatabaseArgsCreator.readFromParcel reads back in the same order, so adding or reordering a field
 * means changing both.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** データベースへの問い合わせ時に引数として渡されるパラメータをまとめたクラス */
public class DatabaseArgs implements Parcelable {
    public DatabaseArgs() {}

    private Uri uri = null;
    private String table = null;
    private String[] columns = null;
    private String selection = null;
    private String[] selectionArgs = null;
    private String sortOrder = null;

    /** 対象データベースのURI */
    public Uri getUri() {
        return uri;
    }
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** 開くテーブル名 */
    public String getTable() {
        return table;
    }
    public void setTable(String table) {
        this.table = table;
    }

    /** 取得するカラムの名前の配列 */
    public String[] getColumns() {
        return columns;
    }
    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    /** SELECT文のWHERE以降に記述する条件式 */
    public String getSelection() {
        return selection;
    }
    public void setSelection(String selection) {
        this.selection = selection;
    }

    /** SELECT文のWHERE以降に記述する内容のうち、可変部分に代入する値の配列 */
    public String[] getSelectionArgs() {
        return selectionArgs;
    }
    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    /** ORDER BYの内容 */
    public String getSortOrder() {
        return sortOrder;
    }
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as well; they come back as null, which callers treat as "not
        // specified".
        dest.writeParcelable(uri, 0);
        dest.writeString(table);
        dest.writeStringArray(columns);
        dest.writeString(selection);
        dest.writeStringArray(selectionArgs);
        dest.writeString(sortOrder);
    }

    /**
     * The framework finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new DatabaseArgsCreator();
}
