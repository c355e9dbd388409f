/*
 * Settings of the fast-charging screens, kept in the default shared preferences.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
    private static final String FAST_CHARGING_STATUS = "fast_charging_status";

    // Whether the charging screen opens on power connect; on until something turns it off.
    public static boolean getFastChargingStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FAST_CHARGING_STATUS, true);
    }
}
