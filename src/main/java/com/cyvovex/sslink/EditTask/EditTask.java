/*
 * Edits the stored configuration of one app, named by the package name, name and icon in the
 * launching intent. onCreate loads the saved state through Act into the page checkboxes and into
 * the settings, prelaunch, brightness/sound and music dialogs, while an AsyncTask loads installed
 * apps in the background. Saving reads back only the dialogs that were opened and deletes those
 * sections' old rows in the EMAMPOR database. It then writes the new MUSICS, PRELAUNCHAPPS,
 * SETTING and PAGES rows and returns to MainActivity. The back key writes only the PAGES row
 * before returning.
 */
package com.cyvovex.sslink.EditTask;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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

import com.cyvovex.sslink.DataModel.ActDataModel;
import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.MainAction.Act;
import com.cyvovex.sslink.MainAction.Lockscreen;
import com.cyvovex.sslink.MainActivity;
import com.cyvovex.sslink.R;
import com.cyvovex.sslink.Utility.DialogApplist;
import com.cyvovex.sslink.Utility.DialogApps;
import com.cyvovex.sslink.Utility.DialogBrightnessSound;
import com.cyvovex.sslink.Utility.DialogMusicList;
import com.cyvovex.sslink.Utility.Dialogsetting;
import com.cyvovex.sslink.Utility.GetApps;

import java.util.ArrayList;
import java.util.List;

public class EditTask extends AppCompatActivity {
    CardView appsCard, settingCard, prelaunchCard, brightnessCard, musicCard;
    String selectedPackage;
    /**
     * Values for the SETTING row. The first five come from the settings dialog only when it was
     * opened, and otherwise keep Java's default of 0. Sound and brightness become -1 when the
     * brightness dialog was not opened.
     */
    int wifiState, dataState, bluetoothState, hotspotState, soundState, rotateState, initialBrightness, initialSound, brightnessState;
    List<String> appNames = new ArrayList<String>();
    List<Drawable> appIcons = new ArrayList<Drawable>();
    List<String> appPackages = new ArrayList<String>();
    List<String> selectedPrelaunchApps, selectedMusics, musicOptions, prelaunchOptions;
    /**
     * initialized turns true at the end of onCreate. Each Changed flag records that its dialog was
     * opened, and onSaveClicked reads a dialog's result only when that flag is set.
     */
    boolean initialized = false, settingChanged = false, prelaunchChanged = false, brightnessChanged = false, musicChanged = false;
    SQLiteDatabase database, tempDatabase;
    TextView saveButton, appNameView;
    ImageView iconView;
    CheckBox airplaneCheck, nfcCheck, batteryCheck, gpsCheck;
    DialogApplist prelaunchDialog;
    Dialogsetting settingDialog;
    DialogBrightnessSound brightnessDialog;
    DialogMusicList musicDialog;
    DialogApps appsDialog;
    String appName, packageName;
    Bitmap icon;
    /**
     * Stays -1 until loadSettings reads the model's id; saveToDatabase may then replace it with
     * the ID found in the APPS table.
     */
    long appId = -1;
    ActDataModel dataModel;
    /**
     * pageStates holds the current GPS, airplane, battery and NFC flags in that index order, as
     * written to PAGES; savedPageFlags holds the flags loaded from the model in the same order.
     */
    int[] settingValues, pageStates, savedPageFlags, tempStates;
    /**
     * Set by loadSettings; when true, the app's old PAGES rows are deleted before a new one is
     * inserted, on save and on back.
     */
    boolean pagesDirty = false;
    ArrayList<Model> appModels = new ArrayList<Model>();
    BroadcastReceiver screenOnOffReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref2);


        // Screen on/off broadcasts are delivered only to receivers registered at runtime, not ones
        // declared in the manifest. onDestroy unregisters it.
        final IntentFilter theFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOnOffReceiver = new Lockscreen();
        registerReceiver(screenOnOffReceiver, theFilter);

        Typeface tf = Typeface.createFromAsset(getAssets(), "angelina.otf");
        TextView textView = (TextView) findViewById(R.id.textView);
        TextView textView13 = (TextView) findViewById(R.id.textView13);
        TextView textView17 = (TextView) findViewById(R.id.textView17);
        TextView textView18 = (TextView) findViewById(R.id.textView18);
        TextView textView183 = (TextView) findViewById(R.id.textView183);
        TextView textView184 = (TextView) findViewById(R.id.textView184);
        textView.setTypeface(tf);
        textView13.setTypeface(tf);
        textView17.setTypeface(tf);
        textView18.setTypeface(tf);
        textView183.setTypeface(tf);
        textView184.setTypeface(tf);

        airplaneCheck = (CheckBox) findViewById(R.id.airplanecheck);
        nfcCheck = (CheckBox) findViewById(R.id.nfccheck);
        batteryCheck = (CheckBox) findViewById(R.id.battreycheck);
        gpsCheck = (CheckBox) findViewById(R.id.gpscheck);
        // All four page flags start cleared; loadSettings then sets the saved ones.
        pageStates = new int[4];
        pageStates[0] = 0;
        pageStates[1] = 0;
        pageStates[2] = 0;
        pageStates[3] = 0;
        packageName = getIntent().getStringExtra("packagename");
        appName = getIntent().getStringExtra("name");

        // The launching intent must carry "icon" as a byte array; without it iconBytes is null and
        // reading its length throws.
        byte[] iconBytes = getIntent().getByteArrayExtra("icon");
        icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);

        appsCard = (CardView) findViewById(R.id.card_view);
        settingCard = (CardView) findViewById(R.id.card_view2);
        prelaunchCard = (CardView) findViewById(R.id.card_view3);
        brightnessCard = (CardView) findViewById(R.id.card_view31);
        musicCard = (CardView) findViewById(R.id.card_view32);

        iconView = (ImageView) findViewById(R.id.imageView3);
        appNameView = (TextView) findViewById(R.id.appname);
        appNameView.setText(appName);
        iconView.setImageBitmap(icon);
        saveButton = (TextView) findViewById(R.id.save);

        // Kept open for the activity's whole life and closed in onDestroy; the delete helpers open
        // and close their own connection instead.
        database = openOrCreateDatabase("EMAMPOR", MODE_PRIVATE, null);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        // Runs loadApps on a background thread. Until it finishes, appNames, appIcons and
        // appPackages are still the empty lists created with the fields.
        new LongOperation().execute("");

        // Must run after the checkboxes are found, since it checks them. It must also run before
        // the dialogs are built, since they take settingValues, initialBrightness, initialSound
        // and the option lists it fills.
        loadSettings();


        tempStates = new int[4];
        // These dialogs get the lists the fields hold at this moment. loadApps later assigns new
        // lists to the fields, and only prelaunchDialog is rebuilt with them, in onPostExecute.
        prelaunchDialog = new DialogApplist(this, appIcons, appNames, appPackages, prelaunchCard, prelaunchOptions);
        settingDialog = new Dialogsetting(this, settingCard, settingValues);
        brightnessDialog = new DialogBrightnessSound(this, brightnessCard, initialBrightness, initialSound);
        appsDialog = new DialogApps(this, appIcons, appNames, appPackages, appsCard);
        musicDialog = new DialogMusicList(this, brightnessCard, musicOptions);
        initialized = true;


        appsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        settingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the dialog shows, so just opening it makes onSaveClicked
                // read its selection, even when nothing is changed.
                settingChanged = true;
                settingDialog.show();
            }
        });
        prelaunchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prelaunchChanged = true;
                prelaunchDialog.show();
            }
        });
        brightnessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessChanged = true;
                brightnessDialog.show();
            }
        });
        musicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicChanged = true;
                musicDialog.show();
            }
        });

        // Only one page option (GPS, airplane, battery, NFC) can be selected at a time
        gpsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking a box sets its index to 1 and clears the other three indexes and boxes.
                // setChecked does not fire the other boxes' click listeners, so the array is
                // updated here directly. Example: ticking GPS then airplane gives [1,0,0,0] then
                // [0,1,0,0] with GPS unticked; unticking airplane then gives [0,0,0,0].
                if (gpsCheck.isChecked()) {

                       pageStates[0] = 1;
                    pageStates[1] = 0;
                    pageStates[2] = 0;
                    pageStates[3] = 0;
                    nfcCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    airplaneCheck.setChecked(false);


                } else {
                     pageStates[0] = 0;

                }
            }
        });
        // Same rule as the GPS listener, for index 1.
        airplaneCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airplaneCheck.isChecked()) {

                     pageStates[0] = 0;
                    pageStates[1] = 1;
                    pageStates[2] = 0;
                    pageStates[3] = 0;
                    gpsCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    nfcCheck.setChecked(false);


                } else {
                     pageStates[1] = 0;

                }
            }
        });
        // Same rule as the GPS listener, for index 2.
        batteryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batteryCheck.isChecked()) {

                     pageStates[0] = 0;
                    pageStates[1] = 0;
                    pageStates[2] = 1;
                    pageStates[3] = 0;
                    gpsCheck.setChecked(false);
                    nfcCheck.setChecked(false);
                    airplaneCheck.setChecked(false);


                } else {
                     pageStates[2] = 0;

                }
            }
        });
        // Same rule as the GPS listener, for index 3.
        nfcCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nfcCheck.isChecked()) {

                     pageStates[0] = 0;
                    pageStates[1] = 0;
                    pageStates[2] = 0;
                    pageStates[3] = 1;
                    gpsCheck.setChecked(false);
                    batteryCheck.setChecked(false);
                    airplaneCheck.setChecked(false);

                } else {
                     pageStates[3] = 0;

                }
            }
        });


    }

    /**
     * Old rows are deleted only for sections whose dialog was opened, and the PAGES and SETTING
     * rows are always replaced. New rows are then inserted by saveToDatabase.
     */
    public void onSaveClicked() {

        // Runs before any row is written, so the app's old PAGES rows are gone before
        // saveToDatabase inserts the new one.
        if (pagesDirty) {
            deletePages();
        }

        // Start empty so that saveToDatabase inserts no music or prelaunch rows for dialogs that
        // were not opened.
        selectedMusics = new ArrayList<String>();
        selectedPrelaunchApps = new ArrayList<String>();
        if (initialized) {

            selectedPackage = packageName;


            if (settingChanged) {
                // The returned array is read in the order wifi, data, bluetooth, hotspot, rotate,
                // so it needs at least five entries.
                int[] temp = settingDialog.getSelectedSettings();
                wifiState = temp[0];
                dataState = temp[1];
                bluetoothState = temp[2];
                hotspotState = temp[3];
                rotateState = temp[4];
            }
            if (prelaunchChanged) {
                // Old rows are deleted after the new names are read. An empty selection still
                // deletes them and inserts nothing.
                selectedPrelaunchApps = prelaunchDialog.getSelectedNames();
                deletePrelaunchApps();
            }
            if (brightnessChanged) {
                soundState = brightnessDialog.getSelectedVolume();
                brightnessState = brightnessDialog.getSelectedBrightness();
            } else {
                // With the brightness dialog unopened, -1 is what the SETTING row stores for both
                // SOUND and BRIGHTNESS.
                soundState = -1;
                brightnessState = -1;
            }
            if (musicChanged) {
                selectedMusics = musicDialog.getSelectedMusic();
                deleteMusics();
            }
            // Writes the rows, then finishes this activity.
            saveToDatabase();


        } else
            Toast.makeText(getApplicationContext(), "select an app please", Toast.LENGTH_LONG).show();



    }

    public void saveToDatabase() {


        // The app id comes from the APPS row whose APPNAME equals the package name. With several
        // matches the last one wins; with none, appId keeps the one loadSettings read.
        Cursor c = database.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(packageName)});
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                appId = c.getInt(c.getColumnIndex("ID"));

            }

        }
        c.close();



        // Each selected name becomes its own MUSICS row, with both values bound as strings.
        if (!selectedMusics.isEmpty()) {
            for (int i = 0; i < selectedMusics.size(); i++)
                database.execSQL("INSERT INTO MUSICS(APPID,MUSICNAME) VALUES(?,?)",
                        new Object[]{String.valueOf(appId), String.valueOf(selectedMusics.get(i))});
        }
        if (!selectedPrelaunchApps.isEmpty()) {
            // One ContentValues is reused: each put replaces the previous pass's value, so each
            // name gives one PRELAUNCHAPPS row.
            ContentValues prelaunchValue = new ContentValues();
            for (int i = 0; i < selectedPrelaunchApps.size(); i++) {
                prelaunchValue.put("APPNAME", selectedPrelaunchApps.get(i));
                prelaunchValue.put("APPID", appId);
                database.insert("PRELAUNCHAPPS", null, prelaunchValue);
            }
        }
        ContentValues settingValue = new ContentValues();

        settingValue.put("WIFI", wifiState);
        settingValue.put("DATA", dataState);
        settingValue.put("BLUETOOTH", bluetoothState);
        settingValue.put("HOTSPOT", hotspotState);
        settingValue.put("SOUND", soundState);
        settingValue.put("APPID", appId);
        settingValue.put("ROTATE", rotateState);

        settingValue.put("BRIGHTNESS", brightnessState);
        // A SETTING row and a PAGES row are inserted on every save, whatever was opened. The
        // SETTING row replaces the app's old one.
        database.execSQL("DELETE FROM SETTING WHERE APPID=?", new Object[]{appId});
        database.insert("SETTING", null, settingValue);

        // Same four columns in the same index order as onBackPressed; BATTREY is the column name
        // the table uses.
        ContentValues pageFlags = new ContentValues();
        pageFlags.put("GPS", pageStates[0]);
        pageFlags.put("AIRPLANE", pageStates[1]);
        pageFlags.put("BATTREY", pageStates[2]);
        pageFlags.put("NFC", pageStates[3]);
        pageFlags.put("APPID", appId);
        database.insert("PAGES", null, pageFlags);

        // Returns to MainActivity and finishes this activity.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * super is not called, so the default back handling does not run. Only the page flags are
     * written, and dialog choices are dropped. appId here is the one loadSettings read, because
     * the APPS lookup in saveToDatabase does not run on this path.
     */
    @Override
    public void onBackPressed() {
        if (pagesDirty) {
            deletePages();
        }
        ContentValues pageFlags = new ContentValues();
        pageFlags.put("GPS", pageStates[0]);
        pageFlags.put("AIRPLANE", pageStates[1]);
        pageFlags.put("BATTREY", pageStates[2]);
        pageFlags.put("NFC", pageStates[3]);
        pageFlags.put("APPID", appId);
        database.insert("PAGES", null, pageFlags);
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(screenOnOffReceiver);
        database.close();
        super.onDestroy();
    }


    /**
     * Reads the app's saved state through Act using packageName, which onCreate must set first.
     */
    public void loadSettings() {

        Act act = new Act(packageName, this);
        dataModel = act.getDataModel();
        appId = dataModel.getAppId();
        musicOptions = dataModel.getMusics();
        prelaunchOptions = dataModel.getPrelaunchApps();
        settingValues = dataModel.getSettings();
        // Index 4 is the initial brightness and index 5 the initial sound, so the model's settings
        // array needs at least six entries.
        initialBrightness = settingValues[4];
        initialSound = settingValues[5];
        // Needs four entries, read in the same GPS, airplane, battery, NFC order as pageStates.
        savedPageFlags = dataModel.getPageFlags();
        // A saved PAGES row is replaced, not added to, when the flags are stored again.
        pagesDirty = savedPageFlags[0] != -2;

        // setChecked does not fire the click listeners, so pageStates is set here as well. Each
        // index is handled on its own, so several boxes end up checked if several stored flags are
        // 1.
        if (savedPageFlags[0] == 1) {
            gpsCheck.setChecked(true);
                   pageStates[0] = 1;
        }
        if (savedPageFlags[1] == 1) {
            airplaneCheck.setChecked(true);
            pageStates[1] = 1;

        }
        if (savedPageFlags[2] == 1) {
            batteryCheck.setChecked(true);
            pageStates[2] = 1;
        }
        if (savedPageFlags[3] == 1) {
            nfcCheck.setChecked(true);
            pageStates[3] = 1;
        }


    }

    /**
     * Deletes every MUSICS row for this app. If no APPS row matches, id stays 0 and rows with APPID
     * 0 are deleted.
     */
    public void deleteMusics() {

        tempDatabase = openOrCreateDatabase("EMAMPOR", MODE_PRIVATE, null);
        Cursor c = tempDatabase.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(packageName)});
        long id = 0;
        if (c.getCount() > 0) {
            while (c.moveToNext())
                id = c.getInt(c.getColumnIndex("ID"));

        }
        // id is a long, so concatenating it into the SQL yields a plain number.
        tempDatabase.execSQL("DELETE FROM MUSICS WHERE APPID=" + id);
        c.close();
        tempDatabase.close();

    }

    /**
     * Same APPS lookup as deleteMusics, taking the last matching ID or 0 when none matches. It
     * then deletes that id's PRELAUNCHAPPS rows on its own connection.
     */
    public void deletePrelaunchApps() {

        tempDatabase = openOrCreateDatabase("EMAMPOR", MODE_PRIVATE, null);
        Cursor c = tempDatabase.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(packageName)});

        long id = 0;
        if (c.getCount() > 0) {
            while (c.moveToNext())
                id = c.getInt(c.getColumnIndex("ID"));

        }
        tempDatabase.execSQL("DELETE FROM PRELAUNCHAPPS WHERE APPID=" + id);
        c.close();
        tempDatabase.close();

    }

    /**
     * Same APPS lookup as deleteMusics, taking the last matching ID or 0 when none matches. It
     * then deletes that id's PAGES rows on its own connection.
     */
    public void deletePages() {

        tempDatabase = openOrCreateDatabase("EMAMPOR", MODE_PRIVATE, null);
        Cursor c = tempDatabase.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(packageName)});

        long id = 0;
        if (c.getCount() > 0) {
            while (c.moveToNext())
                id = c.getInt(c.getColumnIndex("ID"));

        }
        tempDatabase.execSQL("DELETE FROM PAGES WHERE APPID=" + id);
        c.close();
        tempDatabase.close();

    }


    /**
     * Loads the installed apps off the UI thread, then rebuilds prelaunchDialog on the UI thread
     * with the loaded lists.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread; the returned string is handed to onPostExecute.
            return loadApps(strings);
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread once doInBackground has returned.
            createAppsDialog(result);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            onProgress(values);
        }

        protected void onProgress(Void... values) {
        }

        /**
         * Replaces the three list fields with the lists GetApps returns, and always returns
         * "Executed".
         */
        protected String loadApps(String... strings) {
            GetApps apps = new GetApps(EditTask.this);
            apps.loadApps();
            appNames = apps.getAppNames();
            appIcons = apps.getAppIcons();
            appPackages = apps.getAppPackages();
            return "Executed";
        }

        protected void createAppsDialog(String result) {
            // Replaces the dialog built in onCreate with one holding the loaded lists and the
            // prelaunchOptions from loadSettings. onSaveClicked reads whichever dialog this field
            // holds at save time.
            prelaunchDialog = new DialogApplist(EditTask.this, appIcons, appNames, appPackages, prelaunchCard, prelaunchOptions);
        }
    }
}
