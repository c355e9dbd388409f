/*
 * Immutable record that Junk builds for each installed app and passes, in a list, to Adapter,
 * which reads it through the getters.
 */
package com.alterel.booster.security.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app with the size of its cache.
 */
public class AppsListItem {
    private final String mPackageName;
    private final String mApplicationName;
    private final Drawable mIcon;
    /**
     * Bytes summed from the app's external cache folder; 0 when that folder is missing or empty.
     */
    private final long mCacheSize;

    public AppsListItem(String packageName, String applicationName, Drawable icon, long cacheSize) {
        mPackageName = packageName;
        mApplicationName = applicationName;
        mIcon = icon;
        mCacheSize = cacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public Drawable getApplicationIcon() {
        return mIcon;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
