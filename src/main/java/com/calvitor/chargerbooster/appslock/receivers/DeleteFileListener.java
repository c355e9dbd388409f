/*
 * Dialog button handler that deletes the file at index i of the array it was given and prints any
 * exception from the deletion. The dialog is dismissed whether or not the file was removed.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
    final AppListener appListener;
    final File[] list;
    final int i;

    DeleteFileListener(AppListener appListener, File[] files, int i) {
        this.appListener = appListener;
        this.list = files;
        this.i = i;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            list[i].getAbsoluteFile().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
