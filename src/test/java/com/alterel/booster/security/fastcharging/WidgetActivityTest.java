/*
 * Robolectric tests for the battery widget screen. The tests check the eight reading fields and
 * the ring against saved and broadcast readings, the texts shown for each status, plug and health
 * code, and restarting the monitor on resume. The quick toggles and fast charging are checked
 * through helpers shared with ChargingActivityTest. The tests also check the SIM change alert,
 * which texts the recovery number when the alert preference is on and the line number differs from
 * the one last stored.
 */
package com.alterel.booster.security.fastcharging;

import static com.alterel.booster.security.fastcharging.ChargingActivityTest.battery;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.click;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.icon;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.idle;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.progress;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.save;
import static com.alterel.booster.security.fastcharging.ChargingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.Constant;
import com.calvitor.chargerbooster.TinyDB;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.calvitor.chargerbooster.fastcharging.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field ids in the order assertShown takes its expected texts.
     */
    private static final int[] FIELDS = {R.id.state, R.id.plug, R.id.level, R.id.scale, R.id.voltage,
            R.id.temperature, R.id.technology, R.id.health};

    private WidgetActivity open() {
        return Robolectric.buildActivity(WidgetActivity.class).setup().get();
    }

    private void assertShown(WidgetActivity a, String... expected) {
        // Only as many fields as there are expected texts are checked, so a shorter list checks a
        // leading subset.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(a, FIELDS[i]));
        }
    }

    @Test
    public void showsSavedValuesThenEachBatteryChange() {
        save(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_HEALTH_GOOD));
        // Only create has run, so the values shown come from the saved preferences: voltage 4200
        // shows as 4200mV and temperature 315 as 31.5° C.
        ActivityController<WidgetActivity> controller = Robolectric.buildActivity(WidgetActivity.class).create();
        WidgetActivity a = controller.get();
        assertShown(a, "Charging", "AC", "40", "100", "4200mV", "31.5\u00b0 C", "Li-ion", "Good");
        assertEquals(40, progress(a));

        // The live broadcast is sent only after start and resume have run.
        controller.start().resume();
        // A plug value of 0 shows as None.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 60, BatteryManager.BATTERY_HEALTH_GOOD));
        idle();
        assertShown(a, "Discharging", "None", "60");
        assertEquals(60, progress(a));
    }

    // Back on the screen after a pause, monitoring runs again and the ring follows the battery.
    @Test
    public void resumeStartsMonitoringAgain() {
        ActivityController<com.calvitor.chargerbooster.fastcharging.WidgetActivity> controller =
                Robolectric.buildActivity(com.calvitor.chargerbooster.fastcharging.WidgetActivity.class).setup().pause();
        // Clears the service started during setup, so the next check sees only the start made by
        // resume.
        shadowOf(app).clearStartedServices();
        controller.resume();
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 60, BatteryManager.BATTERY_HEALTH_GOOD));
        idle();
        assertEquals(60, progress(controller.get()));
    }

    @Test
    public void statusPlugAndHealthTexts() {
        WidgetActivity a = open();
        // Each row pairs by index with a row of shown texts; the level stays at 50 throughout.
        int[][] readings = {
                {BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_OVERHEAT},
                {BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_HEALTH_DEAD},
                {BatteryManager.BATTERY_STATUS_UNKNOWN, 0, BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE},
                {BatteryManager.BATTERY_STATUS_UNKNOWN, 0, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE},
                {BatteryManager.BATTERY_STATUS_UNKNOWN, 0, BatteryManager.BATTERY_HEALTH_COLD}};
        String[][] shown = {{"Not charging", "USB", "Overheat"}, {"Full", "None", "Dead"},
                {"Unknown", "None", "Over voltage"}, {"Unknown", "None", "Unspecified failure"}, {"Unknown", "None", "Unknown"}};
        for (int i = 0; i < readings.length; i++) {
            app.sendBroadcast(battery(readings[i][0], readings[i][1], 50, readings[i][2]));
            idle();
            assertEquals(shown[i][0], text(a, R.id.state));
            assertEquals(shown[i][1], text(a, R.id.plug));
            assertEquals(shown[i][2], text(a, R.id.health));
        }
    }

    @Test
    public void togglesChangeTheirStateAndIcon() throws InterruptedException {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        ChargingActivityTest.checkToggles(open());
    }

    @Test
    public void activeAppliesFastCharging() throws InterruptedException {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // Rotation starts on, so the test can see fast charging turn it off and set the plain
        // rotate icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        WidgetActivity a = open();

        ChargingActivityTest.fastCharging(a, DialogInterface.BUTTON_POSITIVE);
        Thread.sleep(500);
        // This screen hides the button as INVISIBLE, whereas the charging screen sets its view to
        // GONE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnFastCharging).getVisibility());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertEquals(0.1f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.rotate, icon(a, R.id.btnRotation));
    }

    @Test
    public void simChangeAlertIsTextedOncePerNewNumberWhileOn() {
        // With the phone-state permission granted, the screen can read the faked line number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5551111");
        new PrefUtils(app).put(R.string.pref_key_recovery_number, "5559999").apply();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        open();
        // With the alert preference unset, opening the screen sends no text.
        assertNull(sms.getLastSentTextMessageParams());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Constant.bolGetSimChangeAlerts, true).apply();
        open();
        assertEquals("5559999", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(R.string.SIM_Change_Alert), sms.getLastSentTextMessageParams().getText());
        // After texting, the current number is stored in TinyDB and used for later comparisons.
        assertEquals("5551111", new TinyDB(app).getString(Constant.mCurrentSimNumber));

        sms.clearLastSentTextMessageParams();
        open();
        // The number is the same as the stored one, so no second text is sent.
        assertNull(sms.getLastSentTextMessageParams());

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("5552222");
        // A new line number differs from the stored one, so the alert is texted again.
        open();
        assertEquals("5559999", sms.getLastSentTextMessageParams().getDestinationAddress());
    }
}
