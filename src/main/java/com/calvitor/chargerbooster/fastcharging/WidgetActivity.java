/*
 * Shows the phone's battery readings and a row of quick toggles for Wi-Fi, Bluetooth, ringer mode,
 * brightness, rotation, screen timeout, location and airplane settings, plus a "fast charging"
 * preset that switches several of them down at once. Readings first come from a BatteryInfo built
 * from stored preferences in onCreate, then from each ACTION_BATTERY_CHANGED broadcast while the
 * activity is resumed. Both paths go through updateView, which formats values with the get*
 * helpers and fills the text views and the circular bar. MonitorService is started in onCreate and
 * onResume and stopped in onPause and onDestroy. Button taps reach onWidgetClick, which reads the
 * current system state, writes the next one and swaps the button icon to match.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Most fields are system services and views looked up once in onCreate; updateView and
 * onWidgetClick use them without null checks, so both need onCreate to have run first.
 */
public class WidgetActivity extends Activity {
    private AdView adview;
    private LinearLayout adLayout;

    WifiManager wifi;
    BluetoothAdapter mBluetoothAdapter;
    AudioManager myAudioManager;
    ImageView btnWifi, btnBluetooth, btnRotation, btnSound, btnBrightness, btnTimeout, btnFastCharging;
    WindowManager.LayoutParams layout;
    /**
     * Decides which way the brightness button goes next: false means the next press sets full
     * brightness, true means the next press sets low brightness.
     */
    Boolean brightnes = false;
    private GraphicalView mGraphicalView;
    private LinearLayout mGraphLayout;
    private TextView mStatusView;
    private TextView mPlugView;
    private TextView mLevelView;
    private TextView mScaleView;
    private TextView mVoltageView;
    private TextView mTemperatureView;
    private TextView mTechnologyView;
    private TextView mHealthView;
    /**
     * Created by initGraphicalView and filled by drawGraph with (time, level) points, so it is
     * null until initGraphicalView has run.
     */
    private XYSeries mXYSeries;
    BatteryInfo batteryInfo;
    CircularSeekBar seekBar;
    InterstitialAd mInterstitialAd;
    /**
     * Battery level read once in onCreate to give the circular bar its first position; later
     * updates go straight to the bar through updateView.
     */
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BatteryInfo built from these preferences supplies the first readings shown, before
        // any battery broadcast has arrived.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_widget);

        // The banner is built in code and added to adLayout. It is loaded whether or not there is
        // a network; only its visibility depends on isOnline.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        // Start loading the ad in the background.
        adview.loadAd(new AdRequest.Builder().build());

        // check online or offline
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);

        } else {
            // GONE rather than INVISIBLE, so the empty ad area takes no space when offline.
            adLayout.setVisibility(View.GONE);
        }

        seekBar = (CircularSeekBar) findViewById(R.id.seek_bar);
        // Progress is set from the raw level, not level divided by scale, so a level of 57 fills
        // 57 of the 100 steps.
        seekBar.setMax(100);

        batteryInfo = new BatteryInfo(sharedPrefs);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        // The first interstitial is requested here, and the listener below requests a fresh one
        // after each close, so a loaded ad is kept ready.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
        String batType = getStatus(batteryInfo);

        if (batType.equalsIgnoreCase("Charging")) {
        }

        mStatusView = (TextView) findViewById(R.id.state);
        mPlugView = (TextView) findViewById(R.id.plug);
        mLevelView = (TextView) findViewById(R.id.level);
        mScaleView = (TextView) findViewById(R.id.scale);
        mVoltageView = (TextView) findViewById(R.id.voltage);
        mTemperatureView = (TextView) findViewById(R.id.temperature);
        mTechnologyView = (TextView) findViewById(R.id.technology);
        mHealthView = (TextView) findViewById(R.id.health);
        btnWifi = (ImageView) findViewById(R.id.btnWifi);
        btnBluetooth = (ImageView) findViewById(R.id.btnBlutooth);
        btnRotation = (ImageView) findViewById(R.id.btnRotation);
        btnSound = (ImageView) findViewById(R.id.btnSound);
        btnBrightness = (ImageView) findViewById(R.id.btnBrightness);
        btnTimeout = (ImageView) findViewById(R.id.btnScreen);
        btnFastCharging = (ImageView) findViewById(R.id.btnFastCharging);

        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        myAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // layout refers to this window's attributes; brightness changes edit it and then pass it
        // to setAttributes, because editing the object alone does not change the screen.
        layout = getWindow().getAttributes();

        // Must come after the findViewById calls above, since updateView writes into those text
        // views and the seek bar.
        updateView(batteryInfo);
        Intent i = new Intent(this, MonitorService.class);
        startService(i);

        // The Wi-Fi icon starts in step with the adapter's real state, so the first tap in
        // onWidgetClick shows the right result.
        if (wifi.isWifiEnabled())
            btnWifi.setImageResource(R.drawable.wifi_press);

        else
            btnWifi.setImageResource(R.drawable.wifi);

        // A null default adapter means the device has no Bluetooth; the icon keeps its layout
        // default, and later taps only repeat this toast.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
        } else {
            if (!(mBluetoothAdapter.isEnabled()))
                btnBluetooth.setImageResource(R.drawable.bluetooth);

            else
                btnBluetooth.setImageResource(R.drawable.bluetooth_press);
        }

        // Three separate checks, one per ringer mode; only the one matching the current mode
        // changes the icon.
        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            btnSound.setImageResource(R.drawable.volume);

        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            btnSound.setImageResource(R.drawable.volume_press);

        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
            btnSound.setImageResource(R.drawable.viberate);

        // brightnes starts false, so this branch always runs on create and hands brightness back
        // to the system setting, and the flag becomes true so the first button press goes to the
        // low-brightness branch.
        if (!(brightnes)) {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
            btnBrightness.setImageResource(R.drawable.brightness_press);
            brightnes = true;
        }

        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. If the setting is missing, the
        // exception is printed and the icon keeps its layout default.
        try {
            if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                btnRotation.setImageResource(R.drawable.rotate_press);
            } else
                btnRotation.setImageResource(R.drawable.rotate);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // getLevel turns the int into text, so this parses it back: a level of 57 becomes "57" and
        // then 57.
        level = Integer.parseInt(getLevel(batteryInfo));
        seekBar.setProgress(level);
    }

    /**
     * Builds a new request on every call, since each load needs its own request; called at startup
     * and after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The battery broadcast is sticky, so the receiver also gets the last battery intent right
        // after registering and the view refreshes as soon as the activity resumes.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, intentFilter);
        startService(new Intent(this, MonitorService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be paired with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
        Intent i = new Intent(this, MonitorService.class);
        // The monitor service started in onCreate is stopped on every pause, and onResume starts
        // it again.
        stopService(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The graph layout is only cleared when it has been set; otherwise nothing is done to it.
        if (mGraphLayout != null) {
            mGraphLayout.removeAllViews();
        }
        Intent i = new Intent(this, MonitorService.class);
        stopService(i);
    }

    /**
     * Runs on the main thread, so it can update views directly. The local BatteryInfo built from
     * the broadcast hides the field, which keeps the value from onCreate.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                BatteryInfo batteryInfo = new BatteryInfo(intent);
                updateView(batteryInfo);
            }
        }
    };

    /**
     * Each reading is formatted by its helper, for example voltage 4200 becomes "4200mV" and
     * temperature 305 becomes "30.5° C", and the level text also drives the circular bar.
     */
    private synchronized void updateView(BatteryInfo batteryInfo) {
        mStatusView.setText(getStatus(batteryInfo));
        mPlugView.setText(getPlug(batteryInfo));
        mTemperatureView.setText(getTemperature(batteryInfo));
        mHealthView.setText(getHealth(batteryInfo));
        mLevelView.setText(getLevel(batteryInfo));
        mScaleView.setText(getScale(batteryInfo));
        mVoltageView.setText(getVoltage(batteryInfo));
        mTechnologyView.setText(getTechnology(batteryInfo));
        // Float.valueOf throws on a non-numeric level.
        Float chargingLevel = Float.valueOf(getLevel(batteryInfo));
        // The text level goes back to a number for the bar: "57" becomes 57.0.
        seekBar.setProgress(chargingLevel);
    }

    /**
     * Picks the action by the id of the tapped view. Every toggle except brightness reads the live
     * system state rather than a stored flag, so changes made outside the app are respected.
     */
    public void onWidgetClick(View target) {
        switch (target.getId()) {
            case R.id.btnWifi:

                // Turns Wi-Fi to the opposite of its current state and sets the icon and toast to
                // match.
                if (wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                    btnWifi.setImageResource(R.drawable.wifi);
                    Toast.makeText(this, "Wifi Off", Toast.LENGTH_LONG)
                            .show();
                }
                // case : Wifi is not ON
                else {
                    wifi.setWifiEnabled(true);
                    btnWifi.setImageResource(R.drawable.wifi_press);
                    Toast.makeText(this, "Wifi On", Toast.LENGTH_LONG)
                            .show();
                }
                break;

            case R.id.btnBlutooth:
                if (mBluetoothAdapter == null) {
                    Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
                } else {
                    // enable and disable only start the change, so the icon is switched right
                    // away, before the adapter has actually finished turning on or off.
                    if (!(mBluetoothAdapter.isEnabled())) {
                        mBluetoothAdapter.enable();
                        btnBluetooth.setImageResource(R.drawable.bluetooth_press);
                        Toast.makeText(this, "Bluetooth On", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        mBluetoothAdapter.disable();
                        btnBluetooth.setImageResource(R.drawable.bluetooth);
                        Toast.makeText(this, "Bluetooth OFF", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;
            case R.id.btnBrightness:
                // screenBrightness 1F is full and 0.1F is one tenth of full. Both apply only to
                // this window, not to the system brightness setting.
                if (!(brightnes)) {
                    layout.screenBrightness = 1F;
                    getWindow().setAttributes(layout);
                    btnBrightness.setImageResource(R.drawable.brightness_press);
                    Toast.makeText(this, "Full Brightness", Toast.LENGTH_LONG).show();
                    brightnes = true;
                } else {
                    layout.screenBrightness = 0.1F;
                    getWindow().setAttributes(layout);
                    brightnes = false;
                    btnBrightness.setImageResource(R.drawable.brightness);
                    Toast.makeText(this, "Low Brightness", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.btnRotation:
                try {
                    // Flips auto-rotate in the system settings, 1 to 0 or anything else to 1, and
                    // sets the icon to the new value.
                    if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                        android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                        btnRotation.setImageResource(R.drawable.rotate);
                        Toast.makeText(this, "Rotation Mode OFF", Toast.LENGTH_LONG).show();

                    } else {
                        btnRotation.setImageResource(R.drawable.rotate_press);
                        android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                        Toast.makeText(this, "Rotation Mode ON", Toast.LENGTH_LONG).show();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btnSound:
                myAudioManager.getRingerMode();
                // Cycles the ringer one step per tap: silent to normal, normal to vibrate, vibrate
                // to silent. Each branch rereads the mode, but only one branch runs per tap.
                if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume_press);
                    // From Marshmallow on, setStreamMute is deprecated, so each stream is unmuted
                    // with adjustStreamVolume instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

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
                } else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    btnSound.setImageResource(R.drawable.viberate);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    // Also turns on vibration for the ringer, so that vibrate mode actually
                    // vibrates for incoming calls.
                    myAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                            AudioManager.VIBRATE_SETTING_ON);
                    Toast.makeText(this, "Viberate Mode", Toast.LENGTH_LONG).show();

                } else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {

                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume);
                    // apply silent mode once more after a short delay
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The 100 ms wait runs on a background thread, so the UI thread is
                                // not blocked while silent mode is applied again.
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
            case R.id.btnScreen:

                try {
                    // Steps the screen timeout in milliseconds: 1000 or less goes to 15000, 15000
                    // goes to 30000, 30000 goes to 60000, and any other value, including 60000,
                    // goes back to 15000 with the unpressed icon.
                    if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT) <= 1000) {
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();

                    } else if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT) == 15000) {
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                        Toast.makeText(this, "30 sec", Toast.LENGTH_SHORT).show();
                    } else if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT) == 30000) {
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "60 sec", Toast.LENGTH_SHORT).show();
                    } else {
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                        btnTimeout.setImageResource(R.drawable.time_out);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
                    }

                } catch (Settings.SettingNotFoundException e) {
                    // If the timeout setting does not exist yet, it is created at 30000 so the
                    // next tap starts the cycle from a known value.
                    Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                    e.printStackTrace();
                }


                break;
            // Location has no direct toggle here; the tap only opens the system location settings
            // screen.
            case R.id.btnLocation:
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(locationIntent);
                break;

            case R.id.btnAeroPlaneMode:
                // From API 17, above JELLY_BEAN, airplane mode is read from Settings.Global; older
                // versions keep it in Settings.System. A missing value counts as 0, off.
                boolean isEnabled = false;
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN)
                    isEnabled = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1; //Airplane status
                else
                    isEnabled = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1; //Airplane status

                // The settings screen opens only when airplane mode is off; when it is already on,
                // the tap does nothing.
                if (!isEnabled) {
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
                // The dialog cannot be cancelled, so it closes only through the Active or Later
                // button.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WidgetActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("Fast Charging");
                // Setting Dialog Message
                alertDialog.setMessage("This features stops Wi-Fi & Bluetooth, mute the sound & decrease the screen time out & brightness.Click on “Active” button to agree & process. ");
                alertDialog.setCancelable(false);
                // On pressing Active button
                alertDialog.setPositiveButton("Active", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Hides the fast charging button once the preset runs; nothing in this
                        // class shows it again.
                        btnFastCharging.setVisibility(View.INVISIBLE);


                        // case : Wifi is ON
                        if (wifi.isWifiEnabled()) {
                            wifi.setWifiEnabled(false);
                            btnWifi.setImageResource(R.drawable.wifi);
                        }

                        // Checks for null first, so devices without Bluetooth skip this step
                        // instead of crashing.
                        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.disable();
                            btnBluetooth.setImageResource(R.drawable.bluetooth);
                            Toast.makeText(WidgetActivity.this, "Bluetooth Off", Toast.LENGTH_LONG)
                                    .show();
                        }

                        // Goes straight to silent whatever the current mode is, and then repeats
                        // it on a background thread as the sound button does.
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        myAudioManager.setMode(AudioManager.MODE_NORMAL);

                        btnSound.setImageResource(R.drawable.volume);
                        // apply silent mode once more after a short delay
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

                        // Sets low brightness and clears brightnes, so the next brightness tap
                        // goes to full brightness.
                        layout.screenBrightness = 0.1F;
                        getWindow().setAttributes(layout);
                        brightnes = false;
                        btnBrightness.setImageResource(R.drawable.brightness);

                        try {
                            // Auto-rotate is turned off only when it is on; a missing setting is
                            // printed and skipped so the rest of the preset still takes effect.
                            if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                                android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                                btnRotation.setImageResource(R.drawable.rotate);

                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // on pressing cancel button
                alertDialog.setNegativeButton("Later",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Later only closes the dialog, leaving every setting and the fast
                                // charging button as they were.
                                dialog.dismiss();
                            }
                        });
                // Showing Alert Message
                alertDialog.show();
                break;

            default:
                break;
        }

    }

    /**
     * Builds the chart only once, with a Y axis from 0 to 100. Panning and zooming are allowed
     * along X only, and the X axis shows time because the chart is a time chart.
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
            renderer.setMargins(new int[]{18, 18, 18, 18});
            renderer.setZoomEnabled(true, false);
            renderer.setShowGrid(true);
            renderer.setZoomButtonsVisible(false);
            XYMultipleSeriesDataset xyMultipleSeriesDataset = new XYMultipleSeriesDataset();
            mXYSeries = new XYSeries("");
            xyMultipleSeriesDataset.addSeries(mXYSeries);
            XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
            xySeriesRenderer.setColor(0xFF00FFFF);
            renderer.addSeriesRenderer(xySeriesRenderer);
            mGraphicalView = ChartFactory.getTimeChartView(this,
                    xyMultipleSeriesDataset, renderer, null);
        }
    }

    /**
     * Reads every stored entry into mXYSeries and repaints. Any error is printed, and the database
     * and cursor are closed in finally either way.
     */
    private void drawGraph() {
        initGraphicalView();
        Database database = null;
        Cursor cursor = null;
        try {
            database = new Database(this);
            // Column 1 of each entry is read as a time in milliseconds and column 2 as the battery
            // level.
            cursor = database.openRead().getEntries();
            // On an empty cursor moveToFirst is false, so no points are added, but the chart is
            // still repainted.
            if (cursor.moveToFirst()) {
                do {
                    long time = cursor.getLong(1);
                    int level = cursor.getInt(2);
                    mXYSeries.add(time, level);
                } while (cursor.moveToNext());
            }
            // Points are added to the existing series without clearing it first, so calling
            // drawGraph again adds the same rows a second time.
            mGraphicalView.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns the status code into a string resource; any code not listed, including unknown, shows
     * the Unknown string.
     */
    private String getStatus(BatteryInfo batteryInfo) {
        String status;
        switch (batteryInfo.getStatus()) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = getString(R.string.batteryStatusCharging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = getString(R.string.batteryStatusDischarging);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = getString(R.string.batteryStatusNotCharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = getString(R.string.batteryStatusFull);
                break;
            default:
                status = getString(R.string.Unknown);
        }
        return status;
    }

    private String getPlug(BatteryInfo batteryInfo) {
        String plug;
        // Wireless and any other value show as no plug.
        switch (batteryInfo.getPlugged()) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plug = getString(R.string.batteryPlugAC);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plug = getString(R.string.batteryPlugUSB);
                break;
            default:
                plug = getString(R.string.batteryPlugNone);
        }
        return plug;
    }

    private String getTemperature(BatteryInfo batteryInfo) {

        // The temperature is in tenths of a degree Celsius, so 305 becomes 30.5 and is shown as
        // "30.5° C".
        float f = (float) batteryInfo.getTemperature() / 10;

        String temperature = f + "\u00B0" + " C";

        return temperature;
    }

    private String getHealth(BatteryInfo batteryInfo) {
        String health;
        // Turns the health code into a string resource; codes not listed, such as cold, show the
        // Unknown string.
        switch (batteryInfo.getHealth()) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                health = getString(R.string.batteryHealthGood);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                health = getString(R.string.batteryHealthOverheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                health = getString(R.string.batteryHealthDead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                health = getString(R.string.batteryHealthOverVoltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                health = getString(R.string.batteryHealthUnspecifiedFailure);
                break;
            default:
                health = getString(R.string.Unknown);
        }
        return health;
    }

    private String getLevel(BatteryInfo batteryInfo) {
        // Returns the raw level, not a percent; updateView and onCreate both turn this text back
        // into a number.
        return String.valueOf(batteryInfo.getLevel());
    }

    private String getScale(BatteryInfo batteryInfo) {
        return String.valueOf(batteryInfo.getScale());
    }

    private String getVoltage(BatteryInfo batteryInfo) {


        // The voltage is in millivolts, so 4200 is shown as "4200mV".
        return String.valueOf(batteryInfo.getVoltage()) + "mV";
    }

    private String getTechnology(BatteryInfo batteryInfo) {


        return batteryInfo.getTechnology();
    }


    /**
     * Sends a single text with no sent or delivery intents; any failure, such as a bad number or
     * missing permission, is printed and not reported to the user.
     */
    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * True when the active network is connected or still connecting; no active network gives null
     * and so false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
