/*
 * Values shared between screens: the ringer mode to restore when power is removed, and the
 * TinyDB keys of the SIM-change alert.
 */
package com.calvitor.chargerbooster;

public class Constant {
    // Saved by ChargingActivity, restored on power disconnect.
    public static int ringMode;

    public static final String bolGetSimChangeAlerts = "bolGetSimChangeAlerts";
    public static final String mCurrentSimNumber = "mCurrentSimNumber";
}
