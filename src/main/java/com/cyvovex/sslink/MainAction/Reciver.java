/*
 * Carries out one saved action when its broadcast arrives. The intent holds an ActDataModel under
 * "data" and a package name under "clickedapp". The receiver launches the prelaunch apps, applies
 * the radio, brightness, volume and rotation values, starts music through MyApplication, opens the
 * chosen system settings screens, and then, after a Handler delay, starts the clicked app. Every
 * step reads the fields set in onReceive and adds a fixed amount to the field seconds for each
 * action it takes. saveUsageTime adds that tally to a running total in table TIME and logs the
 * session in TIMEREPORT, both in the EMAMPOR database.
 */
package com.cyvovex.sslink.MainAction;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.cyvovex.sslink.DataModel.ActDataModel;
import com.cyvovex.sslink.MyApplication;
import com.cyvovex.sslink.Settings.Bluetooth;
import com.cyvovex.sslink.Settings.Brightness;
import com.cyvovex.sslink.Settings.Data;
import com.cyvovex.sslink.Settings.Hotspot;
import com.cyvovex.sslink.Settings.Rotate;
import com.cyvovex.sslink.Settings.Sound;
import com.cyvovex.sslink.Settings.Wifi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class Reciver extends BroadcastReceiver {

    Context context;
    String clickedApp;
    /**
     * Holds the SECONDS value of the last TIME row read in saveUsageTime, or 0 when the table is
     * empty.
     */
    long savedSeconds;
    /**
     * Session tally, starting at 0 for each receiver instance. saveUsageTime later overwrites it
     * with the stored total plus the session.
     */
    long seconds = 0;
    private boolean active = false;
    SharedPreferences prefs;
    /**
     * Extra whole seconds added to the wait before the clicked app starts, read from preference
     * "delaytime".
     */
    int delayTime;
    List<String> musicNames;
    List<String> appPackages;
    /**
     * Set by a mobile-data change on API 21 and above; it makes openSettingsScreens open the data
     * roaming screen.
     */
    boolean needsRoamingSettings = false;
    String dateText;
    /**
     * Indexes as used below: 0 Wi-Fi, 1 Bluetooth, 2 mobile data, 3 hotspot, 4 brightness, 5
     * volume, 6 rotation. For the toggles, 1 means on and -1 means off.
     */
    int[] settingValues;
    /**
     * Indexes as used below: 0 location, 1 airplane mode, 2 battery saver, 3 NFC; a value of 1
     * opens that screen.
     */
    int[] systemSettings;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The chain launchApps → applyRadioSettings → playMusic → openSettingsScreens →
        // saveUsageTime runs in this fixed order, each step calling the next directly.
        ActDataModel actDataModel = (ActDataModel) intent.getSerializableExtra("data");
        clickedApp = intent.getStringExtra("clickedapp");
        musicNames = actDataModel.getMusics();
        appPackages = actDataModel.getPrelaunchApps();
        settingValues = actDataModel.getSettings();
        systemSettings = actDataModel.getPageFlags();
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // With no preference saved this is 1, so any opened settings screen leads to a 2000 ms
        // delay.
        delayTime = prefs.getInt("delaytime", 1);

        Calendar c = Calendar.getInstance();
        // This pattern must match the one in Savedtime exactly, including spaces and the trailing
        // space, because TIMEREPORT rows are found by equal DATE text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy / MM / dd ");
        dateText = df.format(c.getTime());

        launchApps();
    }


    public void playMusic(){
        // Any music counts 60 seconds whatever the playlist length; an empty list skips
        // MyApplication entirely.
        if (musicNames.size() > 0) {
            MyApplication myApplication = (MyApplication) context.getApplicationContext();
            myApplication.setPlaylist(musicNames);
            myApplication.startMusicService();
            seconds += 60;
        }
        try {
            Thread.sleep(20);
        } catch (Exception e) {
        }
        openSettingsScreens();
    }

    public void applyRadioSettings() {
        // Example: values {1,0,1,0,128,-1,0} switch Wi-Fi on (+3), set brightness 128 (+3) and
        // switch data on (+15), for 21 in all.
        if (settingValues[0] == 1) {
            Wifi wifi = new Wifi(true, context);
            wifi.applyWifi();
            seconds += 3;
        }
        if (settingValues[0] == -1) {
            Wifi wifi = new Wifi(false, context);
            wifi.applyWifi();
            seconds += 3;
        }
        if (settingValues[1] == 1) {
            Bluetooth b = new Bluetooth(context, true);
            b.applyBluetoothState();
            seconds += 3;
        }
        if (settingValues[1] == -1) {
            Bluetooth b = new Bluetooth(context, false);
            b.applyBluetoothState();
            seconds += 3;
        }
        if (settingValues[3] == 1) {
            Hotspot h = new Hotspot(context, true);
            h.applyHotspot();
            seconds += 3;
        }
        if (settingValues[3] == -1) {
            Hotspot h = new Hotspot(context, false);
            h.applyHotspot();
            seconds += 3;
        }
        // Values -1 and -2 skip brightness, and volume likewise; any other value is passed on as is.
        if (settingValues[4] == -1 || settingValues[4] == -2) {
        } else {
            Brightness brightness = new Brightness(settingValues[4], context);
            brightness.applyBrightness();
            seconds += 3;
        }
        if (settingValues[5] == -1 || settingValues[5] == -2) {
        } else {
            Sound sound = new Sound(context, settingValues[5]);
            sound.applyVolume();
            seconds += 2;
        }
        if (settingValues[6] == 1) {
            Rotate r = new Rotate(context, true);
            r.applyRotation();
            seconds += 2;
        }
        if (settingValues[6] == -1) {
            Rotate r = new Rotate(context, false);
            r.applyRotation();
            seconds += 2;
        }
        // Mobile data is applied last and counts 15, the largest single amount in this method.
        if (settingValues[2] == 1) {
            Data d = new Data(true, context);
            d.applyMobileData();
            seconds += 15;
            // The roaming screen is flagged only on API 21 and above; on older versions data
            // changes open no screen.
            if (Build.VERSION.SDK_INT >= 21) {
                needsRoamingSettings = true;
            }
        }
        if (settingValues[2] == -1) {
            Data d = new Data(false, context);
            d.applyMobileData();
            seconds += 15;
            if (Build.VERSION.SDK_INT >= 21) {
                needsRoamingSettings = true;
            }
        }

        try {
            Thread.sleep(100);
        } catch (Exception e) {

        }

        playMusic();

    }

    /**
     * First step of the chain, called from onReceive; it always ends by calling
     * applyRadioSettings, even when the list is empty.
     */
    public void launchApps() {
        if (appPackages.size() > 0) {
            // Logs the number of prelaunch apps at error level under tag "appscounter".
            Log.e("appscounter", String.valueOf(appPackages.size()));
            for (int i = 0; i < appPackages.size(); i++) {
                Intent launchIntent = context.getPackageManager().
                        getLaunchIntentForPackage(appPackages.get(i).toString());
                // An app that is gone or has no launcher is skipped. Each other prelaunch app counts
                // 4 and waits 800 ms. For example, 3 apps add 12 to seconds and block for 2.4 s.
                if (launchIntent == null) continue;
                seconds += 4;
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                try {
                    Thread.sleep(800);
                } catch (Exception e) {
                    Log.e("appscounter3", e.toString());

                }
            }
        }

        try {
            Thread.sleep(10);
        } catch (Exception e) {
            Log.e("appscounter4", e.toString());
        }

        applyRadioSettings();


    }

    /**
     * Each opened screen counts 3 seconds, NFC counts 4 and roaming counts nothing. A screen that
     * fails to start is logged (battery saver silently) and still counts.
     */
    public void openSettingsScreens() {
        boolean needsDelay = false;
        if (systemSettings[0] == 1) {
            try {
                seconds += 3;
                Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(gpsIntent);
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
            needsDelay = true;
            try {
                // Only the location screen is followed by a 50 ms pause.
                Thread.sleep(50);
            } catch (Exception e) {

            }
        }
        if (systemSettings[1] == 1) {
            try {
                seconds += 3;
                Intent airplanemode = new Intent(
                        Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                airplanemode.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(airplanemode);
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
            needsDelay = true;
        }
        if (systemSettings[2] == 1) {
            try {
                seconds += 3;
                Intent batteryIntent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(batteryIntent);
            } catch (Exception e) {

            }
            needsDelay = true;
        }
        if (systemSettings[3] == 1) {
            try {
                seconds += 4;
                Intent nfcsettings = new Intent(Settings.ACTION_NFC_SETTINGS);
                nfcsettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(nfcsettings);
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
            needsDelay = true;
        }
        if (needsRoamingSettings) {
            try {
                Intent roaming = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                roaming.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(roaming);
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
            needsDelay = true;
        }
        // give the user time on an opened settings screen before the clicked app starts
        int delay = 0;
        if (needsDelay) {
            // Example: delayTime 3 gives 1000 + 3000 = 4000 ms; when no screen was opened the
            // delay stays 0.
            delay = 1000 + delayTime * 1000;
        }

        // new Handler() binds to the calling thread's Looper, so saveUsageTime runs later on that
        // same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveUsageTime();
            }
        }, delay);


    }

    /**
     * Final step: starts the clicked app (+4 seconds) and then records the session.
     */
    public void saveUsageTime() {
        Intent i = context.getPackageManager().
                getLaunchIntentForPackage(clickedApp);
        // The session's time is saved even when the clicked app can no longer be launched.
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            seconds += 4;
        }

        // Keeps this session's amount before seconds is turned into the running total below.
        long sessionseconds = seconds;
        SQLiteDatabase database = context.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor c = database.rawQuery("SELECT * FROM TIME", null);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                // With several TIME rows, the last one read wins.
                savedSeconds = c.getInt(c.getColumnIndex("SECONDS"));
            }
        } else {
            savedSeconds = 0;
        }
        // Replaces the stored total: for example, stored 100 plus session 21 deletes the row with
        // 100 and inserts 121.
        database.execSQL("DELETE FROM TIME WHERE SECONDS=" + savedSeconds);
        seconds = savedSeconds + seconds;
        ContentValues cv = new ContentValues();
        cv.put("SECONDS", seconds);
        database.insert("TIME", null, cv);

        ContentValues cv2 = new ContentValues();
        // Logs one TIMEREPORT row per session with its date text and session seconds; Savedtime
        // sums these per day.
        cv2.put("DATE", dateText);
        cv2.put("TIME", sessionseconds);
        database.insert("TIMEREPORT", null, cv2);
        c.close();
        database.close();
    }
}
