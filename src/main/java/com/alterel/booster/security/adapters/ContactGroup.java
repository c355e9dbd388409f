package com.alterel.booster.security.adapters;

import android.graphics.drawable.Drawable;

/**
 * A running app for GroupAdapter: its name, its memory as text and its icon.
 */
public class ContactGroup {
    private final String mGroupName;
    private final String mMem;
    private final Drawable mBitmap;

    public ContactGroup(String groupName, String mem, Drawable bitmap) {
        mGroupName = groupName;
        mMem = mem;
        mBitmap = bitmap;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getMem() {
        return mMem;
    }

    public Drawable getBitmap() {
        return mBitmap;
    }
}
