/*
 * Builds the search dialog: a text field with autocomplete from past searches, a spinner of column
 * names and a row of operator buttons. The spinner and the buttons insert into the same field, and
 * OK hands the text to the result receiver through SearchConfirmListener. Everything comes from
 * the arguments set by newInstance and is read fresh on every onCreateDialog. Operator buttons
 * work only when the "isPro" flag is set; otherwise they are made unclickable and a message that
 * opens the pro invitation is shown.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import com.zenbevo.android.apps.sqliteviewer.base.StringResourceIds;
import com.zenbevo.android.apps.sqliteviewer.base.ViewIds;
import com.zenbevo.android.apps.sqliteviewer.base.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Search Dialog
 */
public class SearchDialog extends DialogFragment {

    /** Map for Operator Buttons */
    private static final SparseArray operatorButtons = new OperatorButtonMap();

    /** Result Receiver */
    ResultReceiver resultReceiver;

    /**
     *
     * @param columnList
     *            List of column name
     * @param history
     *            search history
     * @param isPro
     *            is pro
     * @return new instance
     */
    public static SearchDialog newInstance(final ArrayList columnList, final ArrayList history, final boolean isPro) {
        // The column list and history are stored as string array lists; the column list must be
        // non-null, since onCreateDialog copies it.
        SearchDialog dialog = new SearchDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("columnList", columnList);
        args.putStringArrayList("history", history);
        args.putBoolean("isPro", isPro);
        dialog.setArguments(args);
        return dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateDialog(Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A copy, so a recreated dialog does not add the placeholder to the arguments again.
        List columns = new ArrayList(args.getStringArrayList("columnList"));

        ArrayList<String> history = args.getStringArrayList("history");

        boolean isPro = args.getBoolean("isPro");

        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = alert.getLayoutInflater();
        View view = inflater.inflate(LayoutIds.search_dialog, null);

        AutoCompleteTextView editText = (AutoCompleteTextView) view.findViewById(ViewIds.editText1);
        Spinner spinner = (Spinner) view.findViewById(ViewIds.spinner1);

        // The "---" placeholder at position 0 is what the spinner shows first;
        // SearchSpinnerListener ignores position 0 and resets to it after each pick.
        columns.add(0, "---");
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, columns);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Without history the field gets no autocomplete adapter.
        if (history != null) {
            ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.select_dialog_item, history);
            editText.setAdapter(autoCompleteAdapter);
        }

        editText.setOnClickListener(new SearchDropDownListener(this, editText));

        // Each key in the shared operator map must name a Button in the layout. The label is
        // trimmed, but the inserted text keeps its trailing space, so the button labelled AND
        // inserts "AND ".
        for (int i = 0; i < SearchDialog.operatorButtons.size(); i++) {
            Button button = (Button) view.findViewById(SearchDialog.operatorButtons.keyAt(i));
            String operator = (String) SearchDialog.operatorButtons.valueAt(i);
            button.setText(operator.trim());
            if (isPro) {
                button.setOnClickListener(new SearchInsertTextListener(this, editText, operator));
            } else {
                // Non-pro buttons stay visible but get no listener and ignore clicks.
                button.setClickable(false);
            }
        }

        View proMessage = view.findViewById(ViewIds.message_for_pro);
        if (isPro) {
            proMessage.setVisibility(View.GONE);
        } else {
            proMessage.setVisibility(View.VISIBLE);
            proMessage.setOnClickListener(new SearchProMessageListener(this));
        }

        spinner.setOnItemSelectedListener(new SearchSpinnerListener(this, spinner, editText));

        // Dialog Creation
        alert = new AlertDialog.Builder(getActivity()).setTitle(StringResourceIds.menu_search)
                .setPositiveButton(android.R.string.ok, new SearchConfirmListener(this, editText))
                .setNegativeButton(android.R.string.no, null).setView(view).create();

        return alert;
    }

    /**
     *
     * @param resultReceiver
     *            result receiver
     */
    public void setResultReceiver(final ResultReceiver resultReceiver) {
        // Package-private field read by SearchConfirmListener; set it before OK is pressed, or the
        // search text is not delivered.
        this.resultReceiver = resultReceiver;
    }
}
