/*
 * Turns Wi-Fi on or off through WifiManager.setWifiEnabled, using the stored flag.
 */
package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Wifi {
    Boolean enabled;
    Context context;

    public Wifi(Boolean enabled, Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    public void applyWifi() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        // The change completes asynchronously, and the returned result, whether the request was
        // accepted, is ignored.
        wifiManager.setWifiEnabled(enabled);
    }
}
