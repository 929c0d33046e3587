/*
 * Reacts to seek bar changes in FontSizeDialog by showing the new size and sending it to the
 * dialog's result receiver; the touch start and stop callbacks do nothing.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Sends the chosen font size to the dialog's result receiver
 */
class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Read for its package-private label and receiver fields.
     */
    final FontSizeDialog fontSizeDialog;

    /**
     * @param fontSizeDialog
     *            parent dialog
     */
    FontSizeSeekBarListener(final FontSizeDialog fontSizeDialog) {
        this.fontSizeDialog = fontSizeDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.
     * widget.SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Without a receiver nothing happens, not even the label update. Changes from code and
        // from the user are handled alike: progress 8 shows 20 and sends result code 1 with
        // "fontSize" set to 20.
        if (this.fontSizeDialog.resultReceiver != null) {
            this.fontSizeDialog.sizeText.setText(String.valueOf(progress + 12));
            Bundle bundle = new Bundle();
            bundle.putInt("fontSize", progress + 12);
            this.fontSizeDialog.resultReceiver.send(1, bundle);
        }
    }
}
