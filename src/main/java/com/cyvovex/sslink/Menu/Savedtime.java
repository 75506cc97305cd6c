/*
 * Shows two saved-time figures read from the EMAMPOR database. Today's figure is the sum of the
 * TIMEREPORT rows whose DATE matches today's formatted date; the all-time figure is the SECONDS
 * value in table TIME. Each is split into hours, minutes and seconds. After confirmation, the
 * clear button deletes every TIME row and resets the total display, while TIMEREPORT, and so
 * today's figure, is left unchanged.
 */
package com.cyvovex.sslink.Menu;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvovex.sslink.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Savedtime extends AppCompatActivity {
       long totalSavedSeconds=0;
       long totalHours=0;
       long totalRemainderSeconds=0;
       long totalMinutes=0;
       long todaySavedSeconds=0;
       long todayRemainderSeconds=0;
       long todayMinutes=0;
       long todayHours=0;
       Button clearButton;

       TextView dailyTimeView;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedtime);
        // Declared final and kept open so the dialog's OK listener can still run its delete later.
        final SQLiteDatabase database=openOrCreateDatabase("EMAMPOR", MODE_PRIVATE, null);

       final TextView totalTimeView = (TextView) findViewById(R.id.textView42);
       dailyTimeView = (TextView) findViewById(R.id.dailytime);
       clearButton=(Button)findViewById(R.id.button4);

            clearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    AlertDialog.Builder helpBuilder = new AlertDialog.Builder(Savedtime.this);
                    helpBuilder.setTitle("");
                    helpBuilder.setMessage("Delete saved seconds log?");
                    helpBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes all TIME rows, so the next session in Reciver starts
                                    // its total again from 0.
                                    database.execSQL("DELETE  FROM TIME");
                                    totalTimeView.setText("00:00:00");
                                }
                            });
                    helpBuilder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            });
                    helpBuilder.show();
                }
            });

           Calendar c=Calendar.getInstance();
           // This pattern must equal the one Reciver uses when writing DATE, or no row for today
           // matches.
           SimpleDateFormat df=new SimpleDateFormat("yyyy / MM / dd ");
           String today_date=df.format(c.getTime());

           // The date text is joined straight into the SQL and compared by exact equality.
           Cursor today = database.rawQuery("SELECT * FROM TIMEREPORT WHERE DATE='"+today_date+"'", null);
           if(today.getCount()>0){
               while (today.moveToNext()) {
                   int todaySeconds=today.getInt(today.getColumnIndex("TIME"));
                   todaySavedSeconds=todaySavedSeconds+todaySeconds;
               }
               // Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 125 % 60 =
               // 5 seconds, shown without padding as "1:2:5".
               todayHours=todaySavedSeconds/3600;
               todayMinutes=todaySavedSeconds %3600/60;
               todayRemainderSeconds=todaySavedSeconds % 3600 % 60;

               dailyTimeView.setText(todayHours+":"+todayMinutes+":"+todayRemainderSeconds);
           }else {
               dailyTimeView.setText("00:00:00");
           }
           today.close();




           Cursor c2 = database.rawQuery("SELECT * FROM TIME", null);
            if(c2.getCount()>0){
                while (c2.moveToNext()) {
                    // The last row read sets the total; with no rows it stays 0 and shows "0:0:0".
                    totalSavedSeconds = c2.getInt(c2.getColumnIndex("SECONDS"));
                }
                }
            c2.close();
            totalHours=totalSavedSeconds/3600;
            totalMinutes=totalSavedSeconds %3600/60;
            totalRemainderSeconds=totalSavedSeconds % 3600 % 60;

            // The font file digital.ttf must exist in the app's assets for createFromAsset to
            // succeed.
            Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "digital.ttf");
            totalTimeView.setTypeface(myCustomFont);
           totalTimeView.setText(totalHours+":"+totalMinutes+":"+totalRemainderSeconds);




    }
}
