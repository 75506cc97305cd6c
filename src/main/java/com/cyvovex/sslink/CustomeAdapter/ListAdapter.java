/*
 * List adapter that shows an icon, a name and a checkbox per row, taken from parallel lists and a
 * boolean array, and reuses rows through a view holder. Checking a box pops a long toast with that
 * row's name. The checked array is only read, and the box state is never written back to it.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovex.sslink.R;

import java.util.List;

public class ListAdapter extends BaseAdapter{
	/**
	 * images sets the row count, so names and checked must cover at least as many positions.
	 */
	List images,names;
	 Activity activity;
	 boolean []checked;

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		
		LayoutInflater inflater = activity.getLayoutInflater();
	    ViewHolder holder = null;

	    if (convertView == null) {
	      convertView = inflater.inflate(R.layout.appscheckbox, null);
          convertView.setClickable(true);
          convertView.setFocusable(true);
          
	      holder = new ViewHolder();
	      holder.label = (TextView)convertView.findViewById(R.id.textView16);
	      holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
	      holder.icon = (ImageView)convertView.findViewById(R.id.imageView2);
	      // Final copy of the holder for the listener. The listener reads the label when it fires,
	      // so it shows the name the row holds at that moment.
	      final ViewHolder labelHolder = holder;
	      holder.checkBox
          .setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            	
            	// Fires for changes made in code too. Binding a row whose checked entry is true
            	// onto an unchecked recycled box also shows the toast.
            	if(isChecked)
            	{
            		Toast.makeText(activity, labelHolder.label.getText().toString(), Toast.LENGTH_LONG).show();
            	}
             
            }
          });
	      convertView.setTag(holder);
	    } else {
	      holder = (ViewHolder) convertView.getTag();
	    }
	    holder.icon.setImageDrawable((Drawable)images.get(position));
	    holder.label.setText(names.get(position).toString());
	    if(checked[position])
	    holder.checkBox.setChecked(true);
	    else
	    holder.checkBox.setChecked(false);
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView label;
		CheckBox checkBox;
		ImageView icon;
	}

}
