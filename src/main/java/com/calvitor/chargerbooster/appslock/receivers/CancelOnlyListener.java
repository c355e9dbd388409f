/*
 * Dialog button handler whose only action is cancelling the dialog, so any cancel listener on that
 * dialog runs too.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.DialogInterface;

class CancelOnlyListener implements DialogInterface.OnClickListener {
    final AppListener appListener;

    CancelOnlyListener(AppListener appListener) {
        this.appListener = appListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
