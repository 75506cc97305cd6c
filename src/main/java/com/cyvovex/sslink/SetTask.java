/*
 * Screen for attaching a task to one app, taken from the launching intent's package name, title
 * and icon bytes. Tapping a card sets that card's flag and opens a dialog for device settings,
 * apps to launch alongside, brightness and volume, or music. Four checkboxes act as an exclusive
 * choice stored in checkStates. On save, save() reads only the flagged dialogs and, if anything
 * changed, saveToDatabase() writes one APPS row whose id links the other rows. A background task
 * loads the installed apps and rebuilds the app-list dialog, and a screen on/off receiver stays
 * registered from onCreate until onDestroy.
 */
package com.cyvovex.sslink;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovex.sslink.MainAction.Lockscreen;
import com.cyvovex.sslink.Utility.DialogApplist;
import com.cyvovex.sslink.Utility.DialogApps;
import com.cyvovex.sslink.Utility.DialogBrightnessSound;
import com.cyvovex.sslink.Utility.DialogMusicList;
import com.cyvovex.sslink.Utility.Dialogsetting;
import com.cyvovex.sslink.Utility.GetApps;

import java.util.ArrayList;
import java.util.List;

public class SetTask extends AppCompatActivity {
    CardView cardApps;
    CardView cardSettings;
    CardView cardAppList;
    CardView cardBrightness;
    CardView cardMusic;
    String packageName;
    String appTitle;
    Bitmap icon;
    TextView titleView;
    TextView saveButton;

    DialogApplist appListDialog;
    Dialogsetting settingDialog;
    DialogBrightnessSound brightnessDialog;

    DialogApps appsDialog;
    DialogMusicList musicDialog;
    List<String> musicNames;

    SQLiteDatabase database;
    ImageView iconView;

    /**
     * Filled from the dialogs in save(); the settings stay 0 if that card was never tapped, and
     * sound and brightness become -1 if the brightness card was never tapped.
     */
    int wifi, bluetooth, hotspot, mobileData, rotate, sound, brightness;
    int flags[];
    /**
     * Index 0 is GPS, 1 airplane, 2 battery and 3 NFC, each 0 or 1, and they go to the PAGES
     * columns in that order.
     */
    int checkStates[];
    List<String> prelaunchApps;
    String appName;
    /**
     * Set to true by save() but never reset, so it stays true for later saves on this same screen.
     */
    boolean changed=false;

    /**
     * These start empty for the dialogs built in onCreate; LongOperation later assigns the loaded
     * lists to these fields, and only appListDialog is rebuilt with them.
     */
    List<String> appNames=new ArrayList<>();
    List<Drawable> appIcons = new ArrayList<>();
    List<String> appPackages = new ArrayList<>();
    /**
     * Set to true in onCreate, so save() gets past its check once the screen exists.
     */
    boolean appSelected = false;
    CheckBox airplaneCheck, nfcCheck, batteryCheck, gpsCheck;
    /**
     * Each flag turns true on the first tap of its card and stays true; save() reads a dialog's
     * values only when its flag is set.
     */
    boolean settingChanged = false, appListChanged = false, brightnessChanged = false, musicChanged = false;
    Lockscreen receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref2);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        receiver = new Lockscreen();
        registerReceiver(receiver, intentFilter);

        Typeface font = Typeface.createFromAsset(getAssets(), "angelina.otf");

        TextView textView = (TextView)findViewById(R.id.textView);
        TextView textView13 = (TextView)findViewById(R.id.textView13);
        TextView textView17 = (TextView)findViewById(R.id.textView17);
        TextView textView18 = (TextView)findViewById(R.id.textView18);
        TextView textView183 = (TextView)findViewById(R.id.textView183);
        TextView textView184 = (TextView)findViewById(R.id.textView184);

        textView.setTypeface(font);
        textView13.setTypeface(font);
        textView17.setTypeface(font);
        textView18.setTypeface(font);
        textView183.setTypeface(font);
        textView184.setTypeface(font);

        airplaneCheck = (CheckBox)findViewById(R.id.airplanecheck);
        nfcCheck = (CheckBox)findViewById(R.id.nfccheck);
        batteryCheck = (CheckBox)findViewById(R.id.battreycheck);
        gpsCheck = (CheckBox)findViewById(R.id.gpscheck);

        // All four start at 0, so a save with no checkbox tapped writes 0 to every PAGES column.
        checkStates = new int[4];
        checkStates[0] = 0;
        checkStates[1] = 0;
        checkStates[2] = 0;
        checkStates[3] = 0;

        packageName = getIntent().getStringExtra("packagename");
        appTitle = getIntent().getStringExtra("name");
        // The intent must carry the icon bytes; without them iconBytes is null and reading its
        // length throws.
        byte[] iconBytes = getIntent().getByteArrayExtra("icon");
        icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);

        cardApps = (CardView) findViewById(R.id.card_view);
        cardSettings = (CardView) findViewById(R.id.card_view2);
        cardAppList = (CardView) findViewById(R.id.card_view3);
        cardBrightness = (CardView) findViewById(R.id.card_view31);

        cardMusic = (CardView) findViewById(R.id.card_view32);

        iconView = (ImageView)findViewById(R.id.imageView3);
        titleView = (TextView)findViewById(R.id.appname);

        titleView.setText(appTitle);
        iconView.setImageBitmap(icon);

        saveButton = (TextView)findViewById(R.id.save);


        // Stays open until onDestroy. saveToDatabase inserts into the APPS, MUSICS, PRELAUNCHAPPS,
        // SETTING and PAGES tables through this handle.
        database = openOrCreateDatabase("EMAMPOR", MODE_PRIVATE,null);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

            }
        });
        flags = new int[4];
        // onPostExecute runs on the main thread only after onCreate returns, so the appListDialog
        // built below is always replaced once loading finishes.
        new LongOperation().execute("");

        // Built with the lists that are still empty at this point.
        appListDialog = new DialogApplist(this, appIcons, appNames, appPackages, cardAppList);
        settingDialog = new Dialogsetting(this, cardSettings);
        brightnessDialog = new DialogBrightnessSound(this, cardBrightness);
        appsDialog = new DialogApps(this, appIcons, appNames, appPackages, cardApps);

        musicDialog = new DialogMusicList(this, cardBrightness);

        appSelected = true;
        cardApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        cardSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the dialog opens, so save() reads the dialog even if the
                // user closes it without choosing.
                settingChanged = true;
                settingDialog.show();
            }
        });

        cardAppList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appListChanged = true;
                appListDialog.show();
            }
        });

        cardBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessChanged = true;
                brightnessDialog.show();
            }
        });



        cardMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicChanged = true;
                musicDialog.show();
            }
        });

        // Together the four handlers act as a radio group that can also be all off. Checking a box
        // sets its index and clears the other three, both in the array and on screen; unchecking
        // clears only its own index. For example, checking GPS gives [1,0,0,0], and then checking
        // airplane gives [0,1,0,0] and unticks GPS. setChecked does not fire the other boxes'
        // click listeners, which is why each handler updates the array itself.
        gpsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gpsCheck.isChecked()){
                    checkStates[0] = 1;
                    checkStates[1] = 0;
                    checkStates[2] = 0;
                    checkStates[3] = 0;

                    nfcCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    airplaneCheck.setChecked(false);
                }
                else {
                    checkStates[0] = 0;
                }
            }
        });

        // Index 1, with the same pattern as GPS.
        airplaneCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airplaneCheck.isChecked()){
                    checkStates[0] = 0;
                    checkStates[1] = 1;
                    checkStates[2] = 0;
                    checkStates[3] = 0;

                    gpsCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    nfcCheck.setChecked(false);
                }
                else {
                    checkStates[1] = 0;
                }
            }
        });

        // Index 2, with the same pattern as GPS.
        batteryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batteryCheck.isChecked()){
                    checkStates[0] = 0;
                    checkStates[1] = 0;
                    checkStates[2] = 1;
                    checkStates[3] = 0;

                    gpsCheck.setChecked(false);
                    nfcCheck.setChecked(false);
                    airplaneCheck.setChecked(false);
                }
                else {
                    checkStates[2] = 0;
                }
            }
        });

        // Index 3, with the same pattern as GPS.
        nfcCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nfcCheck.isChecked()){
                    checkStates[0] = 0;
                    checkStates[1] = 0;
                    checkStates[2] = 0;
                    checkStates[3] = 1;

                    gpsCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    airplaneCheck.setChecked(false);
                }
                else {
                    checkStates[3] = 0;
                }
            }
        });



    }
    /**
     * Gathers values from the dialogs whose cards were tapped, then writes them to the database or
     * returns to MainActivity without writing.
     */
    public void save(){
        // Reset to empty lists so the isEmpty checks in saveToDatabase skip music and launch-app
        // rows when those dialogs were not used.
        musicNames = new ArrayList<String>();
        prelaunchApps = new ArrayList<String>();
        if (appSelected) {

            // The stored APPNAME is the package name from the intent, not the displayed title.
            appName = packageName;

            if (settingChanged){
                // The result is ordered wifi, mobile data, bluetooth, hotspot, rotate at indices 0
                // to 4. These values are kept even when hasChanges() is false.
                int[] status = settingDialog.getSelectedSettings();
                wifi = status[0];
                mobileData = status[1];
                bluetooth = status[2];
                hotspot = status[3];
                rotate = status[4];

                if (settingDialog.hasChanges()) {
                    changed = true;
                }
            }

            if (appListChanged){
                prelaunchApps = appListDialog.getSelectedNames();
                // An empty selection leaves changed alone, and no PRELAUNCHAPPS rows are written
                // for it.
                if (prelaunchApps.size() > 0)
                    changed = true;

            }

            if (brightnessChanged){
                //get brightness and volume
                sound = brightnessDialog.getSelectedVolume();
                brightness = brightnessDialog.getSelectedBrightness();
                int currentBrightness = brightnessDialog.getScreenBrightness();
                int currentVolume = brightnessDialog.getCurrentVolume();

                // Counts as a change only if the chosen value differs from the device's current
                // one. For example, leaving volume at the current 7 and brightness at the current
                // 120 sets nothing.
                if (sound != currentVolume || brightness != currentBrightness)
                    changed = true;

            }
            else {
                // The -1 values are what SETTING receives when the brightness dialog was never
                // opened.
                sound = -1;
                brightness = -1;
            }

            if (musicChanged){

                musicNames = musicDialog.getSelectedMusic();
                if (musicNames.size() > 0)
                    changed = true;
            }
            // Writes if any dialog reported a change or any checkbox is ticked. For example,
            // ticking only GPS writes rows with settings 0 and sound and brightness -1.
            if (changed || nfcCheck.isChecked() || batteryCheck.isChecked() || gpsCheck.isChecked() || airplaneCheck.isChecked()) {
                saveToDatabase();
            } else {
                Intent intent = new Intent(SetTask.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        else{
            // Shown only when appSelected is false.
            Toast.makeText(getApplicationContext(), "select an app please", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Inserts one APPS row and uses its id as APPID in the music, launch-app, SETTING and PAGES
     * rows.
     */
    public void saveToDatabase(){

        ContentValues values = new ContentValues();
        values.put("APPNAME",appName);

        // insert returns the new row id, or -1 on error, and that value becomes the APPID for
        // every row below.
        long id = database.insert("APPS",null,values);

        if (!musicNames.isEmpty()){
            // One ContentValues is reused, and put overwrites both keys on each pass, so three
            // selected songs give three MUSICS rows with the same APPID.
            ContentValues contentValues = new ContentValues();
            for (int i=0; i<musicNames.size(); i++){
                contentValues.put("MUSICNAME",musicNames.get(i));
                contentValues.put("APPID",id);
                database.insert("MUSICS", null,contentValues);
            }
        }

        if (!prelaunchApps.isEmpty()){
            ContentValues afterAppValues = new ContentValues();
            for (int i=0; i<prelaunchApps.size(); i++){
                afterAppValues.put("APPNAME",prelaunchApps.get(i));
                afterAppValues.put("APPID",id);
                database.insert("PRELAUNCHAPPS",null,afterAppValues);
            }
        }



        // A SETTING row is always inserted, holding zeros for the settings dialog's values if it
        // was never opened.
        ContentValues contentValues = new ContentValues();
        contentValues.put("WIFI",wifi);
        contentValues.put("DATA",mobileData);
        contentValues.put("BLUETOOTH",bluetooth);
        contentValues.put("HOTSPOT",hotspot);
        contentValues.put("SOUND",sound);
        contentValues.put("ROTATE",rotate);
        contentValues.put("APPID",id);
        contentValues.put("BRIGHTNESS", brightness);

        database.insert("SETTING",null,contentValues);



        // Column order follows checkStates: GPS, airplane, battery, NFC.
        ContentValues values1 = new ContentValues();
        values1.put("GPS",checkStates[0]);
        values1.put("AIRPLANE",checkStates[1]);
        values1.put("BATTREY",checkStates[2]);
        values1.put("NFC",checkStates[3]);
        values1.put("APPID",id);

        database.insert("PAGES",null,values1);

        // Finishing here keeps Back from returning to this screen after a save.
        Intent intent = new Intent(SetTask.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Loads installed apps off the main thread: doInBackground calls loadApps, then onPostExecute
     * calls showAppList on the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        protected String loadApps(String... params){
            GetApps getApps = new GetApps(SetTask.this);
            getApps.loadApps();

            appNames = getApps.getAppNames();
            appIcons = getApps.getAppIcons();
            appPackages = getApps.getAppPackages();

            return "Executed";
        }

        protected void showAppList(String result){

            // Replaces the dialog made in onCreate so the app list shows the loaded apps.
            appListDialog = new DialogApplist(SetTask.this, appIcons, appNames, appPackages, cardAppList);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            return loadApps(params);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            showAppList(result);
        }

    }

    /**
     * Leaves without saving, starting MainActivity explicitly and finishing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SetTask.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate. The database is closed afterwards, so no save
        // can use it after this.
        unregisterReceiver(receiver);
        database.close();
        super.onDestroy();
    }
}
