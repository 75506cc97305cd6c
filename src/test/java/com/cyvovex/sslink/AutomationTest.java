package com.cyvovex.sslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cyvovex.sslink.Utility.ResuceSize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AutomationTest extends AppTest {

    private MainActivity openPref() {
        MainActivity main = startMain();
        show(main);
        return main;
    }

    private SwitchCompat toggle(MainActivity main, int id) {
        SwitchCompat toggle = (SwitchCompat) main.findViewById(id);
        toggle.performClick();
        return toggle;
    }

    @Test
    public void eachOnOffPairExcludesItsPartnerAndIsShownAgain() {
        MainActivity main = openPref();
        SwitchCompat wifiOn = toggle(main, R.id.wifion);
        assertTrue(prefs().getBoolean("wifion", false));
        SwitchCompat wifiOff = toggle(main, R.id.wifioff);
        assertFalse(wifiOn.isChecked());
        assertFalse(prefs().getBoolean("wifion", true));
        assertTrue(prefs().getBoolean("wifioff", false));
        toggle(main, R.id.hoton2);
        toggle(main, R.id.blueoff2);
        toggle(main, R.id.blueoff2);
        assertFalse(prefs().getBoolean("blueoff2", true));

        MainActivity again = openPref();
        assertTrue(((SwitchCompat) again.findViewById(R.id.wifioff)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.wifion)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.hoton2)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.blueoff2)).isChecked());
    }

    @Test
    public void theSectionsExpandAndCollapse() {
        MainActivity main = openPref();
        View unlock = main.findViewById(R.id.unlockmode);
        View lock = main.findViewById(R.id.lockmode);
        assertEquals(View.GONE, unlock.getVisibility());
        main.findViewById(R.id.unlockbtn).performClick();
        assertEquals(View.VISIBLE, unlock.getVisibility());
        main.findViewById(R.id.lockbtn).performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
        main.findViewById(R.id.unlockbtn).performClick();
        assertEquals(View.GONE, unlock.getVisibility());
    }

    /** Opens the app list behind the button and taps the check box of the app. */
    private boolean tapApp(MainActivity main, int button, String name) {
        main.findViewById(button).performClick();
        idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.checkBox);
                boolean wasChecked = box.isChecked();
                box.performClick();
                ShadowDialog.getLatestDialog().dismiss();
                return wasChecked;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    private int rows(String table, String app) {
        return database().rawQuery("SELECT * FROM " + table + " WHERE APPNAME=?", new String[]{app}).getCount();
    }

    @Test
    public void theAppListsStoreTheCheckedAppsAndShowThemAgain() {
        MainActivity main = openPref();
        assertFalse(tapApp(main, R.id.imageView4, "Notes"));
        assertEquals(1, rows("PRELAUNCHAPPSLOCK", NOTES));
        assertFalse(tapApp(main, R.id.imageView6, "Music"));
        assertEquals(1, rows("PRELAUNCHAPPSLOCK2", MUSIC));
        assertEquals(0, rows("PRELAUNCHAPPSLOCK", MUSIC));

        MainActivity again = openPref();
        // Showing the stored apps stores them no second time
        for (int button : new int[]{R.id.imageView4, R.id.imageView6}) {
            again.findViewById(button).performClick();
            idle();
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(1, rows("PRELAUNCHAPPSLOCK", NOTES));
        assertEquals(1, rows("PRELAUNCHAPPSLOCK2", MUSIC));
        assertTrue(tapApp(again, R.id.imageView4, "Notes"));
        assertEquals(0, rows("PRELAUNCHAPPSLOCK", NOTES));
        assertTrue(tapApp(again, R.id.imageView6, "Music"));
        assertEquals(0, rows("PRELAUNCHAPPSLOCK2", MUSIC));
    }

    @Test
    public void unlockAndScreenOffApplyTheirOwnChoices() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        prefs().edit().putBoolean("wifioff", true).putBoolean("blueon", true).putBoolean("wifion2", true).commit();
        // An app that is no longer installed comes first in each list
        database().execSQL("INSERT INTO PRELAUNCHAPPSLOCK VALUES('com.example.gone'), (?)", new Object[]{NOTES});
        database().execSQL("INSERT INTO PRELAUNCHAPPSLOCK2 VALUES('com.example.gone'), (?)", new Object[]{MUSIC});

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertFalse(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // SetTask registers the screen-off receiver, as screen off reaches no manifest receiver
        ActivityController<SetTask> setTask = Robolectric.buildActivity(SetTask.class, new Intent().putExtra("packagename", MAPS).putExtra("name", "Maps")
                .putExtra("icon", new ResuceSize(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).toPngBytes())).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(MUSIC, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // and leaves it with the screen
        setTask.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }
}
