package com.alterel.booster.security.adapters;

import android.graphics.drawable.Drawable;

/**
 * A running app for GroupAdapter: its name, its memory as text and its icon.
 */
public class ContactGroup {
    private final String mGroupName;
    private final String mMem;
    private final Drawable mIcon;

    public ContactGroup(String groupName, String mem, Drawable icon) {
        mGroupName = groupName;
        mMem = mem;
        mIcon = icon;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getMem() {
        return mMem;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
