package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.view.View;

/**
 * Closes the font size dialog
 */
class FontSizeCloseListener implements View.OnClickListener {

    final FontSizeDialog fontSizeDialog;

    /**
     *
     * @param fontSizeDialog
     *            parent dialog
     */
    FontSizeCloseListener(final FontSizeDialog fontSizeDialog) {
        this.fontSizeDialog = fontSizeDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // dismiss() does not go through onCancel, so closing here sends no result code 0 to the
        // receiver.
        this.fontSizeDialog.dismiss();
    }

}
