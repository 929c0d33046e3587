/*
 * Handles the Cancel button by reporting a cancelled result and closing the selector activity it
 * was built with.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final FileSelectorActivity activity;
    
	CancelClickListener(FileSelectorActivity activity)
    {
		this.activity = activity;
    }
    
	@Override
	public void onClick(View view)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
