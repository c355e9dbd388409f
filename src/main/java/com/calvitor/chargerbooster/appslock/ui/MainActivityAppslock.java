package com.calvitor.chargerbooster.appslock.ui;

public class MainActivityAppslock {
    // Read by DialogActivity before it locks the screen again; nothing sets it.
    public static boolean callStateIdle;
}
