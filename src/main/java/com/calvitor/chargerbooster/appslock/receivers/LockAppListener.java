/*
 * For an app item, saves the item's current locked flag through the AppListener's shared editor.
 * It then rebuilds AppLockService.mLockedPackages from the stored set of locked apps, so the
 * running service sees the change. Non-app items only close the dialog.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.Context;
import android.content.DialogInterface;

import com.calvitor.chargerbooster.appslock.appselect.AppListElement;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import java.util.Set;

class LockAppListener implements DialogInterface.OnClickListener {
    final AppListener appListener;
    final AppListElement item;
    final Context context;

    LockAppListener(AppListener appListener, AppListElement appListElement, Context context) {
        this.appListener = appListener;
        this.item = appListElement;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {


        if (item.isApp()) {
            appListener.setLocked(item.locked, item.packageName);
            PrefUtils.apply(AppListener.getEditor(appListener));

            Set<String> mLockedPkgsPrefs = PrefUtils.getLockedApps(context);
            // Clearing before refilling makes packages unlocked since the last rebuild drop out of
            // the map instead of lingering.
            if (!AppLockService.mLockedPackages.isEmpty()) {
                AppLockService.mLockedPackages.clear();
            }
            for (String pkg : mLockedPkgsPrefs) {
                // Values are read back with false as the default, so a package absent from the
                // apps preferences maps to false.
                AppLockService.mLockedPackages.put(pkg, PrefUtils.appsPrefs(context).getBoolean(pkg, false));
            }

        }
        dialog.dismiss();
    }
}
