package com.zenbevo.android.lib.ui.widget.fileselector;

/**
 * Ids for the error toasts and the empty-directory text; values must match the packaged resources.
 */
public final class StringIds {
    // all identifiers defined in this class are of type int 
    public static final int empty_dir = 2131558456;
    public static final int error_dir_access = 2131558459;
    public static final int error_file_access = 2131558460;

}
