/*
 * Saves the app list by moving every ID and APPNAME row from table APPS into table SECONDAPPS of
 * the private database "EMAMPOR", the reverse of RecoveringSetting's copy. It runs off the main
 * thread behind an indeterminate progress dialog: onPreExecute shows it, doInBackground copies and
 * reports progress, and onBackupDone dismisses it afterwards.
 */
package com.cyvovex.sslink;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SavingInStorageDatabase extends AsyncTask<Void, Integer, String> {

    private Context context;
    private SQLiteDatabase database;
    private List<Integer> appIds;
    private List<String> appNames;
    private ProgressDialog progressDialog;

    public SavingInStorageDatabase(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Saving Your Data");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Rows are buffered in the parallel lists appIds and appNames before APPS is cleared. An
        // empty APPS table is neither cleared nor copied.
        database = context.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT * FROM APPS", null);
        appNames = new ArrayList<>();
        appIds = new ArrayList<>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    appIds.add(cursor.getInt(cursor.getColumnIndex("ID")));
                    appNames.add(cursor.getString(cursor.getColumnIndex("APPNAME")));
                    cursor.moveToNext();
                }
            }
            database.execSQL("DELETE FROM APPS");
        }
        cursor.close();
        if (appNames.size() > 0) {
            for (int i = 0; i < appNames.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("ID", appIds.get(i));
                cv.put("APPNAME", appNames.get(i));
                // insert returns the new row id, or -1 if the row was not added; the value is only
                // logged.
                long add = database.insert("SECONDAPPS", null, cv);
                Log.i("APPS TABLE SECOND", "addpost: " + add);
                // Percent done before row i: with 3 rows it reports 0, 33 and 66.
                publishProgress(100 * i / appNames.size());
            }
        }
        database.close();
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        onBackupDone(s);
    }

    protected void onBackupDone(String s) {
        super.onPostExecute(s);
        progressDialog.hide();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Each publishProgress call passes a single value, so only index 0 is read.
        progressDialog.setProgress(values[0]);
    }
}
