/*
 * Dialog with two circular sliders that let the user pick a screen brightness and a music volume
 * for a card. Each slider's listener stores the value and raises a flag. The getters return the
 * stored value, or -1 when no value was picked. The four-argument constructor preloads earlier
 * choices, with -1 meaning none. The dialog only records values; it never writes them to the
 * system.
 */
package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvovex.sslink.R;

import io.feeeei.circleseekbar.CircleSeekBar;

public class DialogBrightnessSound extends Dialog {
    SeekBar seekBar,volumeSeekBar;
    CircleSeekBar brightnessSeekBar;
    CircleSeekBar volumeCircleSeekBar;
    private AudioManager audioManager = null;
    Activity activity;
    /**
     * Boxed Booleans, read through auto-unboxing in the getters. Both start false, so the getters
     * return -1 until a value is picked or preset.
     */
    Boolean hasSelectedVolume = false;
    Boolean hasSelectedBrightness = false;
    CardView card;
    /**
     * The constructor and slider listeners set the selected values. The initial values drive
     * onCreate only when hasInitialValues is true.
     */
    int initialBrightness,initialVolume,selectedBrightness,selectedVolume;
    boolean hasInitialValues = false;

    public DialogBrightnessSound(Activity activity,CardView card){
        super(activity);
        this.activity = activity;
        this.card = card;
    }
    /**
     * Example: (cards, 120, -1) presets brightness so getSelectedBrightness returns 120 unless
     * changed, while getSelectedVolume stays -1.
     */
    public DialogBrightnessSound(Activity activity,CardView card,int initialBrightness,int initialVolume){
        super(activity);
        this.activity = activity;
        hasInitialValues = true;
        this.card = card;
        this.initialVolume = initialVolume;
        this.initialBrightness = initialBrightness;
        if(initialVolume != -1){
            hasSelectedVolume =true ;
            this.selectedVolume = initialVolume;

        }
        if(this.initialBrightness != -1){
            hasSelectedBrightness = true;
            this.selectedBrightness = initialBrightness;
        }
    }
    @Override
    protected void onCreate(Bundle savesInstanceState){

        super.onCreate(savesInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogbrightnesssound2);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                "angelina.otf");
        TextView message = (TextView)findViewById(R.id.textView51);
        message.setTypeface(typeface);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        volumeSeekBar = (SeekBar)findViewById(R.id.seekBar2);
        audioManager =  (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));


        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        selectedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        brightnessSeekBar= (CircleSeekBar)findViewById(R.id.mseekbar2);
        // 255 matches the 0–255 range of Settings.System.SCREEN_BRIGHTNESS, so a slider value can
        // be stored as that setting.
        brightnessSeekBar.setMaxProcess(255);
        volumeCircleSeekBar = (CircleSeekBar)findViewById(R.id.mseekbar);
        volumeCircleSeekBar.setMaxProcess(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeCircleSeekBar.setCurProcess(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Starts at the current system brightness; if the setting is absent, getScreenBrightness
        // gives -1.
        brightnessSeekBar.setCurProcess(getScreenBrightness());


        // Any change sets the flag, so after one move the getter returns the slider value instead
        // of -1.
        brightnessSeekBar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekBar, int curValue) {
                selectedBrightness = curValue;
                hasSelectedBrightness =true ;
            }
        });
        volumeCircleSeekBar.setOnSeekBarChangeListener(new CircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(CircleSeekBar seekBar, int curValue) {
                selectedVolume = curValue;
                hasSelectedVolume =true ;
            }
        });

        // Runs after the sliders are set to the live system values, so presets replace those
        // readings. A -1 preset leaves the live value shown.
        if(hasInitialValues){
            if(initialVolume != -1){
                volumeCircleSeekBar.setCurProcess(initialVolume);
            }
            if(initialBrightness != -1){
                brightnessSeekBar.setCurProcess(initialBrightness);
            }
        }
    }
    /**
     * -1 means no brightness was picked; callers check for it before using the value.
     */
    public int getSelectedBrightness(){
        if(hasSelectedBrightness){
            return selectedBrightness;
        }
        else {
            return -1;
        }
    }
    public int getSelectedVolume(){
        if(hasSelectedVolume){
            return selectedVolume;
        }
        else {
            return -1;
        }
    }
    /**
     * Reads the live music stream volume on each call, separate from any slider choice.
     */
    public int getCurrentVolume(){
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    }
    /**
     * Returns -1, the default passed here, when the brightness setting cannot be found.
     */
    public int getScreenBrightness(){
        int value = Settings.System.getInt(
                activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                -1 /*default*/
        );
        return value;
    }
}
