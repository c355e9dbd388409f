/*
 * Shows battery charge on a charging screen and serves as a panel of quick toggles for Wi-Fi,
 * Bluetooth, rotation, window brightness, ringer mode, screen timeout, location and airplane
 * settings. onCreate reads a stored BatteryInfo and the sticky battery broadcast, draws the level
 * and a rough time to full, sets each toggle icon from the current system state and starts
 * MonitorService. A registered receiver then refreshes the level on each battery change. When
 * power is removed, it restores the ringer mode saved in Constant.ringMode and closes the screen.
 * The fast-charging dialog applies several toggles at once and saves the ringer mode first so that
 * unplugging can restore it.
 */
package com.alterel.booster.security.fastcharging;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitor.chargerbooster.Constant;
import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.fastcharging.BatteryInfo;
import com.calvitor.chargerbooster.fastcharging.Database;
import com.calvitor.chargerbooster.fastcharging.MonitorService;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChargingActivity extends ActionBarActivity {

    /**
     * Toggle icons. Each swaps between a plain drawable and a _press drawable to show state. They
     * are set from system state in onCreate and after that only by the click handlers.
     */
    ImageView btnWifi, btnBluetooth, btnRotation,
            btnBrightness, btnSound, btnTimeout,
            btnFastCharging;

    /**
     * Chart state built lazily by initGraphicalView. mXYSeries stays null until then, so drawGraph
     * has to call that method before adding points.
     */
    private LinearLayout mGraphLayout;
    private XYSeries mXYSeries;
    private GraphicalView mGraphicalView;
    private TextView mLevelView;
    private TextView tvchargingtime;
    /**
     * Battery percent. It is first taken from the sticky broadcast for the time estimate, then
     * overwritten with the stored BatteryInfo level for the seek bar, and then with the level of
     * each battery broadcast.
     */
    int level;
    /**
     * Built from default shared preferences in onCreate. The receiver builds a fresh local
     * BatteryInfo from each broadcast instead of updating this one.
     */
    BatteryInfo batteryInfo;
    CircularSeekBar seekBar;
    WifiManager wifi;
    BluetoothAdapter mBluetoothAdapter;
    AudioManager myAudioManager;
    /**
     * The window's attributes, kept so that brightness changes in onCreate and in the
     * fast-charging dialog can edit and reapply them; edits take effect only after setAttributes.
     */
    android.view.WindowManager.LayoutParams layout;
    /**
     * Two panels swapped by the fast-charging dialog: fastcharging is hidden and connected is
     * shown once the user accepts.
     */
    LinearLayout fastcharging, connected;
    /**
     * True when the window is at automatic or full brightness, false when it is at low; the
     * brightness button reads it to pick the next step.
     */
    Boolean brightnes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        batteryInfo = new BatteryInfo(sharedPref);
        setContentView(R.layout.activity_charging);

        seekBar = (CircularSeekBar) findViewById(R.id.seek_bar);
        // A maximum of 100 lets the battery percent be passed straight to setProgress.
        seekBar.setMax(100);

        // Registered at the end of onCreate and unregistered only in onDestroy, so updates keep
        // arriving while the activity is paused. Because ACTION_BATTERY_CHANGED is sticky, the
        // latest battery intent is delivered right after registering.
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        btnWifi = (ImageView) findViewById(R.id.btnWifi);
        btnBluetooth = (ImageView) findViewById(R.id.btnBlutooth);
        btnRotation = (ImageView) findViewById(R.id.btnRotation);
        btnSound = (ImageView) findViewById(R.id.btnSound);
        btnBrightness = (ImageView) findViewById(R.id.btnBrightness);
        btnTimeout = (ImageView) findViewById(R.id.btnScreen);
        mLevelView = (TextView) findViewById(R.id.level);
        tvchargingtime = (TextView) findViewById(R.id.tvchargingtime);

        btnFastCharging = (ImageView) findViewById(R.id.btnFastCharging);
        fastcharging = (LinearLayout) findViewById(R.id.fastCharging);
        connected = (LinearLayout) findViewById(R.id.connected);


        IntentFilter batteryconnectedfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the current sticky battery intent.
        Intent batteryStatus = registerReceiver(null, batteryconnectedfilter);
        // A missing level falls back to 0, which the estimate below treats as an empty battery:
        // 100 missing percent gives 2h30m.
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int minutes = 0, hours = 0;
        // Rough estimate: 90 seconds per missing percent
        int currentchargeRate = 90000 * (100 - level);
        // Example: level 40 gives 90000 * 60 = 5,400,000 ms. That is 90 minutes, so minutes = 90 %
        // 60 = 30 and hours = 1, shown as 1h30m.
        minutes = (currentchargeRate / (1000 * 60)) % 60;
        hours = (currentchargeRate / (1000 * 60 * 60)) % 24;
        tvchargingtime.setText("Charging Remaining time: " + hours + "h" + minutes + "m");
        // At 100 the estimate would read 0h0m, so the text is replaced.
        if (level == 100) {
            tvchargingtime.setText("Battery is FULL, Don't OverCharge");
        }

        wifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        myAudioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        layout = getWindow().getAttributes();

        // Fills the level text from the stored BatteryInfo.
        updateView(batteryInfo);

        // Started here and again in onResume, while onPause and onDestroy both stop it.
        startService(new Intent(this, MonitorService.class));

        // Records the ringer mode at launch so the power-disconnect handler can restore it, unless
        // the fast-charging dialog overwrites it first.
        Constant.ringMode = myAudioManager.getRingerMode();

        if(wifi.isWifiEnabled()){
            btnWifi.setImageResource(R.drawable.wifi_press);
        }else {
            btnWifi.setImageResource(R.drawable.wifi);
        }

            // A null adapter means the device has no Bluetooth, and the icon keeps whatever the
            // layout set.
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
            } else if (!mBluetoothAdapter.isEnabled()) {
                btnBluetooth.setImageResource(R.drawable.bluetooth);
            } else {
                btnBluetooth.setImageResource(R.drawable.bluetooth_press);
            }


        // Each of the three ringer modes has its own icon, and only one of these checks can match.
        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            btnSound.setImageResource(R.drawable.volume);

        }
        if(myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){
            btnSound.setImageResource(R.drawable.volume_press);
        }
        if(myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE){
            btnSound.setImageResource(R.drawable.viberate);
        }
        // brightnes starts false, so this block always runs and hands brightness back to
        // the system setting, and the flag becomes true so the first tap on the brightness button
        // drops to low.
        if (brightnes==false) {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
            btnBrightness.setImageResource(R.drawable.brightness_press);
            brightnes = true;
        }

        try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. If the setting is absent, the
            // exception is logged and the icon keeps its layout default.
            int rotationsettings = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

            if(rotationsettings==1){
                btnRotation.setImageResource(R.drawable.rotate_press);
            }else {
                btnRotation.setImageResource(R.drawable.rotate);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // getLevel returns text, so it is parsed back. The stored level replaces the broadcast
        // level for the seek bar.
        level = Integer.parseInt(getLevel(batteryInfo));
        seekBar.setProgress(level);
        registerReceiver(broadcastReceiver, ifilter);
    }

    @Override
    public void onResume(){
        super.onResume();

        startService(new Intent(this, MonitorService.class));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the service each time the activity leaves the foreground.
        stopService(new Intent(this, MonitorService.class));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // The null check covers the case where the chart container was never set.
        if (mGraphLayout != null){
            mGraphLayout.removeAllViews();
        }

        stopService(new Intent(this, MonitorService.class));

        // Pairs with registerReceiver in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so this must run exactly once per registration.
        unregisterReceiver(broadcastReceiver);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // On unplug, the saved ringer mode is restored on a background thread after a short
            // delay, and the activity closes at once; the thread keeps running after finish.
            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            // Constant.ringMode holds the mode saved last: at launch, on
                            // ACTION_POWER_CONNECTED, or when fast charging was activated.
                            myAudioManager.setRingerMode(Constant.ringMode);
                        } catch (InterruptedException e) {
                            // If the sleep is interrupted, the saved mode is not used and normal
                            // ringing is set instead.
                            myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            e.printStackTrace();
                        }
                    }
                }).start();

                finish();
            }else if(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())){
                Constant.ringMode = myAudioManager.getRingerMode();
            }

            // Checked apart from the power branches. Each battery broadcast gives a new
            // BatteryInfo from the intent's extras, which updates the level text, the seek bar
            // and the time estimate.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                BatteryInfo batteryInfo = new BatteryInfo(intent);
                updateView(batteryInfo);
                level = batteryInfo.getLevel();
                seekBar.setProgress(level);
                int currentchargeRate = 90000 * (100 - level);
                tvchargingtime.setText("Charging Remaining time: " + (currentchargeRate / (1000 * 60 * 60)) % 24 + "h" + (currentchargeRate / (1000 * 60)) % 60 + "m");
                if (level == 100) {
                    tvchargingtime.setText("Battery is FULL, Don't OverCharge");
                }
            }
        }

    };

    /**
     * Synchronized on the activity. Callers are onCreate and the receiver, and a receiver
     * registered without a handler runs on the main thread. The level is written as plain digits
     * with no percent sign.
     */
    private synchronized void updateView(BatteryInfo batteryInfo) {
        mLevelView.setText(getLevel(batteryInfo));

        getStatus(batteryInfo);
    }

    /**
     * Shared click handler for all toggle views, chosen by view id. Each case reads the current
     * system state, flips it, updates the icon and shows a toast.
     */
    public void onWidgetClick(View view) {

        switch (view.getId()) {
            case R.id.btnWifi:
                // Wi-Fi state is read live from WifiManager, so the toggle follows the real state
                // even if it was changed elsewhere.
                if (wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                    btnWifi.setImageResource(R.drawable.wifi);
                    Toast.makeText(this,"Wifi Off",Toast.LENGTH_LONG).show();
                } else {
                    wifi.setWifiEnabled(true);
                    btnWifi.setImageResource(R.drawable.wifi_press);
                    Toast.makeText(this,"Wifi On",Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnBlutooth:
                // enable and disable return before the radio finishes switching, so the icon shows
                // the requested state, not a confirmed one.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
                } else if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                    btnBluetooth.setImageResource(R.drawable.bluetooth_press);
                    Toast.makeText(this,"Bluetooth On",Toast.LENGTH_LONG).show();
                }else {
                    mBluetoothAdapter.disable();
                    btnBluetooth.setImageResource(R.drawable.bluetooth);
                    Toast.makeText(this,"Bluetooth OFF",Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btnBrightness: {
                // Only this window's brightness changes, with 1 as full and 0.1 as low; the system
                // brightness setting stays as it was.
                WindowManager.LayoutParams layout = getWindow().getAttributes();
                if (brightnes==false) {
                    layout.screenBrightness = 1F;
                    getWindow().setAttributes(layout);
                    btnBrightness.setImageResource(R.drawable.brightness_press);
                    Toast.makeText(this,"Full Brightness",Toast.LENGTH_LONG).show();
                    brightnes = true;
                }else {
                    layout.screenBrightness = 0.1F;
                    getWindow().setAttributes(layout);
                    brightnes = false;
                    btnBrightness.setImageResource(R.drawable.brightness);
                    Toast.makeText(this,"Low Brightness",Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.btnRotation:
                try {

                    // Flips auto-rotate between 1 and 0 in system settings. Writing to
                    // Settings.System requires the app to hold the write-settings permission.
                    int rotationsettings = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

                    if(rotationsettings==1) {
                        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                        btnRotation.setImageResource(R.drawable.rotate);
                        Toast.makeText(this, "Rotation Mode OFF", Toast.LENGTH_LONG).show();
                    }else {
                        btnRotation.setImageResource(R.drawable.rotate_press);
                        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                        Toast.makeText(this, "Rotation Mode ON", Toast.LENGTH_LONG).show();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnSound: {
                // A local final copy that shadows the field so the Runnable below can capture it.
                // The ringer cycles silent to normal, normal to vibrate, and vibrate back to
                // silent.
                final AudioManager myAudioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    // The ringer passes through vibrate before it lands on normal.
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume_press);
                    // From Android M onward, each of the five streams is unmuted with
                    // ADJUST_UNMUTE; older versions unmute them with setStreamMute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);

                    } else {
                        myAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_RING, false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
                    }
                    Toast.makeText(this, "Sound Mode", Toast.LENGTH_LONG).show();
                }else if (myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){
                    btnSound.setImageResource(R.drawable.viberate);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    // Turns on ringer vibration through the older vibrate-setting call.
                    myAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);

                    Toast.makeText(this, "Viberate Mode", Toast.LENGTH_LONG).show();
                }
                else if(myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE){
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume);
                    // Silent is set at once and again after 100 ms on a background thread; an
                    // interrupt only logs and skips the second set.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                                myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    Toast.makeText(this, "Silent Mode", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.btnScreen:
                try {
                    // Cycles the timeout: 1000 ms or less goes to 15 s, 15 s to 30 s, 30 s to 60
                    // s, and any other value, 60 s included, back to 15 s. Example: a 120000 ms
                    // timeout falls to the last branch and becomes 15000. The setting is read
                    // again for each test.
                    if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) <= 1000) {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
                    } else if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) == 15000) {
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                        Toast.makeText(this, "30 sec", Toast.LENGTH_SHORT).show();
                    } else if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) == 30000) {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "60 sec", Toast.LENGTH_SHORT).show();
                    } else {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                        btnTimeout.setImageResource(R.drawable.time_out);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    // If the setting cannot be read, it is written as 30 s and the icon is left
                    // unchanged.
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                    e.printStackTrace();
                }
                break;

            case R.id.btnLocation:
                // Location has no direct toggle here; the button opens the system location
                // settings.
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(locationIntent);
                break;

            case R.id.btnAeroPlaneMode:
                boolean isAeroPlanModeON;
                // API 17 and later keep the flag in Settings.Global, and older versions keep it in
                // Settings.System. Both reads default to 0, meaning off, if the flag is missing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    isAeroPlanModeON = Settings.Global.getInt(this.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                } else {
                    isAeroPlanModeON = Settings.System.getInt(this.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                }
                // Opens the airplane settings screen only when airplane mode is off; when it is
                // on, the tap does nothing.
                if (!isAeroPlanModeON){
                    try {
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ContentValues", "Setting screen not found due to: " + e.fillInStackTrace());
                    }
                }
                break;

            case R.id.btnFastCharging:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Fast Charging");
                alertDialog.setMessage("This features stops Wi-Fi & Bluetooth, mute the sound & decrease the screen time out & brightness." +
                        "Click on “Active” button to agree & process. ");
                // Back presses and outside taps cannot dismiss the dialog; only Active or Later
                // close it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Active", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Active swaps the panels, turns Wi-Fi and Bluetooth off if they are on,
                        // saves and then silences the ringer, and dims the window.
                        fastcharging.setVisibility(View.GONE);
                        connected.setVisibility(View.VISIBLE);

                        if(wifi.isWifiEnabled()) {
                            wifi.setWifiEnabled(false);
                            btnWifi.setImageResource(R.drawable.wifi);
                        }
                        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.disable();
                            btnBluetooth.setImageResource(R.drawable.bluetooth);
                            Toast.makeText(ChargingActivity.this, "Bluetooth Off", Toast.LENGTH_LONG).show();
                        }
                        // The mode is saved before silencing so that unplugging restores the
                        // user's mode. Pressing Active a second time would save silent instead.
                        Constant.ringMode = myAudioManager.getRingerMode();
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        myAudioManager.setMode(AudioManager.MODE_NORMAL);
                        btnSound.setImageResource(R.drawable.volume);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        // Edits the layout field from onCreate. Setting brightnes to false makes
                        // the next brightness tap go to full.
                        layout.screenBrightness = 0.1F;
                        getWindow().setAttributes(layout);
                        brightnes = false;
                        btnBrightness.setImageResource(R.drawable.brightness);

                    }
                });

                alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();

                break;
        }
    }

    /**
     * Builds the time chart only once. Y is fixed to 0–100 for percent, panning and zooming act on
     * X only, and the single cyan series is the one drawGraph fills.
     */
    private void initGraphicalView() {
        if (mGraphicalView == null) {
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
            renderer.setYAxisMax(100);
            renderer.setYAxisMin(0);
            renderer.setAxisTitleTextSize(20);
            renderer.setChartTitleTextSize(20);
            renderer.setLabelsTextSize(20);
            renderer.setLegendTextSize(20);
            renderer.setPanEnabled(true, false);
            renderer.setMargins(new int[]{18,18,18,18});
            renderer.setZoomEnabled(true, false);
            renderer.setShowGrid(true);
            renderer.setZoomButtonsVisible(false);

            XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
            mXYSeries = new XYSeries("");

            dataSet.addSeries(mXYSeries);

            XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
            xySeriesRenderer.setColor(Color.CYAN);

            renderer.addSeriesRenderer(xySeriesRenderer);

            // The last argument is the date format; null leaves label formatting to the library.
            mGraphicalView = ChartFactory.getTimeChartView(this, dataSet, renderer, null);
        }
    }

    /**
     * Reads every stored entry into mXYSeries and repaints, with column 1 as the X time value and
     * column 2 as the level. Points are appended, so a second call adds the same rows again.
     */
    private void drawGraph(){
        initGraphicalView();
        Database dataManager = null;
        Cursor c = null;

        try {
            dataManager = new Database(this);
            c = dataManager.openRead().getEntries();

            // moveToFirst is false for an empty table; no points are added, but the chart still
            // repaints.
            if (c.moveToFirst()){
                do {
                    long time = c.getLong(1);
                    int level = c.getInt(2);

                    mXYSeries.add(time, level);
                }while (c.moveToNext());
            }
            mGraphicalView.repaint();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Both are null-checked because the failure may happen before either is assigned; the
            // database is closed before the cursor.
            if (dataManager != null){
                dataManager.close();
            }
            if (c != null){
                c.close();
            }
        }
    }

    /**
     * Maps BatteryManager status codes to labels; any code not listed keeps the Unknown label.
     */
    private String getStatus(BatteryInfo batteryInfo) {
        String statusString = getString(R.string.Unknown);

        switch (batteryInfo.getStatus()) {

            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = getString(R.string.batteryStatusCharging);
                break;

            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = getString(R.string.batteryStatusDischarging);
                break;

            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = getString(R.string.batteryStatusFull);
                break;

            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = getString(R.string.batteryStatusNotCharging);
                break;

            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                statusString = getString(R.string.Unknown);
                break;
        }

        return statusString;
    }

    /**
     * 0 means not plugged in. AC and USB get their own labels, and any other value, such as
     * wireless, keeps the none label.
     */
    private String getPlug(BatteryInfo batteryInfo) {
        String plugString = getString(R.string.batteryPlugNone);

        switch (batteryInfo.getPlugged()) {

            case 0:
                plugString = getString(R.string.batteryPlugNone);
                break;

            case BatteryManager.BATTERY_PLUGGED_AC:
                plugString = getString(R.string.batteryPlugAC);
                break;

            case BatteryManager.BATTERY_PLUGGED_USB:
                plugString = getString(R.string.batteryPlugUSB);
                break;

        }

        return plugString;
    }

    private String getTemperature(BatteryInfo batteryInfo) {
        // Temperature arrives in tenths of a degree, so 315 becomes 31.5 and is shown with a
        // degree sign and C.
        float temperature = batteryInfo.getTemperature() / 10.0f;
        String unit = (char) 0x00B0 + " C";
        return String.valueOf(temperature) + unit;
    }

    /**
     * Health codes not listed, such as cold, keep the Unknown label.
     */
    private String getHealth(BatteryInfo batteryInfo) {
        String healthString = getString(R.string.Unknown);

        switch (batteryInfo.getHealth()) {

            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = getString(R.string.batteryHealthDead);
                break;

            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = getString(R.string.batteryHealthGood);
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = getString(R.string.batteryHealthOverheat);
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = getString(R.string.batteryHealthOverVoltage);
                break;

            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                healthString = getString(R.string.Unknown);
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = getString(R.string.batteryHealthUnspecifiedFailure);
                break;
        }

        return healthString;
    }

    private String getLevel(BatteryInfo batteryInfo) {
        // The raw level, not divided by getScale; it is a percent only when the scale is 100.
        return String.valueOf(batteryInfo.getLevel());
    }

    private String getScale(BatteryInfo batteryInfo) {
        return String.valueOf(batteryInfo.getScale());
    }

    private String getVoltage(BatteryInfo batteryInfo) {
        // Millivolts as reported, with mV appended.
        return String.valueOf(batteryInfo.getVoltage()) + "mV";
    }

    private String getTechnology(BatteryInfo batteryInfo) {
        return batteryInfo.getTechnology();
    }
}
