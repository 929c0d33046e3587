/*
 * Handles the OK button of SearchDialog by sending the typed search text to the dialog's result
 * receiver.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;

/**
 * Confirmation Listener
 */
class SearchConfirmListener implements DialogInterface.OnClickListener {

    final SearchDialog searchDialog;

    /** AutoCompleteTextView */
    final AutoCompleteTextView view;

    /**
     * @param searchDialog
     *            parent dialog
     * @param editText
     *            AutoCompleteTextView
     *
     */
    SearchConfirmListener(final SearchDialog searchDialog,
            final AutoCompleteTextView editText) {
        this.searchDialog = searchDialog;
        this.view = editText;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // With a receiver set, result code 1 and the text under "searchText" are sent and then the
        // dialog is dismissed; with none, nothing is sent and this method does not dismiss.
        if (this.searchDialog.resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("searchText", this.view.getText().toString());
            this.searchDialog.resultReceiver.send(1, bundle);
            this.searchDialog.dismiss();
        }
    }
}
