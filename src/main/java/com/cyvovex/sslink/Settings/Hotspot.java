package com.cyvovex.sslink.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cyvovex.sslink.Utility.WifiAPController;

public class Hotspot {
    Boolean enabled;
    Context context;
    SharedPreferences prefs;

    public Hotspot(Context context, Boolean enabled) {
        this.context = context;
        this.enabled = enabled;


    }

    public void applyHotspot() {

        WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);


        if (enabled) {

            WifiManager mainWifiObj = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Name, password and the "hotenable" flag come from the private "pref" file. With no
            // stored password the device's own configuration is used.
            String str = prefs.getString("password", "");
            String str2 = prefs.getString("hotname", "auto_hotspot");
            Boolean x = prefs.getBoolean("hotenable", false) && !str.isEmpty();

            // The name and password are read again with the same keys and defaults, so they equal
            // str2 and str.
            new WifiAPController(str, str2, x).startHotspot(prefs.getString
                            ("hotname", "auto_hotspot"), prefs.getString
                            ("password", ""),
                    mainWifiObj, context);


        } else {
            // Turn the access point off through the hidden setWifiApEnabled method
            try {
                // A null configuration together with false turns the access point off, because
                // enabled is false in this branch.
                wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                        .invoke(wifiManager, null, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
