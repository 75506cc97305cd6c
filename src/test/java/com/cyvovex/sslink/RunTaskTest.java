/*
 * Exercises what happens when an app with a saved task is tapped. Each stored switch is applied to
 * the shadowed system services, pages and prelaunch apps are started, music is handed to a
 * service, the launch is delayed, and the seconds saved are added to TIMEREPORT and TIME. Tasks
 * are written straight into the SQLite tables by saveTask. tapMaps then drives the main screen,
 * and started() drains the queue of started activities. The music test drives MusicService and its
 * notification-button receivers through press. The last test checks the Savedtime screen, which
 * reads the same time tables.
 */
package com.cyvovex.sslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvovex.sslink.Menu.Savedtime;
import com.cyvovex.sslink.MusicPlayer.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunTaskTest extends AppTest {
    /**
     * Date key of TIMEREPORT rows. The pattern has spaces around the slashes and a trailing space,
     * so it must match the app's own format exactly for the WHERE clauses below to find today's
     * row.
     */
    static final String TODAY = new SimpleDateFormat("yyyy / MM / dd ").format(new Date());

    /** Saves a task for Maps: SETTING in WIFI, DATA, BLUETOOTH, HOTSPOT, SOUND, ROTATE, BRIGHTNESS order. */
    private void saveTask(int[] setting, int[] pages, String prelaunchApp, String music) {
        // APPS assigns the ID. The last row of the SELECT is taken as the new one, which holds
        // while each test inserts a single app.
        database().execSQL("INSERT INTO APPS(APPNAME) VALUES(?)", new Object[]{MAPS});
        Cursor cursor = database().rawQuery("SELECT ID FROM APPS", null);
        cursor.moveToLast();
        long id = cursor.getLong(0);
        // The values after the id follow the order in the doc comment. As the tests show, 1 turns
        // a switch on, -1 turns it off and 0 leaves it as it is, while sound holds a volume level
        // and brightness a brightness level.
        database().execSQL("INSERT INTO SETTING VALUES(?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{id,
                setting[0], setting[1], setting[2], setting[3], setting[4], setting[5], setting[6]});
        // PAGES columns after the id are GPS, AIRPLANE, BATTREY, NFC, as TaskTest reads them; {1,
        // 0, 0, 0} asks for the location page.
        database().execSQL("INSERT INTO PAGES VALUES(?, ?, ?, ?, ?)", new Object[]{id, pages[0], pages[1], pages[2], pages[3]});
        if (prelaunchApp != null) {
            database().execSQL("INSERT INTO PRELAUNCHAPPS VALUES(?, ?)", new Object[]{id, prelaunchApp});
        }
        if (music != null) {
            database().execSQL("INSERT INTO MUSICS VALUES(?, ?)", new Object[]{id, music});
        }
    }

    /** Taps Maps on the main screen, as the user does, and lets Reciver run. */
    private void tapMaps() {
        MainActivity main = startMain();
        show(main);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(null, position(grid, "Maps"), 0);
        idle();
    }

    /** What was started since the last call, in order: each activity's package, or its action. */
    private List<String> started() {
        List<String> started = new ArrayList<String>();
        Intent next;
        // Each poll removes the intent it returns. The shadow hands back the latest start first,
        // so inserting at the front puts the list back in start order.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next.getComponent() != null ? next.getComponent().getPackageName() : next.getAction());
        }
        return started;
    }

    /**
     * Runs a query that must yield exactly one row and returns its first column as a number; no
     * row, or a second one, fails the test.
     */
    private long single(String sql) {
        Cursor cursor = database().rawQuery(sql, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor.getLong(0);
    }

    @Test
    public void tappingAnAppWithATaskCarriesOutEachChoiceThenLaunchesIt() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // TIME starts at 120, so the total after the run can be checked as 120 + 102 = 222.
        database().execSQL("INSERT INTO TIME VALUES(120)");
        addMusic("song.mp3");
        // Wi-Fi, data, Bluetooth, hotspot and rotation on, volume 3, brightness 120; the location
        // page, Notes prelaunched, and one song.
        saveTask(new int[]{1, 1, 1, 1, 3, 1, 120}, new int[]{1, 0, 0, 0}, NOTES, "song.mp3");

        tapMaps();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(120, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The music goes to a service rather than an activity, with the playlist passed as the
        // "list" extra.
        Intent music = shadowOf(app).getNextStartedService();
        assertEquals("com.truiton.foregroundservice.action.startforeground", music.getAction());
        assertEquals(List.of("song.mp3"), music.getStringArrayListExtra("list"));
        // Notes first; mobile data opens the roaming page (once for the switch, once as a page)
        assertEquals(List.of(NOTES, Settings.ACTION_DATA_ROAMING_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_DATA_ROAMING_SETTINGS), started());

        // The app waits 1 s plus the delay from Setting (1 s when none is stored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        // At 1999 ms nothing more has started. The final millisecond brings the launch, which pins
        // the delay at exactly 2000 ms.
        assertEquals(List.of(), started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(MAPS), started());
        // 4 Notes, 3 each Wi-Fi, Bluetooth, hotspot, brightness, 2 each volume, rotation,
        // 15 data, 60 music, 3 location page, 4 the app: 102
        assertEquals(102, single("SELECT TIME FROM TIMEREPORT WHERE DATE='" + TODAY + "'"));
        // TIME keeps one row, the running total
        assertEquals(222, single("SELECT SECONDS FROM TIME"));
    }

    @Test
    public void zeroLeavesASettingAsItIsAndMinusOneTurnsItOff() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        // Wi-Fi off, sound -1, brightness -1, every other switch 0, no pages, no prelaunch app and
        // no music.
        saveTask(new int[]{-1, 0, 0, 0, -1, 0, -1}, new int[]{0, 0, 0, 0}, null, null);

        tapMaps();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(40, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // No music row was saved, so no service is started.
        assertEquals(null, shadowOf(app).getNextStartedService());
        // No page opened: the app starts at once, and only Wi-Fi and the launch count
        assertEquals(List.of(MAPS), started());
        // 3 for Wi-Fi plus 4 for the launch. Sound and brightness at -1 add nothing, and TIME had
        // no row before, so the total is just 7.
        assertEquals(7, single("SELECT SECONDS FROM TIME"));
    }

    @Test
    public void whatThePhoneLacksIsPassedOverAndTheSessionIsStillSaved() throws Exception {
        // The phone reports no Bluetooth, yet the Bluetooth choice still counts in the saved time
        // below.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Bluetooth on, volume 4, brightness left as it is; a prelaunch app that is not installed
        saveTask(new int[]{0, 0, 1, 0, 4, 0, -2}, new int[]{0, 0, 0, 0}, "com.example.gone", null);
        MainActivity main = startMain();
        show(main);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        int maps = position(grid, "Maps");
        // Maps' launch activity is removed after the grid is built, so the final launch has
        // nothing to start. With the prelaunch app also absent, no activity starts at all.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(MAPS, MAPS + ".Main"));
        grid.performItemClick(null, maps, 0);
        idle();

        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(List.of(), started());
        // 3 Bluetooth, 2 volume
        assertEquals(5, single("SELECT TIME FROM TIMEREPORT WHERE DATE='" + TODAY + "'"));
    }

    @Test
    public void theTasksMusicPlaysAndTheNotificationButtonsActOnIt() throws Exception {
        // As on a phone, starting a player that holds no track throws
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        File first = addMusic("a.mp3");
        File second = addMusic("b.mp3");
        for (File song : new File[]{first, second}) {
            // Each song gets a 60 s duration in the shadow player, so it can be prepared and its
            // end reached by moving the clock forward.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MyApplication application = (MyApplication) app;
        // The third name has no file behind it and is used to check how missing tracks are passed
        // over.
        application.setPlaylist(List.of("a.mp3", "b.mp3", "gone.mp3"));
        application.startMusicService();
        // The start intent queued by startMusicService is replayed into a service built by
        // Robolectric, since started services do not run on their own here.
        ServiceController<MusicService> controller =
                Robolectric.buildService(MusicService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        MusicService service = controller.get();
        // player is a static field of MusicService, so the test reads it from the class rather
        // than from the instance.
        assertTrue(MusicService.player.isPlaying());
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(MusicService.player).getDataSource());
        assertEquals(AudioManager.STREAM_MUSIC, shadowOf(MusicService.player).getTheAudioStreamType());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The play button toggles: the first press pauses, the second resumes.
        press(MusicService.NotificationPlayButtonHandler.class, service);
        assertFalse(MusicService.player.isPlaying());
        press(MusicService.NotificationPlayButtonHandler.class, service);
        assertTrue(MusicService.player.isPlaying());
        press(MusicService.NotificationSkipButtonHandler.class, service);
        assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(MusicService.player).getDataSource());
        // From the second track, prev returns to the first and keeps playing.
        press(MusicService.NotificationPrevButtonHandler.class, service);
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(MusicService.player).getDataSource());
        assertTrue(MusicService.player.isPlaying());
        // A track that is gone is passed over by prev, skip and the end of the one before it
        press(MusicService.NotificationPrevButtonHandler.class, service);
        assertFalse(MusicService.player.isPlaying());
        press(MusicService.NotificationSkipButtonHandler.class, service);
        press(MusicService.NotificationSkipButtonHandler.class, service);
        press(MusicService.NotificationSkipButtonHandler.class, service);
        assertFalse(MusicService.player.isPlaying());
        press(MusicService.NotificationPrevButtonHandler.class, service);
        // Moving the clock past 61 s passes the end of a 60 s track, so any completion handling
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(MusicService.player.isPlaying());
        // A shorter list played next starts at its first track, here one that is gone
        application.setPlaylist(List.of("gone.mp3", "b.mp3"));
        application.startMusicService();
        // onStartCommand is called directly on the live service, as a running service receives a
        // later start.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        assertFalse(MusicService.player.isPlaying());
        press(MusicService.NotificationSkipButtonHandler.class, service);
        assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(MusicService.player).getDataSource());
        assertTrue(MusicService.player.isPlaying());
        // Close stops the player and the service itself.
        press(MusicService.NotificationCloseButtonHandler.class, service);
        assertFalse(MusicService.player.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Recreated by the system after being killed, it gets no intent and stops
        MusicService recreated = Robolectric.buildService(MusicService.class).create().get();
        // A null intent stands for a restart by the system; the service must stop itself rather
        // than fail.
        recreated.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(recreated).isStoppedBySelf());
    }

    /** Taps a notification button: its receiver runs, and the service gets what it sends. */
    private void press(Class<?> button, MusicService service) {
        // The broadcast is addressed to the receiver class itself. After idle, whatever the
        // receiver started is replayed into the same service instance.
        app.sendBroadcast(new Intent(app, button));
        idle();
        Intent command = shadowOf(app).getNextStartedService();
        // Null when the receiver started nothing, for example when no command was sent.
        if (command != null) {
            service.onStartCommand(command, 0, 2);
        }
    }

    @Test
    public void savedtimeShowsTodayAndTheTotalAndClearAsksFirst() {
        // Today's two rows sum to 3725 s, shown as 1:2:5 (1 h, 2 min, 5 s); the row from another
        // date is left out.
        database().execSQL("INSERT INTO TIMEREPORT VALUES(?, 100)", new Object[]{TODAY});
        database().execSQL("INSERT INTO TIMEREPORT VALUES(?, 3625)", new Object[]{TODAY});
        database().execSQL("INSERT INTO TIMEREPORT VALUES('2000 / 01 / 01 ', 50)");
        // TIME's 7384 s is 2 h, 3 min and 4 s, shown as the total 2:3:4 without zero padding.
        database().execSQL("INSERT INTO TIME VALUES(7384)");
        Savedtime savedtime = Robolectric.buildActivity(Savedtime.class).setup().get();
        TextView total = (TextView) savedtime.findViewById(R.id.textView42);
        assertEquals("1:2:5", ((TextView) savedtime.findViewById(R.id.dailytime)).getText().toString());
        assertEquals("2:3:4", total.getText().toString());

        savedtime.findViewById(R.id.button4).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves TIME untouched.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(7384, single("SELECT SECONDS FROM TIME"));

        savedtime.findViewById(R.id.button4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive answer deletes TIME's row and sets the total text to the padded zero form.
        assertEquals(0, single("SELECT COUNT(*) FROM TIME"));
        assertEquals("00:00:00", total.getText().toString());
    }
}
