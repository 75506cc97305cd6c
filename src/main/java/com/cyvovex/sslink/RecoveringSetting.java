/*
 * Restores the saved app list by moving every ID and APPNAME row from table SECONDAPPS into table
 * APPS of the private database "EMAMPOR", off the main thread and behind a progress dialog.
 * onPreExecute shows the dialog, doInBackground does the copy and reports progress, and
 * onPostExecute closes the dialog through onRecoverDone.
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

public class RecoveringSetting extends AsyncTask<Void, Integer, String> {
    private List<Integer> appIds;
    private List<String> appNames;
    private SQLiteDatabase database;
    private Context context;
    private ProgressDialog progressDialog;

    public RecoveringSetting(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Recovering Your Data");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Rows are buffered in the parallel lists appIds and appNames, where the same index means
        // the same row, before SECONDAPPS is cleared. An empty table is neither cleared nor
        // copied.
        database = context.openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT * FROM SECONDAPPS", null);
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
            database.execSQL("DELETE FROM SECONDAPPS");
        }
        cursor.close();
        if (appNames.size() > 0) {
            for (int i = 0; i < appNames.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("ID", appIds.get(i));
                cv.put("APPNAME", appNames.get(i));
                // insert returns the new row id, or -1 if the row was not added; the value is only
                // logged.
                long add = database.insert("APPS", null, cv);
                Log.i("RECOVER", "adding to apps: " + add);
                // Percent done before row i: with 4 rows it reports 0, 25, 50 and 75, so integer
                // division keeps it between 0 and 99.
                publishProgress(100 * i / appNames.size());
            }
        }
        database.close();
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        onRecoverDone(s);
    }

    protected void onRecoverDone(String s) {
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
