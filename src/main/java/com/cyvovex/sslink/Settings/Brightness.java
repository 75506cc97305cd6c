/*
 * Writes a screen brightness level to the system SCREEN_BRIGHTNESS setting, which runs from 0 to
 * 255; -1 leaves it unchanged.
 */
package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.provider.Settings;

public class Brightness {
    int level;
    Context context;

    public Brightness(int level, Context context) {
        this.level = level;
        this.context = context;
    }

    public void applyBrightness() {
        if (level != -1)
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
    }
}
