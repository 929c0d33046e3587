/*
 * Opens the pro invitation when the message shown to non-pro users in SearchDialog is tapped.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;

import com.zenbevo.android.apps.sqliteviewer.base.MainActivity;

/**
 * Pro Message Listener
 */
class SearchProMessageListener implements View.OnClickListener {

    /** parent dialog */
    final SearchDialog searchDialog;

    /**
     *
     * @param searchDialog
     *            parent dialog
     */
    SearchProMessageListener(final SearchDialog searchDialog) {
        // The dialog is kept so its hosting activity is looked up at click time; that activity
        // must be a MainActivity for the cast to succeed.
        this.searchDialog = searchDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        ((MainActivity) this.searchDialog.getActivity()).showProInvitation();
    }
}
