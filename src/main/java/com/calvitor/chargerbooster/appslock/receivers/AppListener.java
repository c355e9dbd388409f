/*
 * Reacts to package broadcasts. For install, add and remove, it takes the package name from the
 * intent data and scans the external storage root through checkDeletedAppAPK, or the app's files
 * directory when external storage isn't mounted. When an app is added and the new-apps alert
 * preference is on, it also looks up the app's label and opens an editor on the apps preferences.
 * setLocked writes into that editor, and the dialog listeners in this package reach it through
 * getEditor. Those calls therefore depend on such an added-package broadcast having run first.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.appselect.AppListElement;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import java.io.File;

public class AppListener extends BroadcastReceiver {
    /**
     * Assigned only in the package-added branch with the alert preference on, so until then
     * setLocked and getEditor callers see null.
     */
    private SharedPreferences.Editor mEditor;
    private AlertDialog alertdialog;
    /**
     * Static, but rebuilt from the receiving context on every onReceive.
     */
    private static PrefUtils mPrefUtils;

    // Gives the dialog listeners access to the shared preferences editor
    static SharedPreferences.Editor getEditor(AppListener appListener) {
        return appListener.mEditor;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        mPrefUtils = new PrefUtils(context);
        Log.d("AppListenerReceiver", "AppListenerReceiver recevied");
        // Package broadcasts carry a package-scheme data URI, so getSchemeSpecificPart yields the
        // bare name, e.g. "package:com.example.app" gives "com.example.app".
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {

            // Only MEDIA_MOUNTED counts as present; any other state, such as read-only or removed,
            // falls back to the internal files directory.
            boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if(isSDPresent) {
                File destination = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());


            }
            else
            {
                File destination = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());

            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (mPrefUtils.getBoolean(R.string.pref_key_new_apps_lock_alert,
                    R.bool.pref_def_new_apps_lock_alert)) {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                ApplicationInfo ai;
                try {
                    // NameNotFoundException is thrown when the package can't be found by the time
                    // this runs; the label then falls back to "(unknown)".
                    ai = pm.getApplicationInfo(intent.getData().getSchemeSpecificPart(), 0);
                } catch (final PackageManager.NameNotFoundException e) {
                    ai = null;
                }
                final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
                new AppListElement(applicationName, intent.getData().getSchemeSpecificPart(), 1);
                mEditor = PrefUtils.appsPrefs(context).edit();
                PrefUtils.getLockedApps(context);

            }
            boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if(isSDPresent) {
                File destination = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());


            }
            else
            {
                File destination = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());

            }

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

            boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if(isSDPresent) {
                File destination = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());


            }
            else
            {
                File destination = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, destination, intent.getData().getSchemeSpecificPart());

            }

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) {


        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_RESTARTED)) {

        }
    }

    /**
     * Queues one edit per package in mEditor. Locking stores true, while unlocking removes the key
     * rather than storing false, so readers that default to false treat both alike. Nothing is
     * saved until the editor is applied, which the dialog listeners do through PrefUtils.apply.
     * With no packages passed, it does nothing.
     */
    public void setLocked(boolean locked, String... packageName) {
        Log.d("", "setLocked");
        for (String pkg : packageName) {
            if (locked) {
                mEditor.putBoolean(pkg, true);
            } else {
                mEditor.remove(pkg);
            }
        }

    }
    /**
     * listFiles returns null when dir is missing, isn't a directory or can't be read, and the scan
     * is then skipped. A top-level file is only considered when its name ends in ".apk" and
     * contains appName.
     */
    public void checkDeletedAppAPK(Context cntx, File dir, String appName) {
        File list[] = dir.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {


                if (list[i].isDirectory()) {
                    File list1[] = list[i].listFiles();
                    if (list1 != null) {
                        for (int j = 0; j < list1.length; j++) {



                        }


                    }
                } else {
                    if (list[i].isFile()) {
                        if (list[i].getName().endsWith(".apk")) {
                            if(list[i].getName().contains(appName))
                            {

                            }
                        }
                    }
                }
            }
        }

    }



    /**
     * A non-empty installer package name gives true. A null or empty one, or any Throwable from
     * the lookup, gives false.
     */
    public static boolean isStoreVersion(final Context context) {
        try {
            final String installer = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer);
        } catch (final Throwable e) {
            return false;
        }
    }


    private int getCurrentRAM_Memory(Context cntx) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) cntx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // mi.availMem: available memory
        // mi.totalMem: total memory

        double usedMegs = (mi.totalMem - mi.availMem) / 1048576L;
        double total = (mi.totalMem / 1048576L);

        double percentUsed = (usedMegs / total) * 100d;

        return (int) percentUsed;

    }

}
