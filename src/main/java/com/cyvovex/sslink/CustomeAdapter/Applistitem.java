/*
 * List adapter that shows one row per entry, pairing an icon from one list with a label from
 * another at the same position.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.sslink.R;

import java.util.List;

public class Applistitem extends BaseAdapter {
	/**
	 * Raw lists, read by position. images holds Drawables and labels is turned into text with
	 * toString, so labels must be at least as long as images, which sets the count.
	 */
	List images,labels;
	CheckBox checkBox;
	private Context context;

	public Applistitem(Context context, List icons, List names, List packages) {
		this.context = context;
		this.images = icons;
		this.labels = names;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not the icon or the name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater lf=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over from an earlier row.
		View v=lf.inflate(R.layout.appscheckbox, null);
		ImageView iv=(ImageView)v.findViewById(R.id.imageView2);
		TextView tv=(TextView)v.findViewById(R.id.textView16);
		checkBox=(CheckBox)v.findViewById(R.id.checkBox);
		iv.setImageDrawable((Drawable) images.get(position));
		tv.setText(labels.get(position).toString());
		
		return v;
	}

}
