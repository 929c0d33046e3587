package com.zenbevo.android.lib.ui.widget.fileselector;

/**
 * Ids for the activity layout and the row layout; values must match the packaged resources.
 */
public final class LayoutIds {
    // all identifiers defined in this class are of type int 

	public static final int activity_file_selector = 2130903064;
    public static final int list_item_file = 2130903068;

}
