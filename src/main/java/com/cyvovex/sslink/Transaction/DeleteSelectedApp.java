/*
 * Removes one app's row from the APPS table of the app-private EMAMPOR database. The caller builds
 * it with a name and an activity, then calls deleteApp, which looks up the row's ID by name and
 * deletes by that ID.
 */
package com.cyvovex.sslink.Transaction;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DeleteSelectedApp {
    String appName;
    Activity activity;
    long appId;
    public DeleteSelectedApp(String appName, Activity activity){
        this.activity = activity;
        this.appName = appName;
    }
    public void deleteApp(){
        SQLiteDatabase mydatabase = activity.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor resultSet1 = mydatabase.rawQuery("SELECT * FROM APPS WHERE APPNAME=?", new String[]{String.valueOf(appName)});
        // With no row for the name, nothing is deleted and the method only closes the cursor and
        // database.
        if(resultSet1.getCount() > 0){
            // the appname exists
            while (resultSet1.moveToNext()){
                // If several rows share the name, the loop leaves the last row's ID, and only that
                // row is deleted.
                appId = resultSet1.getInt(resultSet1.getColumnIndex("ID"));
            }

            // delete the app row
            mydatabase.execSQL("DELETE FROM APPS WHERE ID="+appId);
            }
        resultSet1.close();
        mydatabase.close();
    }
    }
