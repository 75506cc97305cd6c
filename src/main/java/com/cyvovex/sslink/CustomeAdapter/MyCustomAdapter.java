/*
 * Binds a list of models into checkbox rows, caching views in a holder stored as each row's tag. A
 * click listener on the checkbox writes the box's new state into the model held in its tag.
 * getView re-points that tag at every rebind.
 */
package com.cyvovex.sslink.CustomeAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;

import java.util.ArrayList;

/**
 * Checkbox list adapter over models. The title shows the app name.
 */
public class MyCustomAdapter extends ArrayAdapter<Model>{
 
  
  private ArrayList<Model>models;
  private Activity activity;

  /**
   * Protected, so instances can only be made from this package or a subclass.
   */
  protected MyCustomAdapter(Activity activity, ArrayList<Model> models) {
    super(activity, R.layout.appscheckbox, models);
    this.activity = activity;
    this.models = models;
  }
 
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
   
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) activity
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infalInflater.inflate(R.layout.appscheckbox, null);
     
      holder = new ViewHolder();
      holder.title = (TextView) convertView.findViewById(R.id.textView16);
     
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
      
      holder.icon=(ImageView)convertView.findViewById(R.id.imageView2);
     

      convertView.setTag(holder);
     
      // A click listener, unlike a checked-change listener, does not fire when getView calls
      // setChecked. Binding therefore never writes to a model, and the tag may be set after the
      // box state.
      holder.checkBox.setOnClickListener( new View.OnClickListener() {  
        public void onClick(View v) {  
          CheckBox cb = (CheckBox) v ;  
          Model element = (Model) cb.getTag();  
          element.setChecked(cb.isChecked());  
        }  
      }); }  
    else {
      holder = (ViewHolder) convertView.getTag();
    }
   
    Model element = models.get(position);
    holder.title.setText(element.getName());
    holder.checkBox.setChecked(element.isChecked());
    // Points the box at the model for this position, so a later click updates that model and not
    // one from an earlier use of the row.
    holder.checkBox.setTag(element);

    return convertView;
  }
 
  private class ViewHolder {
    TextView title;
  
    CheckBox checkBox;
    ImageView icon;
  }

}
