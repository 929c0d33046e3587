/*
 * Turns a list of File objects into list rows that show a folder or document icon, the name, and
 * the last-modified date and time. Rows are inflated once and then reused through convertView.
 * Dates follow the device's locale and its 12/24-hour setting.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * Held as given, not copied; getCount and getItem read it directly, so it must not be null.
	 */
	private final List files;
	private DateFormat dateFormat;
	private DateFormat timeFormat;

	public FileListAdapter(Context context, List files)
	{
		this.context = context;
		this.files = files;
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
		timeFormat = android.text.format.DateFormat.getTimeFormat(context);
	}

	@Override
	public int getCount()
	{
		return files.size();
	}

	@Override
	public Object getItem(int position)
	{
		return files.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0; the fragment's click handler reads the item by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(LayoutIds.list_item_file, parent, false);			
		}

		ImageView imageView = (ImageView)convertView.findViewById(ViewIds.imageView1);
		TextView nameView = (TextView) convertView.findViewById(ViewIds.textView1);
		TextView dateView = (TextView) convertView.findViewById(ViewIds.textView2);
		File file = (File)getItem(position);
		if(file.isDirectory())
		{
			imageView.setImageResource(DrawableIds.ic_dir);
		}
		else
		{
			imageView.setImageResource(DrawableIds.ic_doc);
		}
		nameView.setText(file.getName());
		// lastModified is in milliseconds since the epoch, or 0 when unknown, which shows as the
		// epoch date.
		Date date = new Date(file.lastModified());
		dateView.setText(dateFormat.format(date) + " " + timeFormat.format(date));
		
		return convertView;
	}
}
