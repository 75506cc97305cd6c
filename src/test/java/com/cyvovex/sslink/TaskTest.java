/*
 * Covers creating, editing and deleting tasks from the main screen's grid. A long-press opens
 * SetTask for an app without a task, or a popup with Edit and Delete for an app that has one.
 * Dialogs opened from the task screens are driven through their radio groups and lists and then
 * dismissed. The save result is checked by reading the APPS, SETTING, PAGES, PRELAUNCHAPPS and
 * MUSICS rows back with rows(). Each flow ends by following back to MainActivity.
 */
package com.cyvovex.sslink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.EditTask.EditTask;
import com.cyvovex.sslink.Utility.Dialogsetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskTest extends AppTest {

    /**
     * Grid children are read with getChildAt, so show is called before the grid is used.
     */
    private GridView grid(MainActivity main) {
        show(main);
        return (GridView) main.findViewById(R.id.gridView);
    }

    private void longPress(MainActivity main, String name) {
        GridView grid = grid(main);
        int position = position(grid, name);
        // The long-click listener is called directly rather than through a touch, with the child
        // at the same index as the adapter position.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
    }

    private SetTask openSetTask(String name) {
        MainActivity main = startMain();
        longPress(main, name);
        return follow(main, SetTask.class).get();
    }

    /**
     * Maps' task: Wi-Fi on, Bluetooth off, volume 3, brightness 120, the airplane page, and Notes
     * to prelaunch. The id comes from the only APPS row.
     */
    private long saveTaskForMaps() {
        database().execSQL("INSERT INTO APPS(APPNAME) VALUES(?)", new Object[]{MAPS});
        long id = Long.parseLong(rows("SELECT ID FROM APPS").get(0)[0]);
        database().execSQL("INSERT INTO SETTING VALUES(?, 1, 0, -1, 0, 3, 0, 120)", new Object[]{id});
        database().execSQL("INSERT INTO PAGES VALUES(?, 0, 1, 0, 0)", new Object[]{id});
        database().execSQL("INSERT INTO PRELAUNCHAPPS VALUES(?, ?)", new Object[]{id, NOTES});
        return id;
    }

    /** Every row of the query, each as its columns' text. */
    private List<String[]> rows(String sql) {
        List<String[]> rows = new ArrayList<String[]>();
        Cursor cursor = database().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // getString turns numbers into text, so rows are compared with strings such as
                // "-1".
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /** The rows of the dialog's app list, laid out, by the app name they show. */
    private View appRow(ListView list, String name) {
        // idle runs first so the list has created its row views. Only rows that are laid out are
        // searched.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * In a settings radio group, index 0, 1 and 2 stand for on (1), off (-1) and leave as it is
     * (0), as the stored rows and getSelectedSettings below show.
     */
    private void choose(View dialogView, int group, int button) {
        ((RadioGroup) dialogView.findViewById(group)).getChildAt(button).performClick();
    }

    @Test
    public void theGridListsTheAppsAndMarksTheOnesWithATask() {
        saveTaskForMaps();
        GridView grid = grid(startMain());
        int maps = position(grid, "Maps");
        int music = position(grid, "Music");
        // checkBox2 in a grid cell marks an app that has a saved task.
        assertTrue(((CheckBox) grid.getChildAt(maps).findViewById(R.id.checkBox2)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(music).findViewById(R.id.checkBox2)).isChecked());
        assertTrue(((Model) grid.getAdapter().getItem(music)).getIcon() instanceof BitmapDrawable);
    }

    @Test
    public void tappingAnAppWithNoTaskLaunchesIt() {
        MainActivity main = startMain();
        GridView grid = grid(main);
        grid.performItemClick(null, position(grid, "Music"), 0);
        assertEquals(MUSIC, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressOnAnAppWithNoTaskOpensSetTaskWithItsNameAndIcon() {
        SetTask task = openSetTask("Music");
        assertEquals("Music", ((TextView) task.findViewById(R.id.appname)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) task.findViewById(R.id.imageView3)).getDrawable()).getBitmap());
    }

    @Test
    public void savingATaskWritesItsRowsAndMarksTheApp() throws Exception {
        SetTask task = openSetTask("Music");
        // card_view2 opens the switches dialog. Here Wi-Fi is set on (index 0) and rotation off
        // (index 1).
        task.findViewById(R.id.card_view2).performClick();
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        choose(settings, R.id.wifi, 0);
        choose(settings, R.id.rotate, 1);
        ShadowDialog.getLatestDialog().dismiss();
        // card_view3 opens the list of apps to prelaunch; Notes is ticked through its row's
        // checkbox.
        task.findViewById(R.id.card_view3).performClick();
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        appRow(apps, "Notes").findViewById(R.id.checkBox).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        task.findViewById(R.id.card_view31).performClick();
        idle();
        View brightness = ShadowDialog.getLatestDialog().findViewById(R.id.mseekbar2);
        // A quarter turn from the top: a quarter of 255
        brightness.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                brightness.getWidth() - 1, brightness.getHeight() / 2f, 0));
        ShadowDialog.getLatestDialog().dismiss();
        addMusic("song.mp3");
        task.findViewById(R.id.card_view32).performClick();
        ListView music = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView2);
        // Clicking the row marks song.mp3 as the task's music.
        music.performItemClick(appRow(music, "song.mp3"), 0, 0);
        ShadowDialog.getLatestDialog().dismiss();
        task.findViewById(R.id.gpscheck).performClick();
        task.findViewById(R.id.save).performClick();

        // Only one APPS row, keyed by package name, holds the task, and its ID keys every other
        // table.
        List<String[]> appRows = rows("SELECT ID, APPNAME FROM APPS");
        assertEquals(1, appRows.size());
        assertEquals(MUSIC, appRows.get(0)[1]);
        String id = appRows.get(0)[0];
        // SOUND is -1 with no volume picked, and brightness is 64, which is a quarter of 255
        // (63.75) rounded up.
        assertArrayEquals(new String[]{id, "1", "0", "0", "0", "-1", "-1", "64"},
                rows("SELECT APPID, WIFI, DATA, BLUETOOTH, HOTSPOT, SOUND, ROTATE, BRIGHTNESS FROM SETTING").get(0));
        assertArrayEquals(new String[]{id, "1", "0", "0", "0"}, rows("SELECT * FROM PAGES").get(0));
        assertArrayEquals(new String[]{id, NOTES}, rows("SELECT * FROM PRELAUNCHAPPS").get(0));
        assertArrayEquals(new String[]{id, "song.mp3"}, rows("SELECT * FROM MUSICS").get(0));

        // Saving returns to a main screen whose model for Music is now marked.
        MainActivity main = follow(task, MainActivity.class).get();
        GridView grid = grid(main);
        assertTrue(((Model) grid.getAdapter().getItem(position(grid, "Music"))).isChecked());
    }

    @Test
    public void savingWithNothingPickedWritesNothingAndReturns() {
        SetTask task = openSetTask("Music");
        // Opening and dismissing the switches dialog without a choice counts as nothing picked: no
        // APPS row is written, and the screen still goes back to MainActivity.
        task.findViewById(R.id.card_view2).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        task.findViewById(R.id.save).performClick();
        assertEquals(0, rows("SELECT * FROM APPS").size());
        follow(task, MainActivity.class);
    }

    @Test
    public void thePageCheckboxesAreOneChoice() {
        SetTask task = openSetTask("Music");
        // Checking NFC unchecks GPS, so the stored PAGES row has NFC alone.
        task.findViewById(R.id.gpscheck).performClick();
        task.findViewById(R.id.nfccheck).performClick();
        assertFalse(((CheckBox) task.findViewById(R.id.gpscheck)).isChecked());
        task.findViewById(R.id.save).performClick();
        assertArrayEquals(new String[]{"0", "0", "0", "1"}, rows("SELECT GPS, AIRPLANE, BATTREY, NFC FROM PAGES").get(0));
    }

    @Test
    public void dialogsettingStartsFromTheSavedValuesAndTellsChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GetPreConfig's order: WIFI, BLUETOOTH, DATA, HOTSPOT, BRIGHTNESS, SOUND, ROTATE
        Dialogsetting dialog = new Dialogsetting(activity, new CardView(activity), new int[]{1, -1, -2, 0, -2, -2, -1});
        // The input -2 and 0 both read back as 0, while 1 and -1 are kept. Of the five entries,
        // Wi-Fi comes first and data second, as the clicks below show by changing them.
        assertArrayEquals(new int[]{1, 0, -1, 0, -1}, dialog.getSelectedSettings());
        assertFalse(dialog.hasChanges());
        dialog.show();
        View view = dialog.getWindow().getDecorView();
        choose(view, R.id.data, 0);
        choose(view, R.id.wifi, 2);
        assertArrayEquals(new int[]{0, 1, -1, 0, -1}, dialog.getSelectedSettings());
        assertTrue(dialog.hasChanges());
        // Putting both groups back to their starting states clears hasChanges, so it compares
        // against the starting values rather than counting clicks.
        choose(view, R.id.data, 2);
        choose(view, R.id.wifi, 0);
        assertFalse(dialog.hasChanges());
    }

    /** The v7 popup menu's list, shown in a window of its own. */
    private void chooseFromPopup(String title) {
        idle();
        // The newest window is taken to be the popup, and its ListView is searched.
        List<View> windows = windows();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        assertNotNull(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                // The click passes the item id, so the popup's menu-item handling runs for that
                // entry.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(title + " is not in the popup");
    }

    /** Long-presses Maps on a new main screen and picks the popup item. */
    private MainActivity chooseForMaps(String title) {
        MainActivity main = startMain();
        longPress(main, "Maps");
        chooseFromPopup(title);
        return main;
    }

    @Test
    public void editShowsTheSavedChoicesAndSavesChanges() throws Exception {
        long id = saveTaskForMaps();
        addMusic("song.mp3");
        database().execSQL("INSERT INTO MUSICS VALUES(?, 'song.mp3')", new Object[]{id});
        MainActivity main = chooseForMaps("Edit");
        EditTask edit = follow(main, EditTask.class).get();
        assertEquals("Maps", ((TextView) edit.findViewById(R.id.appname)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.airplanecheck)).isChecked());

        edit.findViewById(R.id.card_view2).performClick();
        View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RadioGroup wifi = (RadioGroup) settings.findViewById(R.id.wifi);
        // The dialog opens with the saved values: Wi-Fi on at index 0, Bluetooth off at index 1.
        assertEquals(wifi.getChildAt(0).getId(), wifi.getCheckedRadioButtonId());
        RadioGroup bluetooth = (RadioGroup) settings.findViewById(R.id.bluetooth);
        assertEquals(bluetooth.getChildAt(1).getId(), bluetooth.getCheckedRadioButtonId());
        choose(settings, R.id.data, 0);
        ShadowDialog.getLatestDialog().dismiss();

        edit.findViewById(R.id.card_view3).performClick();
        ListView apps = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Notes comes in already ticked from PRELAUNCHAPPS; ticking Music as well makes two
        // prelaunch rows.
        assertTrue(((CheckBox) appRow(apps, "Notes").findViewById(R.id.checkBox)).isChecked());
        appRow(apps, "Music").findViewById(R.id.checkBox).performClick();
        ShadowDialog.getLatestDialog().dismiss();

        edit.findViewById(R.id.card_view32).performClick();
        idle();
        // The saved song comes in checked at position 0.
        assertTrue(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView2)).isItemChecked(0));
        ShadowDialog.getLatestDialog().dismiss();

        edit.findViewById(R.id.save).performClick();
        // After the edit there is one SETTING, one PAGES and one MUSICS row, so the edit does not
        // add copies of the stored rows. Data has changed from 0 to 1.
        List<String[]> settingRows = rows("SELECT WIFI, DATA, BLUETOOTH FROM SETTING WHERE APPID=" + id);
        assertEquals(1, settingRows.size());
        assertArrayEquals(new String[]{"1", "1", "-1"}, settingRows.get(0));
        assertEquals(1, rows("SELECT * FROM PAGES WHERE APPID=" + id).size());
        assertEquals(2, rows("SELECT * FROM PRELAUNCHAPPS WHERE APPID=" + id).size());
        assertEquals(1, rows("SELECT * FROM MUSICS WHERE APPID=" + id).size());
        follow(edit, MainActivity.class);
    }

    @Test
    public void backFromEditKeepsThePageChoiceAndReturnsToTheMainScreen() {
        long id = saveTaskForMaps();
        MainActivity main = chooseForMaps("Edit");
        ActivityController<EditTask> controller = follow(main, EditTask.class);
        EditTask edit = controller.get();
        edit.onBackPressed();
        // Back writes nothing new: PAGES still has its single row with the airplane page set.
        assertArrayEquals(new String[]{String.valueOf(id), "0", "1", "0", "0"}, rows("SELECT * FROM PAGES").get(0));
        assertEquals(1, rows("SELECT * FROM PAGES").size());
        follow(edit, MainActivity.class);
        // Gone, the screen no longer hears the screen go off
        controller.destroy();
        // No receiver for ACTION_SCREEN_OFF remains once EditTask is destroyed.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void deleteRemovesTheTaskAndTheAppLaunchesPlainly() {
        saveTaskForMaps();
        MainActivity main = chooseForMaps("Delete");
        // Delete clears the APPS row at once. The next main screen shows Maps unmarked and
        // launches it directly.
        assertEquals(0, rows("SELECT * FROM APPS").size());
        MainActivity next = follow(main, MainActivity.class).get();
        GridView grid = grid(next);
        int maps = position(grid, "Maps");
        assertFalse(((Model) grid.getAdapter().getItem(maps)).isChecked());
        grid.performItemClick(null, maps, 0);
        Intent launched = shadowOf(next).getNextStartedActivity();
        assertEquals(MAPS, launched.getComponent().getPackageName());
    }
}
