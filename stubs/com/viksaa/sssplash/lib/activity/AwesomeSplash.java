package com.viksaa.sssplash.lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Stand-in for the AwesomeSplash library's screen (no registry here serves it): on create it
 * hands the subclass a ConfigSplash to set up, shows the app's icon, and calls animationsFinished() once the
 * splash time is over.
 */
public abstract class AwesomeSplash extends AppCompatActivity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSplash(new ConfigSplash());
        ImageView logo = new ImageView(this);
        logo.setImageResource(getApplicationInfo().icon);
        setContentView(logo);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, 1500);
    }
}
