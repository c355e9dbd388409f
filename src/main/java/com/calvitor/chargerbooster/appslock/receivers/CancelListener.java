/*
 * Click handler that cancels its dialog, which runs the dialog's cancel listener if one is set and
 * then dismisses it.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final AppListener appListener;

    CancelListener(AppListener appListener) {
        this.appListener = appListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
