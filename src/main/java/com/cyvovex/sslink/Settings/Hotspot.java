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

            // Name, password and the "hotenable" flag come from the private "pref" file. With no
            // stored password the device's own configuration is used.
            String password = prefs.getString("password", "");
            String name = prefs.getString("hotname", "auto_hotspot");
            Boolean hotenable = prefs.getBoolean("hotenable", false) && !password.isEmpty();

            new WifiAPController(password, name, hotenable).startHotspot(name, password, wifiManager, context);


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
