package com.cyvovex.sslink.Utility;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Turns the Wi-Fi access point on through the hidden setWifiApEnabled call. With hotenable set it
 * carries the name and password stored in Setting; otherwise the device's own configuration.
 */
public class WifiAPController {
    String password;
    String name;
    Boolean hotenable;

    public WifiAPController(String password, String name, Boolean hotenable) {
        this.password = password;
        this.name = name;
        this.hotenable = hotenable;
    }

    public void startHotspot(String name, String password, WifiManager wifiManager, Context context) {
        WifiConfiguration configuration = null;
        if (hotenable) {
            configuration = new WifiConfiguration();
            configuration.SSID = name;
            configuration.preSharedKey = password;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        try {
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, configuration, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
