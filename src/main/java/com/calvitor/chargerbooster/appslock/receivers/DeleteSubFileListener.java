/*
 * On click, deletes the file at index l of the supplied array and prints any exception thrown. The
 * dialog is dismissed in every case, whether or not the deletion succeeded.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.DialogInterface;

import java.io.File;

class DeleteSubFileListener implements DialogInterface.OnClickListener {
    final AppListener appListener;
    final File[] listFile;
    final int l;

    DeleteSubFileListener(AppListener appListener, File[] files, int l) {
        this.appListener = appListener;
        this.listFile = files;
        this.l = l;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            listFile[l].getAbsoluteFile().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }
}
