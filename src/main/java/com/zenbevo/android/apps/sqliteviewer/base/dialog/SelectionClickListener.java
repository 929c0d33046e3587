package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.content.DialogInterface;

/**
 * Passes the clicked item to the selection dialog listener
 */
class SelectionClickListener implements DialogInterface.OnClickListener {

    /** dialog */
    final SelectionDialog dialog;

    /**
     * @param dialog
     *            parent dialog
     */
    SelectionClickListener(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.content.DialogInterface.OnClickListener#onClick(android.content.
     * DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (this.dialog.listener != null) {
            // which is the clicked position in items, and the whole list is passed so the listener
            // can look up the entry; nothing is reported after detach.
            this.dialog.listener.onSelectionMade(this.dialog.requestCode, this.dialog.items, which);
        }
    }

}
