/*
 * Shows the trial layout, then at once starts MainActivity and finishes itself.
 */
package com.cyvovex.sslink.Utility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvovex.sslink.MainActivity;
import com.cyvovex.sslink.R;

public class ChechTrial extends AppCompatActivity {

    final String prefsFileName = "MyPrefsFile";

    protected void onCreate (Bundle saveInstanceBundle) {

        super.onCreate(saveInstanceBundle);
        setContentView(R.layout.trial);

        startActivity(new Intent(ChechTrial.this, MainActivity.class));
        // Finishing removes this screen from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish();

    }


    }
