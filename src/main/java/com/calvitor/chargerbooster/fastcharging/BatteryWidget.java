/*
 * Home-screen widget showing the battery level; a tap opens the battery screen. MonitorService
 * keeps it up to date while it runs.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.calvitor.chargerbooster.R;

/**
 * onUpdate shows the last saved level, so a widget that has just been placed shows a value before
 * any new reading arrives; with nothing saved yet it reads "0%".
 */
public class BatteryWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BatteryInfo batteryInfo = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(context));
        appWidgetManager.updateAppWidget(appWidgetIds, getViews(context, batteryInfo.getLevel()));
    }

    /**
     * Counts only widgets bound to this provider class; returns 0 when none are placed.
     */
    public static int getNumberOfWidgets(Context context) {
        return getWidgetIds(context).length;
    }

    // Shows the level on every placed widget.
    public static void update(Context context, int level) {
        AppWidgetManager.getInstance(context).updateAppWidget(getWidgetIds(context), getViews(context, level));
    }

    private static int[] getWidgetIds(Context context) {
        // Looks widgets up by this provider's component, so widgets of other providers are never
        // touched.
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BatteryWidget.class));
    }

    /**
     * Builds fresh views on each call, so the text and the click action are both set every time
     * the widget is redrawn.
     */
    private static RemoteViews getViews(Context context, int level) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.battery_widget);
        // The level is printed as-is with a percent sign, e.g. 57 becomes "57%"; no scaling is
        // applied.
        views.setTextViewText(R.id.widget_level, level + "%");
        Intent intent = new Intent(context, com.alterel.booster.security.fastcharging.WidgetActivity.class);
        // Uses request code 0 and the same intent for every widget, so all widgets share one
        // PendingIntent that opens the same screen.
        views.setOnClickPendingIntent(R.id.widget_level, PendingIntent.getActivity(context, 0, intent, 0));
        return views;
    }
}
