/*
 * Reacts to broadcasts whose action marks the lock service as stopped or started. On the stopped
 * action it reads the screen-lock and apps-lock preferences, each with its own resource default,
 * and calls AppLockService.start when either is on. On the started action it only shows a toast,
 * and any other action is logged and otherwise ignored.
 */
package com.alterel.booster.security.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

/**
 * BroadcastReciever to detect when {@link AppLockService} stops,
 * allowing {@link ServiceStateReceiver} to restart the service
 */
public class ServiceStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ServiceStateReceiver", "ServiceStateReceiver onReceive Called");
        Log.d("ServiceStateReceiver", "Received Broadcast (action=" + intent.getAction());

        // The constant string is the receiver of equals, so a broadcast with a null action falls
        // through both branches without throwing.
        if ("com.alterel.booster.security.intent.action.service_stopped".equals(intent.getAction())) {
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STOPPED", Toast.LENGTH_LONG).show();

            // Check if screen lock or apps lock is enabled
            PrefUtils appsLockOrScreenLockPref = new PrefUtils(context);
            boolean screenlockOn = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock);
            boolean appslockOn = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_AppsLock, R.bool.pref_def_AppsLock);

            // Either flag alone is enough to restart the service; with both off the stop is
            // accepted and the service stays down.
            if (screenlockOn || appslockOn) {
                // Start service again
                Log.d("ServiceStateReceiver", "Starting service from ServiceStateReceiver");
                AppLockService.start(context);
            }
        } else if ("com.alterel.booster.security.intent.action.service_started".equals(intent.getAction())) {
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STARTED", Toast.LENGTH_LONG).show();
        }
    }
}
