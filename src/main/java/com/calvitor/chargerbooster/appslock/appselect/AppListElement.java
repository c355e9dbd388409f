package com.calvitor.chargerbooster.appslock.appselect;

/**
 * One entry of an app list: an app (type TYPE_APP) with its label and package. A new entry starts
 * locked.
 */
public class AppListElement {
    public static final int TYPE_APP = 1;

    public final String label;
    public final String packageName;
    public final int type;
    public boolean locked = true;

    public AppListElement(String label, String packageName, int type) {
        this.label = label;
        this.packageName = packageName;
        this.type = type;
    }

    public boolean isApp() {
        return type == TYPE_APP;
    }
}
