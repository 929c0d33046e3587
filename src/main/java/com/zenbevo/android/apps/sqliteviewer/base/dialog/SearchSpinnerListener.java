/*
 * Turns a pick in SearchDialog's column spinner into text: the chosen column name plus a space
 * replaces the current selection in the search field, and the spinner then returns to its
 * placeholder.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

/**
 * Spinner Listener
 */
class SearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SearchDialog searchDialog;
    /** Spinner View */
    final Spinner spinner;
    /** AutoCompleteTextView */
    final AutoCompleteTextView view;

    /**
     * @param searchDialog
     *            parent dialog
     * @param spinner
     *            spinner
     * @param editText
     *            AutoCompleteTextView
     */
    SearchSpinnerListener(final SearchDialog searchDialog, final Spinner spinner,
            final AutoCompleteTextView editText) {
        this.searchDialog = searchDialog;
        this.spinner = spinner;
        this.view = editText;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.
     * widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
        // Position 0 is the "---" placeholder and inserts nothing. Picking "name" in an empty
        // field gives "name ".
        if (this.spinner.getSelectedItemPosition() != 0) {
            int start = this.view.getSelectionStart();
            int end = this.view.getSelectionEnd();
            this.view.getEditableText().replace(
                    start,
                    end,
                    this.spinner.getItemAtPosition(position) + " ");
        }

        // Returning to position 0 lets the same column be picked again, since the spinner reports
        // only changes of selection; the reset may itself report position 0, which the check above
        // ignores.
        this.spinner.setSelection(0);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android
     * .widget.AdapterView)
     */
    @Override
    public void onNothingSelected(final AdapterView parent) {
    }

}
