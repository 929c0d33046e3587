package com.zenbevo.android.lib.ui.widget.fileselector;

/**
 * Values must match the packaged resources; changing a number alone breaks the icon lookup.
 */
public final class DrawableIds {
    // all identifiers defined in this class are of type int 

    public static final int ic_dir = 2130837593;
    public static final int ic_doc = 2130837594;

}
