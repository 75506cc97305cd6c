/*
 * Same app-list dialog as DialogApplist, built on InteractiveArrayAdapter2 and with a single
 * constructor. It builds Model rows from parallel icon, name and package lists. A tap on any row
 * dismisses the dialog.
 */
package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.sslink.CustomeAdapter.InteractiveArrayAdapter2;
import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;

import java.util.ArrayList;
import java.util.List;

public class DialogApplist2 extends Dialog {
    Activity activity;

    List icons;
    List appNames;
    List packageNames;
    /**
     * Starts empty and no code in this class adds to it, so onCreate takes the branch chosen by
     * showCheckBoxes.
     */
    List<String> preselectedNames = new ArrayList<String>();
    ListView listView;
    TextView titleView;
    ArrayList models;
    InteractiveArrayAdapter2 adapter;
    boolean showCheckBoxes = false;

    public DialogApplist2(Activity activity, List icons, List appnames, List packages, boolean showCheck){
        super(activity);
        this.icons = icons;
        this.appNames = appnames;
        this.packageNames = packages;
        this.activity = activity;
        this.showCheckBoxes = showCheck;
    }
    @Override
    protected void onCreate(Bundle savesInstanceState){
        super.onCreate(savesInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogchooseapp2);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                "angelina.otf");
        titleView = (TextView)findViewById(R.id.appname);
        titleView.setTypeface(typeface);
        listView = (ListView) findViewById(R.id.listView);
        // build the icons,names,packagenames to Model
        if(preselectedNames.size()>0){
            // Checks every row whose package equals a preselected name, so a package listed twice
            // is checked in both rows.
            List<Model> models1 = buildModels();
            for(int i=0;i<preselectedNames.size();i++){
                for(int j=0;j<models1.size();j++){
                    if(models1.get(j).getPackageName().equals(preselectedNames.get(i))){
                        models1.get(j).setChecked(true);
                    }
                }

            }

            adapter = new InteractiveArrayAdapter2(activity, models1);

        }
        else{
            // false uses the two-argument adapter; true passes true as the third argument.
            if(!showCheckBoxes){
                adapter = new InteractiveArrayAdapter2(activity, buildModels());
            }
            else{
                adapter = new InteractiveArrayAdapter2(activity, buildModels(),true);
            }

        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap only closes the dialog; this class keeps no record of which row was
                // tapped.
                dismiss();

            }
        });
    }

    // builldin moedles
    private List<Model> buildModels() {
        // Replaced on every call, and the adapter keeps the list returned here.
        models = new ArrayList<Model>();
        for(int i=0;i<icons.size();i++){
            // The three lists are read by the same index i, and icons.size() bounds the loop.
            models.add(createModel(appNames.get(i).toString(),packageNames.get(i).toString(),(Drawable)icons.get(i)));
        }


        return models;
    }

    private Model createModel(String name, String packageName, Drawable icon) {
        return new Model(name, packageName, icon);
    }
}
