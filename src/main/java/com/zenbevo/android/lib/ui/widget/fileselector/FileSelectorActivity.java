/*
 * Hosts the file picker. It opens a stack of directory listings and moves deeper when a folder is
 * tapped. A chosen readable file goes back to the caller as a file Uri with RESULT_OK. Each
 * listing is its own back-stack entry, so back climbs one folder at a time.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileSelectorActivity extends FragmentActivity implements OnFileSelectedListener
{
    /**
     * Package-visible so BackStackChangeListener can show the current path in it.
     */
    TextView pathView;
    private Button cancelButton;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_file_selector);
        setTitle("Select File");
        // Below API 14 the window is stretched to full width and sized to its content height.
        if(Build.VERSION.SDK_INT < 14)
        {
            getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        pathView = (TextView) findViewById(ViewIds.textView1);
        cancelButton = (Button) findViewById(ViewIds.cancel_button);
        pathView.setHorizontallyScrolling(true);
        pathView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelButton.setOnClickListener(new CancelClickListener(this));
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));

        // On a restore the fragment manager brings back the saved stack, so the startup listings
        // are built only on a fresh start.
        if(savedInstanceState == null)
        {
            String status = Environment.getExternalStorageState();
            File dir;
            if(Environment.MEDIA_MOUNTED.equals(status)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(status))
            {
                dir = Environment.getExternalStorageDirectory();
            }
            else
            {
                // Without mounted storage, the listing starts at the filesystem root.
                dir = new File("/");
            }

            // Open every directory from the root down to the start directory
            List list = new ArrayList();
            list.add(dir);
            File parent = dir;
            // Each parent goes to the front, so "/mnt/sdcard" yields "/", "/mnt", "/mnt/sdcard",
            // and back then walks up one level per press.
            while((parent = parent.getParentFile()) != null)
            {
                list.add(0, parent);
            }

            for(Iterator i = list.iterator(); i.hasNext();)
            {
            	File file = (File) i.next();
            	showDirectory(file);
            }
        }
	}

	@Override
    public void onFileSelected(File file)
    {
        if(file.isDirectory())
        {
            showDirectory(file);
        }
        else if(file.canRead())
        {
            Intent data = new Intent();
            data.setData(Uri.fromFile(file));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        else
        {
            // An unreadable file leaves the selector open after a short message.
            Toast.makeText(getApplicationContext(), getText(StringIds.error_file_access), Toast.LENGTH_SHORT).show();
        }
    }

	private void showDirectory(File dir)
    {
		// Each call pushes a new back-stack entry that replaces the listing in the content area.
		FileListFragment f = FileListFragment.newInstance((dir != null) ? dir.getPath() : null, 0);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(ViewIds.content, f)
            .addToBackStack("content")
            .commit();
    }
}
