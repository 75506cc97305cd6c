/*
 * Runs when the user unlocks the device (ACTION_USER_PRESENT) or the screen turns off
 * (ACTION_SCREEN_OFF). On each of these it applies the radio toggles flagged in the "pref"
 * SharedPreferences, then launches the apps listed in a table of the EMAMPOR database. The unlock
 * branch reads flags with no suffix and table PRELAUNCHAPPSLOCK. The screen-off branch reads the
 * same flags with the suffix 2 and table PRELAUNCHAPPSLOCK2. Each radio has an on flag and an off
 * flag checked one after the other, so if both are set, both calls run and the off call runs last.
 */
package com.cyvovex.sslink.MainAction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvovex.sslink.Settings.Bluetooth;
import com.cyvovex.sslink.Settings.Data;
import com.cyvovex.sslink.Settings.Hotspot;
import com.cyvovex.sslink.Settings.Wifi;

public class Lockscreen extends BroadcastReceiver {
    /**
     * Replaced on every broadcast; the Settings helpers get this Context.
     */
    Context context ;
    private boolean active=false;

    /**
     * Opened and closed inside whichever branch runs, so it is never held between broadcasts.
     */
    SQLiteDatabase database;
    @Override
    public void onReceive(Context context, Intent intent) {
         // Read again on each broadcast, so a changed flag takes effect at the next unlock or
         // screen-off.
         SharedPreferences prefs=context.getSharedPreferences("pref",Context.MODE_PRIVATE);
            this.context=context;
        // Any action other than the two handled here falls through both branches and does nothing.
        if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            // Toggles are applied in a fixed order: hotspot, then Wi-Fi, then Bluetooth, then
            // mobile data.
            if(prefs.getBoolean("hoton",false)==true){
                Hotspot h=new Hotspot(this.context,true);
                h.applyHotspot();
            }
            if(prefs.getBoolean("hotoff",false)==true){
                Hotspot h=new Hotspot(this.context,false);
                h.applyHotspot();
            }
            if(prefs.getBoolean("wifion",false)==true){
                Wifi w=new Wifi(true,this.context);
                w.applyWifi();
            }
            if(prefs.getBoolean("wifioff",false)==true){
                Wifi w=new Wifi(false,this.context);
                w.applyWifi();
            }
            if(prefs.getBoolean("blueon",false)==true){
                Bluetooth b=new Bluetooth(this.context,true);
                b.applyBluetoothState();
            }
            if(prefs.getBoolean("blueoff",false)==true){
                Bluetooth b=new Bluetooth(this.context,false);
                b.applyBluetoothState();
            }
            if(prefs.getBoolean("dataon",false)==true){
                Data d=new Data(true,this.context);
                d.applyMobileData();
            }
            if(prefs.getBoolean("dataoff",false)==true){
                Data d=new Data(false,this.context);
                d.applyMobileData();
            }

            //launch the apps stored for unlocking
            database=context.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
            // openOrCreateDatabase creates only the file, so the table must already exist or
            // rawQuery throws.
            Cursor c = database.rawQuery("SELECT * FROM PRELAUNCHAPPSLOCK", null);
            if(c.getCount()>0){
                while(c.moveToNext()){
                    // Each row's APPNAME value is used as a package name for the launch lookup.
                    String app=c.getString(c.getColumnIndex("APPNAME"));
                    Intent launch=context.getPackageManager().getLaunchIntentForPackage(app);
                    // An app that is gone or has no launcher is skipped. NEW_TASK is required
                    // because the activity is started from a receiver Context, not from an Activity.
                    if(launch==null) continue;
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                    try{
                        // Waits 500 ms after each launch on the receiver's thread; for example,
                        // four listed apps block it for about 2 s.
                        Thread.sleep(500);
                    }catch(Exception e){

                    }
                }
            }
            // The cursor is closed before the database that produced it.
            c.close();
            database.close();
        }
        else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            // Same sequence as the unlock branch, driven by the flags that end in 2.
            if(prefs.getBoolean("hoton2",false)==true){
                Hotspot h=new Hotspot(this.context,true);
                h.applyHotspot();
            }
            if(prefs.getBoolean("hotoff2",false)==true){
                Hotspot h=new Hotspot(this.context,false);
                h.applyHotspot();
            }
            if(prefs.getBoolean("wifion2",false)==true){
                Wifi w=new Wifi(true,this.context);
                w.applyWifi();
            }
            if(prefs.getBoolean("wifioff2",false)==true){
                Wifi w=new Wifi(false,this.context);
                w.applyWifi();
            }
            if(prefs.getBoolean("blueon2",false)==true){
                Bluetooth b=new Bluetooth(this.context,true);
                b.applyBluetoothState();
            }
            if(prefs.getBoolean("blueoff2",false)==true){
                Bluetooth b=new Bluetooth(this.context,false);
                b.applyBluetoothState();
            }
            if(prefs.getBoolean("dataon2",false)==true){
                Data d=new Data(true,this.context);
                d.applyMobileData();
            }
            if(prefs.getBoolean("dataoff2",false)==true){
                Data d=new Data(false,this.context);
                d.applyMobileData();
            }
            database=context.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
            // Screen-off uses its own app list, kept apart from the unlock list.
            Cursor c = database.rawQuery("SELECT * FROM PRELAUNCHAPPSLOCK2", null);
            if(c.getCount()>0){
                while(c.moveToNext()){
                    String app=c.getString(c.getColumnIndex("APPNAME"));
                    Intent launch=context.getPackageManager().getLaunchIntentForPackage(app);
                    if(launch==null) continue;
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                    try{
                        Thread.sleep(500);
                    }catch(Exception e){

                    }
                }
            }
            c.close();
            database.close();
        }
    }
}
