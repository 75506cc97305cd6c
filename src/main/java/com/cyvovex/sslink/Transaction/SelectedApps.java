package com.cyvovex.sslink.Transaction;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages that have a task: the APPNAME of every APPS row.
 */
public class SelectedApps {
    Activity activity;

    public SelectedApps(Activity activity) {
        this.activity = activity;
    }

    public List<String> getPackages() {
        List<String> packages = new ArrayList<String>();
        SQLiteDatabase database = activity.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT APPNAME FROM APPS", null);
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        return packages;
    }
}
