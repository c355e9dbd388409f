/*
 * Reacts to package broadcasts. On install, add or removal it looks for leftover APK files named
 * after the package and offers to delete them through system-alert dialogs. On an add it also
 * warns when the installer is empty and may ask whether to lock the new app, saving the answer to
 * the apps preferences and rebuilding AppLockService's locked-package map. It then posts a boost
 * or clean notification when RAM use is above 75 or 70 percent. The dialog buttons write through
 * the mEditor field, which is set before the dialog is shown, so setLocked only works after that
 * assignment.
 */
package com.alterel.booster.security.appslock.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.alterel.booster.security.GettingStarted;
import com.alterel.booster.security.Junk;
import com.alterel.booster.security.MyNotificationManager;
import com.alterel.booster.security.PhoneBoost;
import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.appselect.AppListElement;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import java.io.File;
import java.util.Set;

public class AppListener extends BroadcastReceiver {

    /**
     * Holds the most recently created dialog. Each dialog built in onReceive or checkDeletedAppAPK
     * replaces it before showing, so only the last one stays referenced.
     */
    private AlertDialog alertdialog;
    /**
     * Editor over the apps preferences. It is set just before the lock prompt is built and used
     * later by setLocked and the button handlers, and it is null until this receiver shows its
     * first lock prompt.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Static, so each broadcast replaces the instance created by the previous one.
     */
    private static PrefUtils mPrefUtils;

    @Override
    public void onReceive(Context context, Intent intent) {

        mPrefUtils = new PrefUtils(context);
        Log.d("AppListenerReceiver", "AppListenerReceiver recevied");
        // Every branch takes the package name from the data URI's scheme-specific part, so
        // package:com.example.app yields com.example.app.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
            // When shared storage is mounted the scan starts at its root; otherwise it starts at
            // the app's private files directory. Both cases call the same scan with the same
            // package name.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootFile = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            } else {
                File rootFile = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            }


        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // isStoreVersion returns false when the installer name is empty or the lookup throws,
            // so a failed lookup also triggers this warning.
            if (!isStoreVersion(context, intent.getData().getSchemeSpecificPart())) {
                MyNotificationManager mynotifications = new MyNotificationManager(context);
                Intent notificationIntent = new Intent(context, GettingStarted.class);
                mynotifications.showSmallNotification("Warning ! \n App is installed from unauthorized Source.", "", notificationIntent);

            }

            // The lock prompt only appears when the new-app alert preference is on; it defaults to
            // the bool resource.
            if (mPrefUtils.getBoolean(R.string.pref_key_new_apps_lock_alert, R.bool.pref_def_new_apps_lock_alert)) {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                String applicationName = null;
                ApplicationInfo app = null;
                // If the package cannot be found, app stays null and the label falls back to
                // (unknown).
                try {
                    app = packageManager.getApplicationInfo(intent.getData().getSchemeSpecificPart(), 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                applicationName = (String) (app != null ? packageManager.getApplicationLabel(app) : "(unknown)");
                AppListElement item = new AppListElement(applicationName, intent.getData().getSchemeSpecificPart(), 1);
                mEditor = PrefUtils.appsPrefs(context).edit();

                Set<String> mPackageLocks = PrefUtils.getLockedApps(context);
                // Packages already in the locked set get no prompt.
                if (!mPackageLocks.contains(item.packageName)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog);
                    alertDialog.setTitle(context.getString(R.string.app_name));
                    alertDialog.setMessage("do you want to lock this App?\n" + applicationName);
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface alertdialog, int which) {
                            // Yes writes the item's current locked value and applies it. It then
                            // clears AppLockService.mLockedPackages and refills it from the saved
                            // set so the map holds the new entry, reading each value back from the
                            // apps preferences with false as the default.
                            if (item.isApp()) {
                                setLocked(item.locked, item.packageName);
                                mPrefUtils.apply(mEditor);
                                Set<String> mPackageLocks = PrefUtils.getLockedApps(context);

                                if (!AppLockService.mLockedPackages.isEmpty())
                                    AppLockService.mLockedPackages.clear();
                                for (String pack : mPackageLocks) {
                                    AppLockService.mLockedPackages.put(pack, PrefUtils.appsPrefs(context).getBoolean(pack, false));
                                }
                            }
                            alertdialog.dismiss();
                        }
                    });

                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface alertdialog, int which) {
                            if (item.isApp()) {
                                // No flips the item's locked value before writing, so the stored
                                // state is the opposite of what Yes would write.
                                item.locked = !item.locked;
                                setLocked(item.locked, item.packageName);
                                mPrefUtils.apply(mEditor);
                            }
                            alertdialog.cancel();

                        }
                    });
                    alertDialog.setIcon(R.mipmap.ic_launcher);
                    alertdialog = alertDialog.create();
                    // TYPE_SYSTEM_ALERT lets the dialog appear from a receiver Context that has no
                    // activity window. The system rejects this window type unless the app holds
                    // the system-alert-window permission.
                    alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    alertdialog.show();

                }
            }

            // After the lock prompt, the same APK scan runs for the added package.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootFile = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            } else {
                File rootFile = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            }

            // Each comparison recomputes the percentage. For example, 4096 MiB total with 1000 MiB
            // free gives 3096 MiB used, which truncates to 75 percent. That is not above 75 but is
            // above 70, so the Junk notification is posted.
            if (getCurrentRAM_Memory(context) > 75) {
                MyNotificationManager mynotifications = new MyNotificationManager(context);
                Intent notificationIntent = new Intent(context, PhoneBoost.class);
                mynotifications.showSmallNotification(getCurrentRAM_Memory(context) + " % Ram being used Tap to Boost", "", notificationIntent);

            } else if(getCurrentRAM_Memory(context) > 70){
                MyNotificationManager mynotifications = new MyNotificationManager(context);
                Intent notificationIntent = new Intent(context, Junk.class);
                mynotifications.showSmallNotification("Junk Files are slowing your device. Tap to Clean", "", notificationIntent);

            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File rootFile = new File(Environment.getExternalStorageDirectory().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            } else {
                File rootFile = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, rootFile, intent.getData().getSchemeSpecificPart());
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) {
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_RESTARTED)) {
            // called on restarting an application
        }
    }

    /**
     * Locking stores true under the package name, while unlocking removes the key entirely instead
     * of writing false. Changes are only staged on mEditor, so callers must apply it afterwards,
     * and mEditor must already be set.
     */
    public void setLocked(boolean lock, String... packageNames) {
        Log.d("", "setLocked");
        for (String name : packageNames) {
            if (lock) {
                mEditor.putBoolean(name, true);
            } else {
                mEditor.remove(name);
            }
        }
    }

    /**
     * Scans the given directory and its direct subdirectories, one level deep, for files ending in
     * .apk whose name contains pkgNme as a substring. It opens a separate delete prompt for every
     * match. A null listing from a missing or unreadable directory skips that level.
     */
    public void checkDeletedAppAPK(Context cntx, File list, String pkgNme) {

        File listFile[] = list.listFiles();


        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    File listFile1[] = listFile[i].listFiles();
                    if (listFile1 != null) {
                        for (int j = 0; j < listFile1.length; j++) {
                            if (!listFile1[j].isDirectory()) {
                                if (listFile1[j].isFile()) {
                                    if (listFile1[j].getName().endsWith(".apk")) {
                                        if (listFile1[j].getName().contains(pkgNme)) {
                                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(cntx,R.style.Theme_AppCompat_Light_Dialog);
                                            alertDialog.setTitle(cntx.getString(R.string.app_name));
                                            alertDialog.setMessage("App is Removed but its file still exists in device"
                                                    + "\n Do you want to remove its apk file from device?");

                                            // The loop index is copied to a final local so the
                                            // click handler can refer to this exact file later.
                                            final int finalJ = j;
                                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface alertdialog, int which) {
                                                    try {
                                                        // File.delete signals failure by returning false;
                                                        // the catch only covers thrown exceptions.
                                                        listFile1[finalJ].getAbsoluteFile().delete();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    alertdialog.dismiss();
                                                }
                                            });


                                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface alertdialog, int which) {
                                                    alertdialog.cancel();

                                                }
                                            });
                                            alertDialog.setIcon(R.mipmap.ic_launcher);

                                            alertdialog = alertDialog.create();
                                            alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                            alertdialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (listFile[i].isFile()) {
                    if (listFile[i].getName().endsWith(".apk")) {
                        if (listFile[i].getName().contains(pkgNme)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(cntx,R.style.Theme_AppCompat_Light_Dialog);
                            alertDialog.setTitle(cntx.getString(R.string.app_name));
                            alertDialog.setMessage("App is Removed but its file still exists in device"
                                    + "\n Do you want to remove its apk file from device?");

                            final int finalI1 = i;
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertdialog, int which) {
                                    try {
                                        // Same delete path as in the subdirectory branch, using
                                        // the top-level file captured by finalI1.
                                        listFile[finalI1].getAbsoluteFile().delete();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    alertdialog.dismiss();
                                }
                            });
                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface alertdialog, int which) {
                                    alertdialog.cancel();

                                }
                            });
                            alertDialog.setIcon(R.mipmap.ic_launcher);

                            alertdialog = alertDialog.create();
                            alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            alertdialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the package manager reports a non-empty installer package for packageName.
     * A null or empty installer, or any Throwable from the lookup such as an unknown package,
     * gives false.
     */
    public static boolean isStoreVersion(Context context, String packageName)
    {
        boolean result = false;

        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);

            if (!TextUtils.isEmpty(installer))
            {
                result = true;
            }
            else {
                result = false;
            }

        } catch (Throwable e) {

        }

        return result;
    }

    /**
     * Returns used RAM as a whole percentage of the total. Both byte counts are divided by 1048576
     * as longs, so each is truncated to whole MiB before the division, and the final cast drops
     * the fraction.
     */
    private int getCurrentRAM_Memory(final Context cntx) {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) cntx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        double usedMegs = ((mi.totalMem - mi.availMem)) / 1048576L;

        double totalMegs = (mi.totalMem) / 1048576L;

        double percentAbs = (usedMegs * 100) / totalMegs;
        return (int) percentAbs;

    }
}
