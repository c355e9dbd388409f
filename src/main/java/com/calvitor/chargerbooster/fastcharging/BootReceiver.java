/*
 * Handles power plug and unplug broadcasts: on connect it shows a toast and opens ChargingActivity
 * if the stored fast-charging preference is on, and on disconnect it shows a toast. After any
 * broadcast it starts MonitorService when a battery widget exists.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent chargingIntent = new Intent(context,ChargingActivity.class);

        if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)){
            // The activity is launched from a receiver context, which is not an Activity, so the
            // intent needs FLAG_ACTIVITY_NEW_TASK.
            if(Preferences.getFastChargingStatus(context))
                context.startActivity(chargingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Toast.makeText(context, "The device is charging", Toast.LENGTH_SHORT).show();
        }else if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){
            Toast.makeText(context, "The device is not charging", Toast.LENGTH_SHORT).show();
        }
          // This check runs for every received action, not only the two power events.
          if(BatteryWidget.getNumberOfWidgets(context)>0) {
            context.startService(new Intent(context, MonitorService.class));
        }
    }

    private int getCurrentRAM_Memory(Context context){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // 1048576 bytes is one MiB.
        double totalMeas = (mi.totalMem - mi.availMem) / 1048576L;
        // The long division truncates to whole MiB before the value widens to double.
        double availableMegsNew = mi.totalMem / 1048576L;
        // For example, 2048 MiB used of 4096 MiB total gives 50.0, and the cast below drops any
        // fraction.
        double  percentUse= (100.0*totalMeas/availableMegsNew);
        return (int)percentUse;

    }

}
