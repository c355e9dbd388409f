/*
 * Listens to battery changes while started: saves each reading for the battery screens and shows
 * its level on the home-screen widgets.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class MonitorService extends Service {

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryInfo batteryInfo = new BatteryInfo(intent);
            batteryInfo.save(PreferenceManager.getDefaultSharedPreferences(context));
            BatteryWidget.update(context, batteryInfo.getLevel());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The battery intent is sticky, so the current reading arrives right after registering.
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBatteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
