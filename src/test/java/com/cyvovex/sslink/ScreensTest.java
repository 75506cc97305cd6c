/*
 * Checks the smaller screens: Setting's background picker, its hotspot and delay fields, the
 * Comment and guide web pages, and the splash screen. Values are read back from the shared
 * preferences the screens write, and Setting is reopened to confirm that each stored choice is
 * shown again.
 */
package com.cyvovex.sslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.cyvovex.sslink.Menu.Comment;
import com.cyvovex.sslink.Menu.Setting;
import com.cyvovex.sslink.Menu.guide;
import com.cyvovex.sslink.SplashScreen.Splash;
import com.hanks.library.AnimateCheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

    /**
     * idle runs work posted during setup, so preferences written on opening are in place before a
     * test reads them; delaytime, for one, is already 1.
     */
    private Setting openSetting() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        idle();
        return setting;
    }

    private boolean checked(Setting setting, int id) {
        return ((AnimateCheckBox) setting.findViewById(id)).isChecked();
    }

    @Test
    public void theThreeBackgroundsAreOneChoice() {
        // The first background starts out checked. Clicking either a background image or its check
        // box moves the choice, and only one box stays checked.
        Setting setting = openSetting();
        assertTrue(checked(setting, R.id.first));
        setting.findViewById(R.id.imageView11).performClick();
        assertEquals("second", prefs().getString("background", null));
        assertFalse(checked(setting, R.id.first));
        setting.findViewById(R.id.third).performClick();
        assertEquals("third", prefs().getString("background", null));
        assertFalse(checked(setting, R.id.second));
        // A fresh Setting reads the stored choice back and checks the third box.
        assertTrue(checked(openSetting(), R.id.third));
    }

    @Test
    public void hotspotAndDelaySettingsAreStoredAndShownAgain() {
        Setting setting = openSetting();
        // No hotspot password is offered before one is set
        assertEquals("", ((EditText) setting.findViewById(R.id.editText)).getText().toString());
        // The spinner lists the delay seconds as strings. Position 6 is "7", stored as the int 7.
        Spinner spinner = (Spinner) setting.findViewById(R.id.spinner);
        assertEquals("1", spinner.getSelectedItem());
        assertEquals(1, prefs().getInt("delaytime", 0));
        ((Switch) setting.findViewById(R.id.switch1)).performClick();
        assertTrue(prefs().getBoolean("hotenable", false));
        spinner.setSelection(6);
        idle();
        assertEquals(7, prefs().getInt("delaytime", 0));
        ((EditText) setting.findViewById(R.id.editText2)).setText("car");
        ((EditText) setting.findViewById(R.id.editText)).setText("secret99");
        // Name and password are not stored as they are typed; only the save button writes them and
        // closes the screen.
        assertEquals(null, prefs().getString("hotname", null));
        setting.findViewById(R.id.button5).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("car", prefs().getString("hotname", null));
        assertEquals("secret99", prefs().getString("password", null));

        Setting again = openSetting();
        assertEquals("car", ((EditText) again.findViewById(R.id.editText2)).getText().toString());
        assertEquals("secret99", ((EditText) again.findViewById(R.id.editText)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertEquals("7", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(7, prefs().getInt("delaytime", 0));
    }

    @Test
    public void commentAndGuideLoadTheirPagesBehindTheLoadingDialog() {
        // The loading dialog spins until a page finishes, which never happens here
        ShadowChoreographer.setPaused(true);
        Comment comment = Robolectric.buildActivity(Comment.class).setup().get();
        // Each screen loads its own page into its WebView when it is created.
        assertEquals("http://vendor.example/ feedback/",
                shadowOf((WebView) comment.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        guide guide = Robolectric.buildActivity(guide.class).setup().get();
        assertEquals("http://vendor.example/guide/",
                shadowOf((WebView) guide.findViewById(R.id.webView2)).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashOpens() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash screen only has to stay open through setup, without finishing at once.
        assertFalse(splash.isFinishing());
    }
}
