/*
 * Turns automatic screen rotation on or off by writing 1 or 0 to the system ACCELEROMETER_ROTATION
 * setting.
 */
package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.provider.Settings;

public class Rotate {
    Boolean enabled;
    Context context;

    public Rotate(Context context, Boolean enabled) {
        this.enabled = enabled;
        this.context = context;
    }

    public void applyRotation() {
        // enabled is a Boolean, so a null value throws a NullPointerException when unboxed here.
        if (enabled)
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        else
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }
}
