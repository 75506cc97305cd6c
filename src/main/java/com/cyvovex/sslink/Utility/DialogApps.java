/*
 * Single-choice app picker. A row tap records the app's name and package, sets the selected flag,
 * colours the caller's card and writes the app name into it, then closes the dialog. The caller
 * reads selected, selectedName and selectedPackage after dismissal.
 */
package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovex.sslink.CustomeAdapter.Applistitem;
import com.cyvovex.sslink.R;

import java.util.List;

public class DialogApps extends Dialog {
    Activity activity;
    CardView card;
    List icons;
    List appNames;
    List packageNames;
    ListView listView;
    TextView titleView;

    /**
     * Reset to false in onCreate and set true only by a row tap. If the dialog is closed any other
     * way it stays false and the two strings keep their earlier values.
     */
    boolean selected ;
    String selectedPackage,selectedName;

    public DialogApps(Activity activity, List icons, List appnames, List packages, CardView card){
        super(activity);
        this.icons = icons;
        this.appNames = appnames;
        this.packageNames = packages;
        this.activity = activity;
        this.card = card;
    }
    @Override
    protected void onCreate(Bundle savesInstanceState){
        super.onCreate(savesInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogchooseapp2);
        // Reset on each creation, so a value left from an earlier showing does not count as a new
        // choice.
        selected = false;
        titleView = (TextView)findViewById(R.id.appname);
        listView = (ListView) findViewById(R.id.listView);
        // build the icons,names,packagenames to the list adapter
        Applistitem adapter = new Applistitem(activity, icons, appNames, packageNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same parallel lists the adapter was built from, so the name
                // and package belong to one app.
                selectedName = appNames.get(position).toString();
                selectedPackage = packageNames.get(position).toString();
                selected = true;
                // The card must have a RelativeLayout as its first child whose second child is a
                // TextView; any other layout makes the casts on the next line throw.
                card.setCardBackgroundColor(Color.parseColor("#cee9ce"));
                ((TextView)((RelativeLayout)card.getChildAt(0)).getChildAt(1)).setText(appNames.get(position).toString());
                // Dismissed only after the fields and card are updated, so listeners on dismissal
                // see the new choice.
                dismiss();

            }
        });
    }
}
