/*
 * Rebuilds DatabaseArgs from a Parcel for DatabaseArgs.CREATOR. readFromParcel must consume values
 * in exactly the order writeToParcel emits them: URI, table, columns, selection, selection args,
 * sort order.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

//DatabaseArgs復元用クラス
final class DatabaseArgsCreator implements Parcelable.Creator<DatabaseArgs> {
    @Override
    public DatabaseArgs createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public DatabaseArgs[] newArray(int size) {
        return createArray(size);
    }

    public DatabaseArgs readFromParcel(Parcel source) {
        DatabaseArgs args = new DatabaseArgs();
        // Uri's class loader is passed so that readParcelable can instantiate the stored Uri.
        args.setUri((Uri)source.readParcelable(Uri.class.getClassLoader()));
        args.setTable(source.readString());
        // createStringArray returns the array written by writeStringArray, including null when no
        // array was written.
        args.setColumns(source.createStringArray());
        args.setSelection(source.readString());
        args.setSelectionArgs(source.createStringArray());
        args.setSortOrder(source.readString());
        return args;
    }

    public DatabaseArgs[] createArray(int size) {
        return new DatabaseArgs[size];
    }
}
