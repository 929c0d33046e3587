package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import java.util.List;

/**
 * Selection Dialog Listener
 */
public interface SelectionDialogListener {

    /**
     *
     * @param requestCode
     *            request Code
     * @param items
     *            Item List
     * @param selectedNumber
     *            clicked item position
     */
    void onSelectionMade(final int requestCode, final List items, final int selectedNumber);

    /**
     *
     * @param requestCode
     *            request Code
     */
    void onSelectionCancelled(final int requestCode);
}
