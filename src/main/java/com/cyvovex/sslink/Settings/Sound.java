/*
 * Sets the music stream volume to the stored index and shows the system volume panel; -1 leaves
 * the volume unchanged.
 */
package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.media.AudioManager;

public class Sound {
    int volume;
    Context context;

    public Sound(Context context, int volume) {
        this.volume = volume;
        this.context = context;
    }

    public void applyVolume() {
        if (volume != -1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The index is expected to lie between 0 and the stream's getStreamMaxVolume value.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }
    }
}
