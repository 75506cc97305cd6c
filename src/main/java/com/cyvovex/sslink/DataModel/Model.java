package com.cyvovex.sslink.DataModel;

import android.graphics.drawable.Drawable;

/**
 * One installed app for list display. It carries the package name, label, icon and a checked flag
 * for selection.
 */
public class Model {

    private String packageName;
    private String label;
    private Drawable icon;
    private boolean  checked ;

    /**
     * checked is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public Model(String pkgName, String label, Drawable icon,Boolean checked) {
        this.packageName = pkgName;
        this.label = label;
        this.icon = icon;
        this.checked = checked;
    }

    public Model(String pkgName, String label, Drawable icon) {
        this.packageName = pkgName;
        this.label = label;
        this.icon = icon;
        this.checked = false;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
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
