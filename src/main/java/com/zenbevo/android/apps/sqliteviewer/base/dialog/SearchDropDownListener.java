/*
 * Opens the autocomplete list of the search field whenever the field is tapped, so past searches
 * can be picked without typing.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Drop Down Menu Listener
 */
class SearchDropDownListener implements View.OnClickListener {

    final SearchDialog searchDialog;

    /** AutoCompleteTextView */
    final AutoCompleteTextView view;

    /**
     *
     * @param searchDialog
     *            parent dialog
     * @param editText
     *            AutoCompleteTextView
     */
    SearchDropDownListener(final SearchDialog searchDialog, final AutoCompleteTextView editText) {
        this.searchDialog = searchDialog;
        this.view = editText;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // Shows the drop-down on each tap instead of waiting for the typed text to reach the
        // autocomplete threshold.
        this.view.showDropDown();
    }
}
