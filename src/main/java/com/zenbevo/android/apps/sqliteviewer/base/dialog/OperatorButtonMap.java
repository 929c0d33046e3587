/*
 * Maps each operator button's view id to the text it inserts into the search field; SearchDialog
 * shows the trimmed text as the button label.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.util.SparseArray;

import com.zenbevo.android.apps.sqliteviewer.base.ViewIds;

/**
 * Map for Operator Buttons
 */
final class OperatorButtonMap extends SparseArray {

    /**
     * Constructor
     */
    OperatorButtonMap() {
        super();
        // Keyword and comparison texts end in a space so the next token is separated; "%" and the
        // quote do not.
        put(ViewIds.Button01, "< ");
        put(ViewIds.Button02, "<= ");
        put(ViewIds.Button03, "= ");
        put(ViewIds.Button04, ">= ");
        put(ViewIds.Button05, "> ");
        put(ViewIds.button06, "LIKE ");
        put(ViewIds.button07, "AND ");
        put(ViewIds.button08, "OR ");
        put(ViewIds.button09, "%");
        put(ViewIds.button10, "\"");

    }
}
