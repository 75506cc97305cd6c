/*
 * Dialog that lists apps in a ListView through an InteractiveArrayAdapter. It first turns three
 * parallel lists (icons, names, package names) into Model rows. Package names passed as
 * preselected start checked. A tap on any row dismisses the dialog. Once the dialog has been
 * created, the caller reads the checked packages through getSelectedNames, which reads the same
 * Model list the adapter shows.
 */
package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.sslink.CustomeAdapter.InteractiveArrayAdapter;
import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;

import java.util.ArrayList;
import java.util.List;

public class DialogApplist extends Dialog {
    Activity activity;
    CardView card;
    /**
     * icons, appNames and packageNames are matched by index. buildModels loops over icons.size(),
     * so the other two must be at least that long or get() throws.
     */
    List icons;
    List appNames;
    List packageNames;
    List<String> preselectedNames = new ArrayList<String>();
    ListView listView;
    TextView titleView;
    /**
     * Filled by buildModels during onCreate and read by getSelectedNames; it is the list the
     * adapter displays.
     */
    ArrayList models;
    InteractiveArrayAdapter adapter;
    /**
     * Chooses the three-argument adapter form, and only when no names are preselected.
     */
    boolean showCheckBoxes = false;


    public DialogApplist(Activity activity, List icons, List appnames, List packages, CardView card){
        super(activity);
        this.icons = icons;
        this.appNames = appnames;
        this.packageNames = packages;
        this.activity = activity;
        this.card = card;
    }

    /**
     * A name in preselectedNames starts checked when it equals a row's package name.
     */
    public DialogApplist(Activity activity, List icons, List appnames, List packages, CardView card, List<String> preselectedNames){
        super(activity);
        this.icons = icons;
        this.appNames = appnames;
        this.packageNames = packages;
        this.activity = activity;
        this.card = card ;
        this.preselectedNames = preselectedNames;
    }

    /**
     * This constructor leaves preselectedNames empty, so showCheck alone picks the adapter form in
     * onCreate.
     */
    public DialogApplist(Activity activity, List icons, List appnames, List packages, boolean showCheck){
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
                // models1 is the same list object stored in models, so checks set here show up in
                // getSelectedNames. Example: preselected ["a.b"] with row packages "a.b", "c.d"
                // checks only row 0.
                List<Model> models1 = buildModels();
                for(int i=0;i<preselectedNames.size();i++){
                    for(int j=0;j<models1.size();j++){
                        // Every model whose package matches is checked, so duplicates are all
                        // checked.
                        if(models1.get(j).getPackageName().equals(preselectedNames.get(i))){
                            models1.get(j).setChecked(true);
                        }
                    }

                }

                // When any names are preselected, this branch always uses the two-argument
                // adapter, whatever showCheckBoxes holds.
                adapter = new InteractiveArrayAdapter(activity, models1);

            }
            else{
                if(!showCheckBoxes){
                    adapter = new InteractiveArrayAdapter(activity, buildModels());
                }
                else{
                    adapter = new InteractiveArrayAdapter(activity, buildModels(),true);
                }

            }
            // Set after the models are checked, so the first draw already shows the preselected
            // state.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on any row closes the dialog; the checked state stays in the Model objects
                // for later reading.
                dismiss();

            }
        });
    }

    // builldin moedles
    private List<Model> buildModels() {
        // Each call replaces models with a fresh list, so checks held by an earlier list are not
        // carried over.
        models = new ArrayList<Model>();
        for(int i=0;i<icons.size();i++){
            models.add(createModel(appNames.get(i).toString(),packageNames.get(i).toString(),(Drawable)icons.get(i)));
        }


        return models;
    }

    private Model createModel(String name, String packageName, Drawable icon) {
        return new Model(name, packageName, icon);
    }

    /**
     * Returns the package names of checked models. Before onCreate, models is null; the resulting
     * exception is swallowed and an empty list is returned.
     */
    public List<String> getSelectedNames(){
            List<String> selected = new ArrayList<String>();
        try{
            // Only rows whose isChecked() is true contribute, in list order. A package that
            // appears twice and is checked twice is returned twice.
            for(int i=0;i<models.size();i++){

                if (((Model) models.get(i)).isChecked()) {
                    Model item = (Model) models.get(i);
                    selected.add(item.getPackageName());
                }
            }
        }
            catch (Exception ex){

            }
        return selected;
    }
    }
