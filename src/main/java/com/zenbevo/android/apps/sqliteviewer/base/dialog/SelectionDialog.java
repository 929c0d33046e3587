/*
 * Shows a titled list of strings and reports the clicked position to the host activity, which must
 * implement SelectionDialogListener. onAttach takes the activity as listener, and onCreate reads
 * the request code, title, items and an optional checked position from the arguments.
 * onCreateDialog builds a plain item list, or, when a checked position exists, a single-choice
 * list whose row is checked in onStart. Clicks go through SelectionClickListener to
 * onSelectionMade, and cancelling calls onSelectionCancelled, both with the request code.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection Dialog
 */
public class SelectionDialog extends DialogFragment {

    /** request code */
    int requestCode;

    /** selection items */
    List items;

    /** title */
    private String title;

    /** checked item */
    private Integer selectedItem;

    /** Click Listener */
    private final DialogInterface.OnClickListener clickListener = new SelectionClickListener(this);

    /** SelectionDialogListener */
    SelectionDialogListener listener;

    /** list */
    ListView listView;

    /**
     * @param requestCode
     *            request Code
     * @param title
     *            title
     * @param items
     *            selection item
     * @param selectedItem
     *            checked item
     * @return new instance
     */
    public static SelectionDialog newInstance(final int requestCode, final String title, final ArrayList items,
            final Integer selectedItem) {
        // The items are stored as a string array list; a null selectedItem leaves out the key,
        // which later selects the plain list.
        SelectionDialog instance = new SelectionDialog();

        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putString("title", title);
        args.putStringArrayList("selectionList", items);
        if (selectedItem != null) {
            args.putInt("selectedItem", selectedItem);
        }
        instance.setArguments(args);
        return instance;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            this.requestCode = args.getInt("requestCode");
            this.title = args.getString("title");
            this.items = args.getStringArrayList("selectionList");

            // The key check keeps a missing position apart from position 0, since getInt returns 0
            // for an absent key.
            if (args.containsKey("selectedItem")) {
                this.selectedItem = getArguments().getInt("selectedItem");
            } else {
                this.selectedItem = null;
            }
        }

        // With no items there is nothing to show, so the dialog builds none and removes itself;
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host's
        // state is saved.
        if (this.items == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog alert = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.title);

        // Plain mode: the items become an array for setItems, and no list view is kept.
        if (this.selectedItem == null) {
            builder.setItems((CharSequence[]) this.items.toArray(new String[this.items.size()]), this.clickListener);
            alert = builder.create();
        } else {
            // SimpleAdapter needs one map per row, so ["a", "b"] becomes [{item=a}, {item=b}], and
            // "item" is bound to the row's text view.
            List<Map<String,String>> list = new ArrayList<>();
            for (String item : (List<String>) this.items) {
                Map<String, String> map = new HashMap<>();
                map.put("item", item);
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(
                    getActivity(),
                    list,
                    android.R.layout.simple_list_item_single_choice,
                    new String[] {"item"},
                    new int[] {android.R.id.text1});
            // The binder sets each row's text on the single-choice CheckedTextView and reports the
            // binding as done.
            adapter.setViewBinder(new SelectionViewBinder(this));

            builder.setAdapter(adapter, this.clickListener);
            alert = builder.create();
            // Kept for onStart, which checks the saved row once the dialog is running; single
            // choice mode lets only one row be checked at a time.
            this.listView = alert.getListView();
            this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        return alert;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // The activity is the only listener source; a host that does not implement the
            // interface fails here with a ClassCastException naming it.
            this.listener = (SelectionDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSelectionDialogInteractionListener");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();

        // In plain mode listView is null and nothing is checked; otherwise a selectedItem of 2
        // checks the third row.
        if (this.listView != null && this.selectedItem != null) {
            this.listView.setItemChecked(this.selectedItem, true);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks and cancels after detach reach no activity; both places that call the
        // listener check it for null.
        this.listener = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        // The host hears of the cancel before the base class handles it; without an attached
        // listener the cancel is silent.
        if (this.listener != null) {
            this.listener.onSelectionCancelled(this.requestCode);
        }
        super.onCancel(dialog);
    }
}
