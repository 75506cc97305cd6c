/*
 * Turns mobile data on or off by reaching the connectivity manager's internal service through
 * reflection and calling its setMobileDataEnabled. On API 21 and later it then opens the system
 * data roaming settings screen, since roaming is left to the user there.
 */
package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Data {
    Boolean enabled;
    Context context;

    public Data(Boolean enabled, Context context) {
        this.context = context;
        this.enabled = enabled;
    }

    public void applyMobileData() {
        // Toggle mobile data through the hidden connectivity service via reflection
        try {
            ConnectivityManager dataManager;
            dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the private mService field, which holds the connectivity manager's internal
            // service object.
            Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object connectivityService = serviceField.get(dataManager);
            Method dataMtd = Class.forName(connectivityService.getClass().getName())
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);
            dataMtd.setAccessible(true);
            // Any failure in this chain, such as a missing field or method or denied access, is
            // caught and ignored, so data stays as it was and the roaming screen still opens.
            dataMtd.invoke(connectivityService, enabled);
        } catch (Exception e) {
        }

        //roaming
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
