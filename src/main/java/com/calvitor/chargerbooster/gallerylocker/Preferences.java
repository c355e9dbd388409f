package com.calvitor.chargerbooster.gallerylocker;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stored choices of the gallery locker.
 */
public class Preferences {

    private static final String PREF_SHOW = "show";

    // true once the disclosure's "never" has been chosen
    public static boolean getShow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW, false);
    }

    public static void setShow(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SHOW, show).apply();
    }
}
