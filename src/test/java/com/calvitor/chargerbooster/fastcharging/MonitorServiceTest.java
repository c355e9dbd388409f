/*
 * Robolectric test of MonitorService and BatteryWidget. A widget is created through the shadow
 * AppWidgetManager and shows "0%" before any data. A created MonitorService then receives a
 * battery broadcast from the shared battery helper and saves it to the default SharedPreferences,
 * where BatteryInfo reads it back, and the widget text becomes the level. A tap on the widget
 * starts WidgetActivity, and after the service is destroyed a later broadcast leaves the saved
 * level unchanged.
 */
package com.calvitor.chargerbooster.fastcharging;

import static com.alterel.booster.security.fastcharging.ChargingActivityTest.battery;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alterel.booster.security.fastcharging.WidgetActivity;
import com.calvitor.chargerbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesEachBatteryChangeAndShowsItsLevelOnTheWidgets() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates R.layout.battery_widget for BatteryWidget, so getNumberOfWidgets
        // then counts 1.
        int widgetId = widgets.createWidget(BatteryWidget.class, R.layout.battery_widget);
        assertEquals(1, BatteryWidget.getNumberOfWidgets(app));
        // getViewFor returns the widget's root view, which here is the TextView holding the
        // percentage.
        TextView shown = (TextView) widgets.getViewFor(widgetId);
        assertEquals("0%", shown.getText().toString());

        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        // Only status, plugged, level and health are passed here; the assertions below fix what
        // the saved record holds for scale, voltage, temperature and technology.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB, 64, BatteryManager.BATTERY_HEALTH_DEAD));
        // Idling delivers the broadcast to the service's receiver before the preferences are read.
        idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A new BatteryInfo built on the same preferences reads back what the service saved.
        BatteryInfo saved = new BatteryInfo(prefs);
        assertEquals(BatteryManager.BATTERY_STATUS_FULL, saved.getStatus());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, saved.getPlugged());
        assertEquals(64, saved.getLevel());
        assertEquals(100, saved.getScale());
        assertEquals(4200, saved.getVoltage());
        assertEquals(315, saved.getTemperature());
        assertEquals(BatteryManager.BATTERY_HEALTH_DEAD, saved.getHealth());
        assertEquals("Li-ion", saved.getTechnology());
        // The view is fetched again after the update before its text is compared.
        shown = (TextView) widgets.getViewFor(widgetId);
        assertEquals("64%", shown.getText().toString());

        // A tap opens the battery screen.
        shown.performClick();
        assertEquals(WidgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once stopped, it saves nothing more.
        service.destroy();
        // A level of 70 would replace 64 if the service still saved changes, so the unchanged 64
        // shows it stopped.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB, 70, BatteryManager.BATTERY_HEALTH_DEAD));
        idle();
        assertEquals(64, new BatteryInfo(prefs).getLevel());
    }
}
