/*
 * Grid adapter that shows a title and an image per cell, and marks a cell with a label image when
 * its key appears in a list of selected keys. The titles, images and keys lists are read by the
 * same position. titles decides the cell count, so the other two must be at least as long.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.sslink.R;

import java.util.List;

public class CustomGrid extends BaseAdapter {

    List<Drawable> images;
    List<String> titles,keys,selectedKeys;
    private Context context;

	public CustomGrid(Context context, List<String> titles, List<Drawable> images, List<String> keys, List<String> selectedKeys) {
		this.context = context;
		this.titles = titles;
		this.images = images;
		this.keys = keys;
		this.selectedKeys = selectedKeys;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed: getItem gives null and getItemId gives 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View grid;
		// Inflates only when no recycled cell is offered. A reused cell has its text, image and
		// label fully rebound below, so nothing from its earlier position shows.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.grid_single, null);

		}else{
			grid=convertView;
		}
		
		TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
		ImageView label=(ImageView)grid.findViewById(R.id.label);
		textView.setText(titles.get(position));
		imageView.setImageDrawable(images.get(position));
		// Compares string forms of the keys. Any match makes the label visible, and duplicate keys
		// have the same effect. With no match the label is hidden, also on a recycled cell.
		label.setVisibility(View.GONE);
		// Example: keys [a, b] with selectedKeys [b] shows the label at position 1 only.
		for(int i=0;i<selectedKeys.size();i++){
			if(selectedKeys.get(i).toString().equals(keys.get(position).toString()))
			{
				label.setVisibility(View.VISIBLE);
			}
		}
		
		return grid;
	}

}
