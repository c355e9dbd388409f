/*
 * Robolectric tests for the charging screen, plus static helpers that WidgetActivityTest imports
 * for the other battery screen. Tests store a battery reading in preferences, send a sticky
 * battery broadcast, build the activity, and then drive it with clicks and later broadcasts. The
 * ring progress, level text and charging estimate are checked against those readings. The quick
 * toggles, the fast-charging dialog and the unplug path are checked against the system services
 * and settings they change. The main looper is idled after each broadcast or click, and a
 * half-second sleep gives delayed ringer changes time to land.
 */
package com.alterel.booster.security.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.fastcharging.BatteryInfo;
import com.calvitor.chargerbooster.fastcharging.MonitorService;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Builds a battery-changed intent in which only status, plug, level and health vary; scale is
     * fixed at 100, voltage at 4200, temperature at 315 and technology at Li-ion, so a level
     * equals its percent.
     */
    public static Intent battery(int status, int plugged, int level, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /**
     * Stores the reading through BatteryInfo in the default shared preferences, which a screen can
     * show before any broadcast reaches it.
     */
    static void save(Intent battery) {
        new BatteryInfo(battery).save(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /**
     * Runs every task queued on the main looper; it is public so the other test classes can import
     * it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int icon(Activity a, int id) {
        // The shadow records the resource id that the drawable was loaded from, so an icon can be
        // compared with an R.drawable id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int progress(Activity a) {
        // The seek bar's progress is a float; rounding lets it be compared with a whole percent.
        return Math.round(((CircularSeekBar) a.findViewById(R.id.seek_bar)).getProgress());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    // Opens the fast-charging dialog and presses one of its buttons.
    static AlertDialog fastCharging(Activity a, int button) {
        click(a, R.id.btnFastCharging);
        // Assumes the click showed a support AlertDialog; if another kind of dialog is the latest
        // one, the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    // The quick toggles, shared by both battery screens; rotation must be off when the screen opens.
    static void checkToggles(Activity a) throws InterruptedException {
        ContentResolver cr = a.getContentResolver();
        WifiManager wifi = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        click(a, R.id.btnWifi);
        // The toggle flips whatever state it finds, so the check is relative: Wi-Fi on before
        // means off after, with the plain wifi icon.
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(wifiOn ? R.drawable.wifi : R.drawable.wifi_press, icon(a, R.id.btnWifi));

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetooth.isEnabled();
        click(a, R.id.btnBlutooth);
        assertEquals(!bluetoothOn, bluetooth.isEnabled());
        assertEquals(bluetoothOn ? R.drawable.bluetooth : R.drawable.bluetooth_press, icon(a, R.id.btnBlutooth));

        // Holds only if the caller set rotation to 0 before opening the screen.
        assertEquals(R.drawable.rotate, icon(a, R.id.btnRotation));
        click(a, R.id.btnRotation);
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.rotate_press, icon(a, R.id.btnRotation));

        // The window starts at the system brightness: the first tap gives low, the next full.
        click(a, R.id.btnBrightness);
        // The low setting is 0.1; the tolerance absorbs float rounding.
        assertEquals(0.1f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.brightness, icon(a, R.id.btnBrightness));
        click(a, R.id.btnBrightness);
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.brightness_press, icon(a, R.id.btnBrightness));

        // Ringer: normal, vibrate, silent, normal. The wait lets the delayed second silent pass.
        AudioManager audio = (AudioManager) a.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        // The icons pair with the modes by index: vibrate shows viberate, silent shows volume, and
        // normal shows volume_press.
        int[] ringIcons = {R.drawable.viberate, R.drawable.volume, R.drawable.volume_press};
        for (int i = 0; i < modes.length; i++) {
            click(a, R.id.btnSound);
            Thread.sleep(500);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(ringIcons[i], icon(a, R.id.btnSound));
        }

        // Screen timeout: 1 s or less goes to 15 s, then 30 s, 60 s and back to 15 s.
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 1000);
        int[] timeouts = {15000, 30000, 60000, 15000};
        // The icon is not a function of the timeout alone: the first 15 s shows the pressed icon,
        // while the fourth, which wraps back from 60 s, shows the plain one.
        int[] timeoutIcons = {R.drawable.time_out_press, R.drawable.time_out_press, R.drawable.time_out_press, R.drawable.time_out};
        for (int i = 0; i < timeouts.length; i++) {
            click(a, R.id.btnScreen);
            assertEquals(timeouts[i], Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
            assertEquals(timeoutIcons[i], icon(a, R.id.btnScreen));
        }

        click(a, R.id.btnLocation);
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // starts made after it.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // The airplane settings open only while airplane mode is off.
        click(a, R.id.btnAeroPlaneMode);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Airplane mode is a Global setting; once it is 1, the click starts nothing and the queue
        // stays empty.
        Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);
        click(a, R.id.btnAeroPlaneMode);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The saved level goes to preferences and the current level goes out as a sticky broadcast,
     * which a receiver gets as soon as it registers during setup; this lets a test tell the two
     * sources apart.
     */
    private ChargingActivity open(int savedLevel, int currentLevel) {
        save(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, savedLevel, BatteryManager.BATTERY_HEALTH_GOOD));
        // Sticky, so the reading is still there when the activity registers after the send.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, currentLevel, BatteryManager.BATTERY_HEALTH_GOOD));
        ChargingActivity a = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void showsSavedLevelThenEachBatteryChange() {
        ChargingActivity a = open(40, 55);
        // The sticky reading of 55 has replaced the saved 40 by the time setup has finished.
        assertEquals(55, progress(a));
        assertEquals("55", text(a, R.id.level));
        // 45 missing percent at 90 s each: 67.5 minutes.
        assertEquals("Charging Remaining time: 1h7m", text(a, R.id.tvchargingtime));
        // Opening the charging screen starts the monitor service, with no widget placed.
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A plain broadcast reaches only receivers already registered, so this is the screen
        // reacting to a live change.
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 60, BatteryManager.BATTERY_HEALTH_GOOD));
        idle();
        assertEquals("60", text(a, R.id.level));
    }

    // The ring and the estimate follow each battery change on both charging screens.
    @Test
    public void ringAndEstimateFollowEachBatteryChange() {
        // The sticky 40 % is sent once and seen by both screens; the later 60 % leaves 40 missing
        // percent, which at 90 s each is 3600 s, shown as 1h0m.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 40, BatteryManager.BATTERY_HEALTH_GOOD));
        for (Class<? extends Activity> screen : Arrays.asList(ChargingActivity.class, com.calvitor.chargerbooster.fastcharging.ChargingActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 60, BatteryManager.BATTERY_HEALTH_GOOD));
            idle();
            assertEquals(60, progress(a));
            assertEquals("Charging Remaining time: 1h0m", text(a, R.id.tvchargingtime));
        }
    }

    // From silent, the sound toggle unmutes the streams and leaves their volume as it was.
    @Test
    public void soundModeUnmutesTheStreams() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The music stream is set to volume 5 and then muted, so the test can check that unmuting
        // brings back 5 rather than a new volume.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        click(open(50, 50), R.id.btnSound);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fullBatteryReplacesTheEstimate() {
        // At level 100 the full-battery warning takes the place of the time estimate.
        assertEquals("Battery is FULL, Don't OverCharge", text(open(100, 100), R.id.tvchargingtime));
    }

    @Test
    public void togglesChangeTheirStateAndIcon() throws InterruptedException {
        // checkToggles expects rotation to be off when the screen opens.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        checkToggles(open(50, 50));
    }

    @Test
    public void activeAppliesFastChargingAndUnplugRestoresTheRinger() throws InterruptedException {
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // Wi-Fi, Bluetooth and vibrate are all set first, so the test can see each one change and
        // the ringer come back on unplug.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ChargingActivity a = open(50, 50);

        fastCharging(a, DialogInterface.BUTTON_POSITIVE);
        // The ringer change lands after a delay, so the test waits before reading it.
        Thread.sleep(500);
        // Accepting the dialog hides the fast-charging view and shows the connected view in its
        // place.
        assertEquals(View.GONE, a.findViewById(R.id.fastCharging).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.connected).getVisibility());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0.1f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.volume, icon(a, R.id.btnSound));

        // Unplugging restores the ringer mode from before fast charging, vibrate here, and
        // finishes the screen.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        Thread.sleep(500);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterChangesNothing() {
        wifi.setWifiEnabled(true);
        ChargingActivity a = open(50, 50);
        // The negative button only closes the dialog: both views keep their visibility, Wi-Fi
        // stays on and the ringer stays normal.
        AlertDialog dialog = fastCharging(a, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fastCharging).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.connected).getVisibility());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
