/*
 * Shows a message as a long toast using the owning adapter's activity; TableDataAdapter.showToast
 * passes it to runOnUiThread so the toast is made on the UI thread.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final TableDataAdapter owner;
	final String message;

	ToastRunnable(final TableDataAdapter owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
	}
}
