package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Dialog Provider
 */
public interface DialogProvider {

    /**
     *
     * @param requestCode
     *            requestCode
     * @param args
     *            arguments
     * @return Dialog instance
     */
    Dialog createDialog(final int requestCode, final Bundle args);
}
