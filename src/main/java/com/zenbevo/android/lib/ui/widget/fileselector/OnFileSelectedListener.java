/*
 * Callback through which a listing hands a tapped entry to its host.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import java.io.File;

public interface OnFileSelectedListener
{
	public abstract void onFileSelected(File file);
}
