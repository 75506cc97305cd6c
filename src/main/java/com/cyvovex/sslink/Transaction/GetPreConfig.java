/*
 * Loads one app's stored configuration from the EMAMPOR database for an activity launch profile.
 * The constructor finds the app's ID in APPS by name, runs the four load methods against
 * PRELAUNCHAPPS, SETTING, MUSICS and PAGES, then closes the database. buildDataModel packs the
 * filled fields into an ActDataModel. If no APPS row matches, appId stays 0, both arrays keep
 * their -2 markers and both lists stay empty.
 */
package com.cyvovex.sslink.Transaction;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvovex.sslink.DataModel.ActDataModel;

import java.util.ArrayList;
import java.util.List;

public class GetPreConfig {
    Activity activity;
    String appName;
    long appId;
    List<String> prelaunchApps = new ArrayList<String>();
    List<String> musicNames = new ArrayList<String>();
    int[] settings;
    int[] pages;
    /**
     * Opened in the constructor and closed at its end, so the load methods can read from it only
     * while the constructor is running.
     */
    SQLiteDatabase database;
    public GetPreConfig(String appName, Activity activity){
        this.appName = appName;
        this.activity = activity;
        this.database = activity.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(appName)});
        // -2 marks a setting with no stored row, one slot per SETTING column read in loadSettings,
        // in the order WIFI, BLUETOOTH, DATA, HOTSPOT, BRIGHTNESS, SOUND, ROTATE.
        settings = new int[]{-2,-2,-2,-2,-2,-2, -2};

        // Six slots, but loadPages fills only indexes 0 to 3, so indexes 4 and 5 always stay -2.
        pages = new int[]{-2,-2,-2,-2,-2,-2};
        if(cursor.getCount() > 0) {
            // retrieve appid
            while (cursor.moveToNext()) {
                // If several APPS rows share the name, the last row's ID is the one used by every
                // load method.
                appId = cursor.getInt(cursor.getColumnIndex("ID"));
            }
            // Each load method reads only appId and its own table, so the order of these calls
            // does not change the result.
            loadPrelaunchApps();
            loadSettings();
            loadMusic();
            loadPages();
        }
        cursor.close();
        database.close();
    }
    public int[] loadPages(){
        Cursor resultSet = database.rawQuery("SELECT * FROM PAGES WHERE APPID = '"+appId+"'",null);
        if(resultSet.getCount()>0){
            while(resultSet.moveToNext()){
                // Index order is GPS, AIRPLANE, BATTREY, NFC. With several PAGES rows for the ID,
                // each row overwrites the last, so the final row wins.
                pages[0] = resultSet.getInt(resultSet.getColumnIndex("GPS"));
                pages[1] = resultSet.getInt(resultSet.getColumnIndex("AIRPLANE"));
                pages[2] = resultSet.getInt(resultSet.getColumnIndex("BATTREY"));
                pages[3] = resultSet.getInt(resultSet.getColumnIndex("NFC"));
            }

        }
        resultSet.close();
        return pages;
    }
    public List<String> loadPrelaunchApps(){
        Cursor resultSet = database.rawQuery("SELECT * FROM PRELAUNCHAPPS where APPID = '"+appId+"'",null);
        // Appends to the field list, so a second call on the same object would add every name
        // again.
        while (resultSet.moveToNext()){
            prelaunchApps.add(resultSet.getString(resultSet.getColumnIndex("APPNAME")));
        }
        resultSet.close();
        return prelaunchApps;
    }
    public int[] loadSettings(){
        Cursor resultSet = database.rawQuery("SELECT * FROM SETTING where APPID = '"+appId+"'",null);
        // Like loadPages, several SETTING rows overwrite each other and the last row's values
        // remain.
        while(resultSet.moveToNext()){
            settings[0] = resultSet.getInt(resultSet.getColumnIndex("WIFI"));
            settings[1] = resultSet.getInt(resultSet.getColumnIndex("BLUETOOTH"));
            settings[2] = resultSet.getInt(resultSet.getColumnIndex("DATA"));
            settings[3] = resultSet.getInt(resultSet.getColumnIndex("HOTSPOT"));
            settings[4] = resultSet.getInt(resultSet.getColumnIndex("BRIGHTNESS"));
            settings[5] = resultSet.getInt(resultSet.getColumnIndex("SOUND"));
            settings[6] = resultSet.getInt(resultSet.getColumnIndex("ROTATE"));
        }
        resultSet.close();
        return settings;
    }
    public List<String> loadMusic(){
        Cursor resultSet = database.rawQuery("SELECT * FROM MUSICS where APPID = '"+appId+"'",null);
        // Each MUSICS row adds one name, in cursor order, duplicates kept.
        while(resultSet.moveToNext()){
            musicNames.add(resultSet.getString(resultSet.getColumnIndex("MUSICNAME")));
        }
        resultSet.close();
        return musicNames;
    }

    /**
     * Passes the field arrays and lists as they stand, so it reflects whatever the constructor
     * loaded, or the -2 and empty defaults.
     */
    public ActDataModel buildDataModel(){
        return new ActDataModel(prelaunchApps,settings,musicNames,pages,appId);
    }
}
