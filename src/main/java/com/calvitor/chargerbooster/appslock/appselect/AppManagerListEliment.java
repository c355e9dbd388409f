package com.calvitor.chargerbooster.appslock.appselect;

import android.graphics.drawable.Drawable;

/**
 * One row of the app manager: an installed app and whether it is marked for uninstall.
 */
public class AppManagerListEliment {
    public final String label;
    public final String packageName;
    public final Drawable icon;
    public boolean checked;

    public AppManagerListEliment(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    public boolean isApp() {
        return packageName != null;
    }
}
