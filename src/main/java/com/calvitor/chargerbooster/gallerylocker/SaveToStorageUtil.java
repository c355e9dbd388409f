package com.calvitor.chargerbooster.gallerylocker;

import android.os.Environment;

import java.io.File;

/**
 * Where the locker keeps the hidden files.
 */
public class SaveToStorageUtil {

    // A folder whose name starts with a dot is skipped by the media scanner.
    private static final String FOLDER = ".MediaLock";

    public static File getRealFolderFile() {
        return new File(Environment.getExternalStorageDirectory(), FOLDER);
    }
}
