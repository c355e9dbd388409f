/*
 * Reads and writes the lock settings, in the file that SettingActivity binds to its preferences,
 * and keeps the two package lists: the locked apps (appsPrefs, package -> true) and the apps
 * marked for uninstall (uninsappsPrefs, package -> true).
 */
package com.calvitor.chargerbooster.appslock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvitor.chargerbooster.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PrefUtils {
    public static final String PREFS_FILE = "com.wooll.apps.lock.prefs.default";
    private static final String APPS_FILE = "com.wooll.apps.lock.prefs.apps";
    private static final String UNINSTALL_APPS_FILE = "com.wooll.apps.lock.prefs.uninstall";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    public PrefUtils(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences appsPrefs(Context context) {
        return context.getSharedPreferences(APPS_FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences uninsappsPrefs(Context context) {
        return context.getSharedPreferences(UNINSTALL_APPS_FILE, Context.MODE_PRIVATE);
    }

    // The packages stored as locked.
    public static Set<String> getLockedApps(Context context) {
        Set<String> locked = new HashSet<>();
        for (Map.Entry<String, ?> entry : appsPrefs(context).getAll().entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                locked.add(entry.getKey());
            }
        }
        return locked;
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    // null when the key has never been stored.
    public String getString(int keyResId) {
        return mPrefs.getString(mContext.getString(keyResId), null);
    }

    public boolean getBoolean(int keyResId, int defResId) {
        return mPrefs.getBoolean(mContext.getString(keyResId), mContext.getResources().getBoolean(defResId));
    }

    public SharedPreferences.Editor put(int keyResId, String value) {
        return mPrefs.edit().putString(mContext.getString(keyResId), value);
    }

    // The lock type that LockService.showCreate stored (1 password, 2 pattern, 4 knock code), 0
    // while none has been created.
    public int getCurrentLockTypeInt() {
        try {
            return Integer.parseInt(getString(R.string.pref_key_lock_type));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
