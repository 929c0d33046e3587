/*
 * Reads a fragment's directory on a background thread and hands the sorted entries back to that
 * fragment on the main thread. The raw AsyncTask callbacks forward to buildFileList and
 * showResult. A null list means the directory could not be read, and showResult treats that as an
 * error rather than as an empty folder.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DirectoryLoader extends AsyncTask
{
	final FileListFragment fragment;
    
	DirectoryLoader(FileListFragment fragment)
    {
		this.fragment = fragment;
    }
    
	@Override
	protected Object doInBackground(Object[] params)
	{
		return buildFileList((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		showResult((List)result);
	}

	// Directories first, then files, each sorted
	protected List buildFileList(Void ... voids)
    {
        List list;
		// listFiles gives null for an unreadable directory, and that is passed on as null rather
		// than as an empty list.
		if(fragment.directory == null || fragment.directory.listFiles() == null)
        {
            list = null;
        }
        else
        {
	        list = new ArrayList();
	        List filelist = new ArrayList();
	        for(File file : fragment.directory.listFiles())
	        {
	        	if(file.isDirectory())
	        	{
	        		list.add(file);
	        	}
	        	else
	        	{
	        		filelist.add(file);
	        	}
	        }
	        // File.compareTo compares path strings case-sensitively on Android, so "B.txt" sorts
	        // before "a.txt".
	        Collections.sort(list);
	        Collections.sort(filelist);
	        list.addAll(filelist);
        }
		return list;
    }

    @SuppressWarnings("rawtypes")
	protected void showResult(List list)
    {
        if(list == null)
        {
            Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.error_dir_access), Toast.LENGTH_SHORT).show();
            // Going back leaves the folder on screen; a folder further down the stack stays.
            if(fragment.isVisible())
            {
                fragment.getFragmentManager().popBackStack();
            }
        }
        else if(list.size() == 0)
        {
        	fragment.setEmptyText(fragment.getString(StringIds.empty_dir));
        	// With no adapter, the list shows the empty text set just above instead of rows.
        	fragment.setListAdapter(null);
        }
        else
        {
        	fragment.setListAdapter(new FileListAdapter(fragment.getActivity(), list));
        }
    }
}
