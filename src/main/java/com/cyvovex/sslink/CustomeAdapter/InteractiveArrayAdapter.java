/*
 * List adapter of models with a checkbox per row, where checking a row can be written to the
 * PRELAUNCHAPPSLOCK table in the private EMAMPOR database. The three-argument constructor opens
 * that database and marks the models whose package name already has a row. getView then binds the
 * rows. A checkbox listener keeps each model's flag in line with the box, and also the table when
 * persisting is on. The checkbox tag links each row to the model it shows, and it must be set
 * before the box is checked.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;

import java.util.List;

public class InteractiveArrayAdapter extends ArrayAdapter<Model> {

	 
	  private final Activity activity;
	  private final List<Model> models;
	  /**
	   * Only the three-argument constructor sets this or opens the database. The listener touches
	   * the database only when this is true, so the two-argument form never needs a database.
	   */
	  private boolean persistChecks=false;
	  SQLiteDatabase database;

	  public InteractiveArrayAdapter(Activity activity, List<Model> model) {
		  super(activity, R.layout.appscheckbox, model);
	    this.activity = activity;
	    this.models = model;
	  }
	  
	  public InteractiveArrayAdapter(Activity activity, List<Model> model,boolean persistChecks) {
		  super(activity, R.layout.appscheckbox, model);
	    this.activity = activity;
	    this.models = model;
	    this.persistChecks=persistChecks;
	    database=activity.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
	    // Mark the models whose apps are already stored as locked
	    for(int i=0;i<model.size();i++){
	    	
	    	// Lookup by package name. A model without a row keeps whatever checked flag it already
	    	// had, since nothing here sets it to false.
	    	Cursor cursor=database.rawQuery("SELECT * FROM PRELAUNCHAPPSLOCK WHERE APPNAME=?", new String[]{String.valueOf(model.get(i).getPackageName())});
	    	
	    	if(cursor.getCount()>0)
	    	while(cursor.moveToNext())
	    	{
	    		model.get(i).setChecked(true);
	    	}
	    	cursor.close();
	    }
	  }

	  static class ViewHolder {
	    protected TextView title;
	    protected CheckBox checkBox;
	    protected ImageView icon;
	  }

	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) {

		  if (convertView == null) {
			
		      LayoutInflater inflater = activity.getLayoutInflater();
		      convertView = inflater.inflate(R.layout.appscheckbox, null);
		      final ViewHolder holder = new ViewHolder();
		      holder.title = (TextView) convertView
		          .findViewById(R.id.textView16);
		      holder.checkBox = (CheckBox) convertView
		          .findViewById(R.id.checkBox);
		      
		      holder.icon=(ImageView)convertView.findViewById(R.id.imageView2);

		      // Installed once per inflated row. It reads the model from the tag, so it acts on
		      // whichever model the row currently shows, and stores only a change of its state.
		      holder.checkBox
		          .setOnCheckedChangeListener(new OnCheckedChangeListener() {
		            @Override
		            public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
		              Model ele = (Model) holder.checkBox
		                  .getTag();
		              // Measured before the model is updated. Read afterwards it would always be
		              // false, and no change would ever be stored.
		              boolean changed = ele.isChecked() != isChecked;
		              ele.setChecked(buttonView.isChecked());
		              
		              if(persistChecks && changed){
		            	  if(buttonView.isChecked())
		            	  {
		            		  ContentValues values=new ContentValues();
		            		  values.put("APPNAME", ele.getPackageName());
		            		  database.insert("PRELAUNCHAPPSLOCK", null, values);
		            	  }
		            	  else
		            	  {
		            		  // Removes every row with this package name, so duplicate rows for
		            		  // one app are cleared together.
		            		  database.execSQL("DELETE FROM PRELAUNCHAPPSLOCK WHERE APPNAME=?", new Object[]{String.valueOf(ele.getPackageName())});
		            	  }
		              }
		            }
		          });
		      convertView.setTag(holder);
		      // The tag is set before setChecked below, so the listener fired by that call reads
		      // this position's model.
		      holder.checkBox.setTag(models.get(position));
		    } else {
		      // Reuse existing row view
		      ((ViewHolder) convertView.getTag()).checkBox
		          .setTag(models.get(position));
		  }
		    ViewHolder holder = (ViewHolder) convertView.getTag();
		    holder.title.setText(models.get(position).getName());
		    holder.icon.setImageDrawable(models.get(position).getIcon());
		   
		    // When a recycled row flips state here, the listener fires for this position's model,
		    // which already holds that state, so nothing is stored.
		    holder.checkBox.setChecked(models.get(position).isChecked());
		
	    return convertView;
	  }

}
