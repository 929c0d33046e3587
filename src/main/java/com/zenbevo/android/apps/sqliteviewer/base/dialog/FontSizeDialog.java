/*
 * Shows a seek bar for choosing a font size and reports each change to a ResultReceiver. The
 * starting size comes from saved state when the dialog is recreated, else from the "fontSize"
 * argument set by newInstance. The seek bar maps progress 0 to 36 onto sizes 12 to 48.
 * FontSizeSeekBarListener sends code 1 with the new size on every change, FontSizeCloseListener
 * dismisses the dialog, and cancelling sends code 0 with no data.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbevo.android.apps.sqliteviewer.base.LayoutIds;
import com.zenbevo.android.apps.sqliteviewer.base.ViewIds;

/**
 * Font Size Dialog
 */
public class FontSizeDialog extends DialogFragment {
    /** SeekBar */
    private SeekBar seekBar;

    /** Font Size TextView */
    TextView sizeText;

    /** Close Button */
    private Button closeButton;

    /** Result Receiver */
    ResultReceiver resultReceiver;

    /**
     * @param size
     *            font size
     * @return new instance
     */
    public static FontSizeDialog newInstance(final int size) {
        FontSizeDialog instance = new FontSizeDialog();

        Bundle args = new Bundle();
        args.putInt("fontSize", size);
        instance.setArguments(args);
        return instance;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateDialog(Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a size chosen before recreation is restored
        // rather than the initial one.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }
        int fontSize = bundle.getInt("fontSize");

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = alert.getLayoutInflater();
        View view = inflater.inflate(LayoutIds.font_dialog, null);

        // SeekBar
        seekBar = (SeekBar) view.findViewById(ViewIds.seekBar);
        sizeText = (TextView) view.findViewById(ViewIds.textView);
        // Close Button
        closeButton = (Button) view.findViewById(ViewIds.button);

        // the seek bar progress is the font size minus 12
        sizeText.setText(String.valueOf(fontSize));
        // With max 36 and the offset of 12, progress 8 stands for size 20 and the top of the bar
        // for size 48.
        seekBar.setMax(36);
        seekBar.setProgress(fontSize - 12);
        // The listener is attached after setProgress, so the initial position is not sent to the
        // result receiver.
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
        closeButton.setOnClickListener(new FontSizeCloseListener(this));

        // build dialog
        alert = new AlertDialog.Builder(getActivity()).setView(view).setTitle("Font Size").create();

        return alert;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onSaveInstanceState(Bundle)
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateDialog when the dialog is recreated.
        outState.putInt("fontSize", seekBar.getProgress() + 12);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.DialogFragment#onCancel(android.content.DialogInterface
     * )
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling without a receiver reports nothing; with one, result code 0 and a null bundle
        // are sent.
        if (this.resultReceiver != null) {
            this.resultReceiver.send(0, null);
        }
    }

    /**
     *
     * @param resultReceiver
     *            result receiver
     */
    public void setResultReceiver(final ResultReceiver resultReceiver) {
        // Must be set before the seek bar moves or the dialog is cancelled for those events to be
        // reported; the listeners read this field directly.
        this.resultReceiver = resultReceiver;
    }

}
