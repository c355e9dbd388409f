/*
 * Posts the app's small notices: a title and a message that open the given intent when tapped.
 */
package com.alterel.booster.security;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class MyNotificationManager {
    private final Context mCtx;

    public MyNotificationManager(Context context) {
        mCtx = context;
    }

    // Each title has its own notice, so a new notice with the same title replaces the old one.
    public void showSmallNotification(String title, String message, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, title.hashCode(),
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(title.hashCode(), builder.build());
    }
}
