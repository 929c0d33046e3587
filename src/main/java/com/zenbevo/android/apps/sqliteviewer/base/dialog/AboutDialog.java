/*
 * Builds the about box: a throwaway AlertDialog supplies a layout inflater for the about layout,
 * the installed version name and an optional description are written into that view, and a second
 * AlertDialog with an OK button and the app name as title wraps the view and is returned.
 */
package com.zenbevo.android.apps.sqliteviewer.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbevo.android.apps.sqliteviewer.base.LayoutIds;
import com.zenbevo.android.apps.sqliteviewer.base.StringResourceIds;
import com.zenbevo.android.apps.sqliteviewer.base.ViewIds;

/**
 * About Application Dialog
 */
public class AboutDialog extends DialogFragment {

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.DialogFragment#onCreateDialog(Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Created only to borrow its layout inflater; the dialog actually returned is built at the
        // end.
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = alert.getLayoutInflater();
        View view = inflater.inflate(LayoutIds.about_dialog, null);

        // version info
        String name = "";
        TextView versionView = (TextView) view.findViewById(ViewIds.version);
        try {
            // The version comes from the package manager's record of this app's own package; if
            // the package is not found, the stack trace is printed and the version view keeps
            // whatever text the layout gives it.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    PackageManager.GET_META_DATA);
            name = info.versionName;
            versionView.setText(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // about description
        String aboutDescription = getString(StringResourceIds.about_description);
        // The description view is made visible and filled only when the resource text is
        // non-empty; otherwise it keeps its layout visibility.
        if (!"".equals(aboutDescription)) {
            TextView descriptionView = (TextView) view.findViewById(ViewIds.description);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(aboutDescription);
        }

        // build dialog
        alert = new AlertDialog.Builder(getActivity()).setPositiveButton(android.R.string.ok, null).setTitle(StringResourceIds.app_name)
                .setView(view).create();

        return alert;
    }
}
