/*
 * Inserts a fixed operator text into the search field in place of the current selection, or at the
 * cursor when nothing is selected.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Insert text listener
 */
class SearchInsertTextListener implements View.OnClickListener {
    final SearchDialog searchDialog;

    /** AutoCompleteTextView */
    final AutoCompleteTextView view;

    /** text */
    final String text;

    /**
     *
     * @param dialog
     *            parent dialog
     * @param view
     *            AutoCompleteTextView
     * @param text
     *            text
     */
    SearchInsertTextListener(final SearchDialog dialog, final AutoCompleteTextView view, final String text) {
        this.searchDialog = dialog;
        this.view = view;
        this.text = text;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // For "age 30" with the cursor after "age " (start and end both 4), pressing the "<= "
        // button yields "age <= 30".
        int start = this.view.getSelectionStart();
        int end = this.view.getSelectionEnd();
        this.view.getEditableText().replace(start, end, this.text);
    }
}
