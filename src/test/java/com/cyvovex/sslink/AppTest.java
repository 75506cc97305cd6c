package com.cyvovex.sslink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.Utility.ChechTrial;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in phone for every test: three example apps installed, and AsyncTasks run in place
 * of a background thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String MAPS = "com.example.maps";
    public static final String MUSIC = "com.example.music";
    public static final String NOTES = "com.example.notes";

    protected Application app;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install(MAPS, "Maps");
        install(MUSIC, "Music");
        install(NOTES, "Notes");
    }

    protected void install(String packageName, String label) throws Exception {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
    }

    /** Starts the app as the phone's launcher does and follows it to MainActivity. */
    protected MainActivity startMain() {
        Activity trial = Robolectric.buildActivity(ChechTrial.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return follow(trial, MainActivity.class).get();
    }

    /** Builds the activity that the given one started last, which must be of the given class. */
    protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the choreographer paused, runs each window's pending layout pass, which would otherwise
     * hold back every posted task, and the tasks, until none is left.
     */
    protected void settle() {
        for (boolean pending = true; pending; ) {
            idle();
            pending = false;
            for (Object root : (List<?>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots")) {
                if ((Boolean) ReflectionHelpers.getField(root, "mTraversalScheduled")) {
                    ReflectionHelpers.callInstanceMethod(root, "doTraversal");
                    pending = true;
                }
            }
        }
    }

    /** Lays the activity's screen out as the phone's display would, and returns it. */
    protected View show(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        for (int pass = 0; pass < 2; pass++) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, display.widthPixels, display.heightPixels);
            idle();
        }
        return screen;
    }

    /** The root views of the shown windows, the newest last. */
    @SuppressWarnings("unchecked")
    protected List<View> windows() {
        return (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    /** The first view of the type under view, itself included. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts a file in the public Music folder, the one the music lists and plays from. */
    protected File addMusic(String name) throws IOException {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File file = new File(music, name);
        file.createNewFile();
        return file;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("pref", 0);
    }

    /** The grid position of the app that shows the name. */
    protected static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Model) grid.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    protected SQLiteDatabase database() {
        return app.openOrCreateDatabase("EMAMPOR", 0, null);
    }

    /** The texts of the shown TextViews under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
