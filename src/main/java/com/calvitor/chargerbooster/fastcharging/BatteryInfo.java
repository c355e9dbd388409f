/*
 * One battery reading, taken from an ACTION_BATTERY_CHANGED intent or from the last reading
 * saved in shared preferences.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Keeps the eight values as the raw ints and string that BatteryManager reports, with no unit
 * conversion. save writes exactly the keys that the SharedPreferences constructor reads back, so a
 * reading saved by one component can be rebuilt by another. BatteryWidget rebuilds it this way in
 * onUpdate.
 */
public class BatteryInfo {
    /**
     * The same key constants serve both save and the SharedPreferences constructor; renaming one
     * makes later reads fall back to their defaults.
     */
    private static final String KEY_STATUS = "battery_status";
    private static final String KEY_PLUGGED = "battery_plugged";
    private static final String KEY_LEVEL = "battery_level";
    private static final String KEY_SCALE = "battery_scale";
    private static final String KEY_VOLTAGE = "battery_voltage";
    private static final String KEY_TEMPERATURE = "battery_temperature";
    private static final String KEY_HEALTH = "battery_health";
    private static final String KEY_TECHNOLOGY = "battery_technology";

    private int mStatus;
    private int mPlugged;
    private int mLevel;
    private int mScale;
    private int mVoltage;
    private int mTemperature;
    private int mHealth;
    private String mTechnology;

    /**
     * Any int extra missing from the intent becomes 0, and a missing technology extra leaves
     * mTechnology null rather than empty.
     */
    public BatteryInfo(Intent intent) {
        mStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        mPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        mScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        mVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        mTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        mHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        mTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    // Before the first saved reading every value is 0 and the technology is empty.
    public BatteryInfo(SharedPreferences prefs) {
        mStatus = prefs.getInt(KEY_STATUS, 0);
        mPlugged = prefs.getInt(KEY_PLUGGED, 0);
        mLevel = prefs.getInt(KEY_LEVEL, 0);
        mScale = prefs.getInt(KEY_SCALE, 0);
        mVoltage = prefs.getInt(KEY_VOLTAGE, 0);
        mTemperature = prefs.getInt(KEY_TEMPERATURE, 0);
        mHealth = prefs.getInt(KEY_HEALTH, 0);
        mTechnology = prefs.getString(KEY_TECHNOLOGY, "");
    }

    /**
     * Every call overwrites all eight keys together. apply makes the new values visible at once to
     * later reads of the same preferences, while the disk write finishes in the background.
     */
    public void save(SharedPreferences prefs) {
        prefs.edit()
                .putInt(KEY_STATUS, mStatus)
                .putInt(KEY_PLUGGED, mPlugged)
                .putInt(KEY_LEVEL, mLevel)
                .putInt(KEY_SCALE, mScale)
                .putInt(KEY_VOLTAGE, mVoltage)
                .putInt(KEY_TEMPERATURE, mTemperature)
                .putInt(KEY_HEALTH, mHealth)
                .putString(KEY_TECHNOLOGY, mTechnology)
                .apply();
    }

    public int getStatus() {
        return mStatus;
    }

    public int getPlugged() {
        return mPlugged;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getScale() {
        return mScale;
    }

    public int getVoltage() {
        return mVoltage;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public int getHealth() {
        return mHealth;
    }

    /**
     * Returns null for an intent reading that had no technology extra, and "" for a preferences
     * reading with nothing saved.
     */
    public String getTechnology() {
        return mTechnology;
    }
}
