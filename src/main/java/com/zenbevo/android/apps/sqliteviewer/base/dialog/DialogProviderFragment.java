/*
 * Lets a fragment or activity supply any dialog through a DialogFragment shell. newInstance stores
 * the request code and the caller's arguments in the fragment arguments, so they survive
 * recreation. onCreate reads them back, and onAttach resolves the DialogProvider from the target
 * fragment or else from the host activity. onCreateDialog then hands both values to that provider.
 * The provider reference is held only between attach and detach.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Dialog Provider Fragment
 */
public class DialogProviderFragment extends DialogFragment {

    /** requestCode */
    private int requestCode;

    /** dialog provider */
    private DialogProvider provider;

    /** arguments */
    private Bundle args;

    /**
     * @param target
     *            target fragment
     * @param requestCode
     *            requestCode
     * @param args
     *            arguments
     * @return new instance
     */
    public static DialogProviderFragment newInstance(final Fragment target, final int requestCode, final Bundle args) {
        // With a target, the same request code is also registered as the target request code;
        // without one, onAttach falls back to the host activity.
        DialogProviderFragment instance = new DialogProviderFragment();
        if (target != null) {
            instance.setTargetFragment(target, requestCode);
        }

        // The caller's bundle is nested under "args" so it cannot clash with the "requestCode"
        // key.
        Bundle arguments = new Bundle();
        arguments.putInt("requestCode", requestCode);
        arguments.putBundle("args", args);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     *
     * @param requestCode
     *            request Code
     * @param args
     *            arguments
     * @return new instance
     */
    public static DialogProviderFragment newInstance(final int requestCode, final Bundle args) {
        return DialogProviderFragment.newInstance(null, requestCode, args);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the request code stays 0 and args stays null, and both are passed to
        // the provider unchanged.
        if (this.getArguments() != null) {
            this.requestCode = this.getArguments().getInt("requestCode");
            this.args = this.getArguments().getBundle("args");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // A target fragment takes precedence over the activity; whichever is chosen must implement
        // DialogProvider, or the cast failure is rethrown with a message naming the object.
        Fragment target = this.getTargetFragment();
        if (target != null) {
            try {
                this.provider = (DialogProvider) target;
            } catch (ClassCastException e) {
                throw new ClassCastException(target + " must implement IDialogProvider");
            }
        } else {
            try {
                this.provider = (DialogProvider) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException("target fragment must be set or " + activity
                        + " must implement IDialogProvider");
            }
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
        this.provider = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Relies on onAttach having set the provider; the dialog shown is whatever the provider
        // builds for this request code and these arguments.
        return this.provider.createDialog(this.requestCode, this.args);
    }
}
