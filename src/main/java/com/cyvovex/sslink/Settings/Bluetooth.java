package com.cyvovex.sslink.Settings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class Bluetooth {
    Boolean enabled;

    public Bluetooth(Context context, Boolean enabled) {
        this.enabled = enabled;
    }

    public void applyBluetoothState() {
        // getDefaultAdapter returns null on devices without Bluetooth, which are left alone.
        // enable and disable only start the change, which completes asynchronously.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba == null) return;

        if (enabled) {
            ba.enable();
        } else {
            ba.disable();
        }
    }
}
