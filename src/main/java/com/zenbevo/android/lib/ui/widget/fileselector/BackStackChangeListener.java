/*
 * Keeps the selector's path line in step with the fragment back stack, and closes the activity as
 * cancelled once back navigation leaves no directory listing.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener
{
	final FileSelectorActivity activity;

	BackStackChangeListener(FileSelectorActivity activity)
	{
		this.activity = activity;
	}

	// Shows the current directory's path, or closes the selector when none is left
	@Override
	public void onBackStackChanged()
	{
        FileListFragment f = (FileListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content);
        // Popping the last entry, the root listing, leaves no fragment here, so backing past the
        // root ends the selector.
        if(f == null || f.getDirectory() == null)
        {
        	activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        else
        {
        	activity.pathView.setText(f.getDirectory().getPath());
        }
	}
}
