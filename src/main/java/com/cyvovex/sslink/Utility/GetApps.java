package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.Transaction.SelectedApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable installed apps in parallel lists of names, icons and package names, and as
 * models of name, package and icon. A model is checked when its
 * package has an APPS row, that is, a task.
 */
public class GetApps {
    Activity activity;
    List<String> appNames = new ArrayList<String>();
    List<Drawable> appIcons = new ArrayList<Drawable>();
    List<String> appPackages = new ArrayList<String>();
    List<Model> appList = new ArrayList<Model>();

    public GetApps(Activity activity) {
        this.activity = activity;
    }

    public void loadApps() {
        PackageManager packageManager = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> selectedPackages = new SelectedApps(activity).getPackages();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            String name = info.loadLabel(packageManager).toString();
            String packageName = info.activityInfo.packageName;
            // Apps casts every icon to BitmapDrawable, so other drawables are drawn into a bitmap.
            Drawable icon = toBitmapDrawable(info.loadIcon(packageManager));
            appNames.add(name);
            appIcons.add(icon);
            appPackages.add(packageName);
            appList.add(new Model(name, packageName, icon, selectedPackages.contains(packageName)));
        }
    }

    private Drawable toBitmapDrawable(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            return icon;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    public List<String> getAppNames() {
        return appNames;
    }

    public List<Drawable> getAppIcons() {
        return appIcons;
    }

    public List<String> getAppPackages() {
        return appPackages;
    }

    public List<Model> getAppList() {
        return appList;
    }
}
