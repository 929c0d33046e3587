package com.zenbevo.android.lib.ui.widget.fileselector;

/**
 * textView1 is looked up both in the activity layout and in each row, so one value serves both.
 */
public final class ViewIds {
    // all identifiers defined in this class are of type int 
    public static final int imageView1 = 2131427407;
    public static final int cancel_button = 2131427398;
    public static final int textView2 = 2131427409;
    public static final int textView1 = 2131427396;
    public static final int content = 2131427399;
    public static final int line1 = 2131427397;
    public static final int text_area = 2131427408;

}
