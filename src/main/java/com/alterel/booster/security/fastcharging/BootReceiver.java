/*
 * Handles power-connected and power-disconnected broadcasts (and any other action it receives) by
 * showing a toast, opening ChargingActivity when the fast-charging preference is on, refreshing
 * the battery widget through MonitorService, and posting a boost or junk notification chosen from
 * current RAM use.
 */
package com.alterel.booster.security.fastcharging;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alterel.booster.security.Junk;
import com.alterel.booster.security.MyNotificationManager;
import com.alterel.booster.security.PhoneBoost;
import com.calvitor.chargerbooster.fastcharging.BatteryWidget;
import com.calvitor.chargerbooster.fastcharging.MonitorService;
import com.calvitor.chargerbooster.fastcharging.Preferences;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// FLAG_ACTIVITY_NEW_TASK is added at launch because a receiver's context is not an
		// activity.
		Intent i = new Intent(context, ChargingActivity.class);
		if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
			if (Preferences.getFastChargingStatus(context))
				context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			Toast.makeText(context, "The device is charging", Toast.LENGTH_SHORT).show();
		}
		else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
			Toast.makeText(context, "The device is not charging", Toast.LENGTH_SHORT).show();
		}
		
		//Update the battery widget when one is placed
		if(BatteryWidget.getNumberOfWidgets(context)>0)
    		context.startService(new Intent(context, MonitorService.class));
		
		// Above 75% used posts the boost prompt; 71 to 75% posts the junk prompt; 70 or less posts
		// nothing. Memory is re-read on each call, so the percentage shown in the message can
		// differ from the one tested.
		if (getCurrentRAM_Memory(context) > 75) {
            MyNotificationManager mynotifications = new MyNotificationManager(context);
            Intent myintent = new Intent(context, PhoneBoost.class);
            mynotifications.showSmallNotification(getCurrentRAM_Memory(context) + " % Ram being used Tap to Boost", "", myintent);

        } else if (getCurrentRAM_Memory(context) > 70) {
            MyNotificationManager mynotifications = new MyNotificationManager(context);
            Intent myintent1 = new Intent(context, Junk.class);
            mynotifications.showSmallNotification("Junk Files are slowing your device. Tap to Clean", "", myintent1);
        }
		
	}
	
	// Returns the used RAM as a percentage of the total
	private int getCurrentRAM_Memory(Context cntx) {

        long usedSize;
        double progress = 0;

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) cntx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Sizes are in MiB. For example, total 4096 and available 1024 give used 3072, then 307200
        // / 4096.0 = 75.0, returned as 75, which falls to the junk branch.
        usedSize = (mi.totalMem - mi.availMem) / 1048576L;
        double totalRam = mi.totalMem / 1048576L; // total memory
        progress = (usedSize * 100) / totalRam;
        return (int) progress;
    }

}
