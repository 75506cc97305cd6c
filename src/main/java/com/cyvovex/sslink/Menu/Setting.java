/*
 * Edits values in the shared "pref" preferences that the rest of the app reads. These are a
 * background choice, a hotspot password and name, a hotspot enable switch, and "delaytime", which
 * Reciver adds to its wait before starting the clicked app. Three image and checkbox pairs act as
 * a single choice and write "background" as "first", "second" or "third". The switch, the
 * checkboxes and the spinner save at once through commit; the two text fields are saved only by
 * the Save button, which then closes the screen.
 */
package com.cyvovex.sslink.Menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.hanks.library.AnimateCheckBox;
import com.cyvovex.sslink.R;

import java.util.ArrayList;
import java.util.List;

public class Setting extends AppCompatActivity {
    EditText passwordEdit;
    EditText hotspotNameEdit;
    Button saveButton;
    Switch hotspotSwitch;
    ImageView firstOption;
    ImageView secondOption;
    ImageView thirdOption;
    AnimateCheckBox firstCheckBox;
    AnimateCheckBox secondCheckBox;
    AnimateCheckBox thirdCheckBox;
    /**
     * One editor shared by every listener; each write is followed by commit, so changes are saved
     * synchronously.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        secondOption=(ImageView)findViewById(R.id.imageView11);
        thirdOption=(ImageView)findViewById(R.id.imageView10);
        firstOption=(ImageView)findViewById(R.id.imageView12);
        prefs=getSharedPreferences("pref",MODE_PRIVATE);
        editor=prefs.edit();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passwordEdit=(EditText)findViewById(R.id.editText) ;
        hotspotNameEdit=(EditText)findViewById(R.id.editText2);
        saveButton=(Button)findViewById(R.id.button5);
        hotspotSwitch=(Switch)findViewById(R.id.switch1);
        firstCheckBox=(AnimateCheckBox)findViewById(R.id.first);
        secondCheckBox=(AnimateCheckBox)findViewById(R.id.second);
        thirdCheckBox=(AnimateCheckBox)findViewById(R.id.third);
        // Tapping an image selects its option unless it is already checked, clears the other two
        // boxes and stores the choice.
        firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(firstCheckBox.isChecked());
                else {
                    firstCheckBox.setChecked(true);
                    secondCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    editor.putString("background","first");
                    editor.commit();
                }
            }
        });

        secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(secondCheckBox.isChecked());
                else {
                    secondCheckBox.setChecked(true);
                    firstCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    editor.putString("background","second");
                    editor.commit();
                }
            }
        });

        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(thirdCheckBox.isChecked());
                else {
                    thirdCheckBox.setChecked(true);
                    secondCheckBox.setChecked(false);
                    firstCheckBox.setChecked(false);
                    editor.putString("background","third");
                    editor.commit();
                 }
            }
        });

        // Checking a box clears the other two and stores its option. Unchecking writes nothing, so
        // the last stored choice stays.
        firstCheckBox.setOnCheckedChangeListener( new AnimateCheckBox.OnCheckedChangeListener(){
            public void onCheckedChanged(View button, boolean isChecked) {
                if(isChecked){
                    secondCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    editor.putString("background","first");
                    editor.commit();
                }
            }});

        secondCheckBox.setOnCheckedChangeListener( new AnimateCheckBox.OnCheckedChangeListener(){
            public void onCheckedChanged(View button, boolean isChecked) {
                if(isChecked){
                    firstCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    editor.putString("background","second");
                    editor.commit();
                }
            }});

        thirdCheckBox.setOnCheckedChangeListener( new AnimateCheckBox.OnCheckedChangeListener(){
            public void onCheckedChanged(View button, boolean isChecked) {
                  if(isChecked){
                      secondCheckBox.setChecked(false);
                      firstCheckBox.setChecked(false);
                      editor.putString("background","third");
                      editor.commit();
                  }
            }});





        prefs=getSharedPreferences("pref",MODE_PRIVATE);
        int selectedBackgroundOption=-1;
        // Unset defaults to "first". An unknown stored value leaves the index at -1 and no box
        // checked.
        String id=prefs.getString("background","first");
        switch (id){
            case "first":
                selectedBackgroundOption=0;
                break;
            case "second":
                selectedBackgroundOption=1;
                break;
            case "third":
                selectedBackgroundOption=2;
                break;
        }

        // Restores the stored choice, turning the saved text into the index of the box to check.
        switch (selectedBackgroundOption){
            case 0:
                firstCheckBox.setChecked(true);
                break;
            case 1:
                secondCheckBox.setChecked(true);
                break;
            case 2:
                thirdCheckBox.setChecked(true);
                break;
        }



                // The password and name fields are written only when Save is pressed; leaving the
                // screen another way discards edits to them. No password is offered until one is set.
                passwordEdit.setText(prefs.getString("password",""));
                hotspotNameEdit.setText(prefs.getString("hotname","auto-hotspot"));
          // The switch starts off when "hotenable" has never been saved.
          hotspotSwitch.setChecked(prefs.getBoolean("hotenable",false));
           hotspotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves on every toggle, without waiting for the Save button.
                editor.putBoolean("hotenable",isChecked);
                editor.commit();
            }
        });

            saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // Both text values are stored as typed, empty strings included, before finish
                   // closes the screen.
                   editor.putString("password",passwordEdit.getText().toString());
                   editor.putString("hotname",hotspotNameEdit.getText().toString());
                  editor.commit();

                finish();
            }
        });

        // -1 marks an unset delay, so no preselection is made below.
        int delayTime=prefs.getInt("delaytime",-1);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        final List<String> delays = new ArrayList<String>();
        // Entries are the texts "1" to "10"; each position maps to the delay in seconds it shows.
        delays.add("1");
        delays.add("2");
        delays.add("3");
        delays.add("4");
        delays.add("5");
        delays.add("6");
        delays.add("7");
        delays.add("8");
        delays.add("9");
        delays.add("10");

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, delays);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Parses the chosen entry's text, so position 0 stores 1 and position 9 stores 10.
                int timeSelected=Integer.parseInt(delays.get(position));
                editor.putInt("delaytime",timeSelected);
                editor.commit();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Preselects the entry whose text equals the saved delay; with none saved, the first stays.
        if(delayTime!=-1)
            spinner.setSelection(delays.indexOf(String.valueOf(delayTime)));
    }
}
