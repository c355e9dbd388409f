/*
 * Restarts the app-lock service when it announces it has stopped, provided the screen-lock or
 * apps-lock preference is on. A started announcement only shows a toast. Both announcements are
 * matched by their full action strings, so senders must use exactly these values.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

public class ServiceStateReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("ServiceStateReceiver", "ServiceStateReceiver onReceive Called");

        Log.d("ServiceStateReceiver", "Received Broadcast (action=" + intent.getAction());
        if ("com.calvitor.chargerbooster.intent.action.service_stopped"
                .equals(intent.getAction()))
        {
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STOPPED", Toast.LENGTH_LONG).show();
            
            PrefUtils appsLockOrScreenLockPref = new PrefUtils(context);
            // Each preference falls back to its default from a bool resource when unset. Example:
            // screen lock off and apps lock on makes the check below true, so the service starts
            // again. With both off, it stays stopped.
            boolean screenlockOn = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_ScreenLock,
                    R.bool.pref_def_ScreenLock);
            boolean appslockOn = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_AppsLock,
                    R.bool.pref_def_AppsLock);
            if (screenlockOn || appslockOn)
            {
                Log.d("ServiceStateReceiver", "Starting service from ServiceStateReceiver");
                AppLockService.start(context);
            }
        } else if ("com.calvitor.chargerbooster.intent.action.service_started"
                .equals(intent.getAction()))
        {
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STARTED", Toast.LENGTH_LONG).show();
        }
    }
}
