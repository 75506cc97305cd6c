/*
 * Grid adapter that binds each model's name, icon and checked flag into a cell, caching the cell's
 * views in a holder kept as the view's tag. A new cell is set up once, including a font loaded
 * from assets. Recycled cells skip that work and are only rebound from the model at their new
 * position.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;

import java.util.List;

/**
 * Grid adapter backed by the models list. The title shows the app name, and the checkbox only
 * mirrors the model's checked flag.
 */
public class CustomGrid2 extends ArrayAdapter<Model> {
	
    private final List<Model> models;
    private Activity activity;

    public CustomGrid2(Activity context, List<Model> model) {
		super(context,R.layout.grid_single, model);
		this.activity = context;
		this.models =model;
	}
    
    /**
     * Holds the views found once per inflated cell, so rebinding avoids repeated lookups. The
     * label view is cached but given no value in this class.
     */
    static class ViewHolder {
        protected TextView title;
        protected ImageView label;
        protected ImageView image;
        protected CheckBox checkBox;
      }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		if (convertView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.grid_single, null);
		
		ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) convertView.findViewById(R.id.grid_text);
        // The font is loaded for each newly inflated cell, and a recycled cell keeps the typeface
        // it already has.
        Typeface face=Typeface.createFromAsset(activity.getAssets(),
                "angelina.otf");
        viewHolder.title.setTypeface(face);
        viewHolder.label = (ImageView) convertView.findViewById(R.id.label);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.grid_image);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox2);
        convertView.setTag(viewHolder);
        // Both branches point the checkbox tag at the model now shown, so the tag never refers to
        // a model from an earlier position.
        viewHolder.checkBox.setTag(models.get(position));
		}else{
			 ((ViewHolder) convertView.getTag()).checkBox
             .setTag(models.get(position));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		  holder.title.setText(models.get(position).getName());
		  holder.image.setImageDrawable(models.get(position).getIcon());
	      holder.checkBox.setChecked(models.get(position).isChecked());
	      
		return convertView;
	}

}
