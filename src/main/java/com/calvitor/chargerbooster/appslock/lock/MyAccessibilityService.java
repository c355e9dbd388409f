/*
 * Copies the source node's package name from each accessibility event into the static packageName,
 * so other code can read the most recently seen package. Each event is logged. Notification state
 * changes also pop a toast with the event's package and item count. Any exception is caught and
 * printed, so one bad event does not end the callback.
 */
package com.calvitor.chargerbooster.appslock.lock;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

public class MyAccessibilityService extends AccessibilityService {

    private boolean isInit;

    /**
     * Null until an event arrives whose source node has a package name; after that it keeps the
     * last such value.
     */
    public static String packageName=null;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.d("MyAccessibilityService", "onAccessibilityEvent");

        AccessibilityNodeInfo source = null;
        try {
            source =  event.getSource();
            if (source != null) {

                Log.i("Event", event.toString());
                Log.i("Source", source.toString());

                if (source.getPackageName() != null) {
                    packageName = source.getPackageName().toString(); // package name of app

                }

                final int eventType = event.getEventType();
                if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
                    final String packagename = String.valueOf(event.getPackageName());



                    Toast.makeText(this, packagename+"\n"+event.getItemCount(), Toast.LENGTH_LONG).show();


                }


            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onInterrupt() {

    }
}
