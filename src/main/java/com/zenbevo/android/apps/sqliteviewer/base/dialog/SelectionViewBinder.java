package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SimpleAdapter;

/**
 * Binds the item text to the single choice row
 */
class SelectionViewBinder implements SimpleAdapter.ViewBinder {

    /** dialog */
    final SelectionDialog dialog;

    /**
     * @param dialog parent dialog
     */
    SelectionViewBinder(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.SimpleAdapter.ViewBinder#setViewValue(android.view.View,
     * java.lang.Object, java.lang.String)
     */
    @Override
    public boolean setViewValue(final View view, final Object data, final String textRepresentation) {
        ((CheckedTextView) view).setText((CharSequence) data);
        // The row layout's text1 is a CheckedTextView; returning true tells SimpleAdapter the view
        // is bound, so its default text binding is skipped.
        return true;
    }

}
