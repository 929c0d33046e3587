/*
 * Shows one directory's contents as a list and forwards taps on entries to the hosting activity.
 * The path arrives as a "dir" argument, and onCreate checks it before starting a DirectoryLoader
 * that fills the list later. onAttach sets the listener and onDetach clears it and cancels the
 * loader, so neither results nor clicks reach a fragment that has left its activity.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

public class FileListFragment extends ListFragment
{
    private OnFileSelectedListener listener;
    /**
     * Package-visible so DirectoryLoader can read it; it stays null when no arguments were given,
     * which the loader reports as an access error.
     */
    File directory;
    private DirectoryLoader loader;

    public static FileListFragment newInstance(String dir, int mode)
    {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString("dir", dir);
        fragment.setArguments(args);
        return fragment;
    }

    public File getDirectory()
    {
    	return directory;
    }

    public FileListFragment()
    {
    }

    // Checks the directory argument, then lists its entries in the background
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
        {
            String dirname = getArguments().getString("dir");
            File fileInfo;
            if(dirname == null
            		|| !(fileInfo = new File(dirname)).exists()
            		|| !fileInfo.isDirectory())
            {
                Toast.makeText(getActivity(), getString(StringIds.error_dir_access), Toast.LENGTH_SHORT).show();
                // Returning early leaves loader null, which onDetach checks before cancelling.
                getFragmentManager().popBackStack();
                return;
            }

            directory = fileInfo;
        }

        loader = new DirectoryLoader(this);
        loader.execute(new Void[0]);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
        	listener = (OnFileSelectedListener) activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
        // A listing still running must not reach this fragment once it is gone.
        if(loader != null)
        {
            // cancel(false) does not interrupt the worker thread; it only keeps onPostExecute from
            // running.
            loader.cancel(false);
        }
    }

    // Passes the clicked file to the listener
    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
    	super.onListItemClick(l, v, position, id);
    	// listener is null once onDetach() has run, so later clicks are dropped.
    	if(listener != null)
    	{
    		listener.onFileSelected((File)l.getItemAtPosition(position));
    	}
    }
}
