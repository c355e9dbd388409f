/*
 * Flips the clicked app item's locked flag, writes it through the AppListener's shared editor and
 * applies it, then cancels the dialog. Non-app items only cancel.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.DialogInterface;

import com.calvitor.chargerbooster.appslock.appselect.AppListElement;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

class ToggleLockListener implements DialogInterface.OnClickListener {
    final AppListener appListener;
    final AppListElement item;

    ToggleLockListener(AppListener appListener, AppListElement appListElement) {
        this.appListener = appListener;
        this.item = appListElement;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        if (item.isApp()) {
            // Example: a locked item becomes unlocked, and setLocked then removes its key instead
            // of storing false.
            item.locked = !item.locked;
            appListener.setLocked(item.locked, item.packageName);
            PrefUtils.apply(AppListener.getEditor(appListener));


        }
        dialog.cancel();
    }
}
