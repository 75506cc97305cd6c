package com.cyvovex.sslink.DataModel;

import android.graphics.drawable.Drawable;

/**
 * One installed app for list display. It carries the app's name, its package name, icon and a
 * checked flag for selection.
 */
public class Model {

    private String name;
    private String packageName;
    private Drawable icon;
    private boolean  checked ;

    /**
     * checked is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public Model(String name, String packageName, Drawable icon,Boolean checked) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.checked = checked;
    }

    public Model(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.checked = false;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Returns the same value as isChecked, boxed.
     */
    public Boolean getChecked(){return checked;}

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
