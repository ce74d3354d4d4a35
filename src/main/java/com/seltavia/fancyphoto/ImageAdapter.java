/*
 * Grid adapter whose data lives in the static ViewFilesActivity.itemList rather than in the
 * adapter itself, so add, clear, getCount and getItem all read or change that shared list of file
 * paths. Each cell loads the file at its path into its picture view by URI.
 */
package com.seltavia.fancyphoto;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

public class ImageAdapter extends BaseAdapter{

	private final LayoutInflater mInflater;

	public ImageAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
	}

	void add(String path)
	{
		ViewFilesActivity.itemList.add(path);
	}
	void clear()
	{
		ViewFilesActivity.itemList.clear();
	}

	public int getCount()
	{
		return ViewFilesActivity.itemList.size();
	}

	public String getItem(int i)
	{
		return ViewFilesActivity.itemList.get(i);
	}

	public long getItemId(int position)
	{
		return position;
	}
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		View v = view;
		ImageView picture;

		if(v == null){
			v = mInflater.inflate(R.layout.grid_item, viewGroup, false);
			// The picture view is stored as a tag on the cell, keyed by its own id, so recycled
			// cells skip findViewById.
			v.setTag(R.id.picture, v.findViewById(R.id.picture));
		}
		picture = (ImageView)v.getTag(R.id.picture);
		picture.setImageURI(Uri.fromFile(new File(getItem(i))));

		return v;
	}
}
