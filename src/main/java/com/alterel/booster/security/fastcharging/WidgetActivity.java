/*
 * Shows live battery readings next to a panel of quick toggles for Wi-Fi, Bluetooth, ringer mode,
 * window brightness, auto-rotation and screen-off timeout, plus shortcuts to the location and
 * airplane-mode settings. onCreate fills the text views once from a BatteryInfo built from the
 * default shared preferences, then sets each toggle icon from the current system state. While the
 * activity is resumed, a receiver for ACTION_BATTERY_CHANGED builds a fresh BatteryInfo from each
 * broadcast and hands it to updateView, so all readings flow through the same formatting helpers.
 * Clicks go to onWidgetClick, which dispatches on the view id, and its fast-charging dialog
 * applies several toggles at once. An interstitial ad is reloaded after every close, and onCreate
 * may send an SMS alert when the device's line number differs from the one saved before.
 */
package com.alterel.booster.security.fastcharging;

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
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitor.chargerbooster.Constant;
import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.TinyDB;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

/**
 * Holds the view references, system managers and the brightness flag that onCreate sets up and
 * that onWidgetClick and the receiver read later, so onCreate must run before any click or
 * broadcast reaches them.
 */
public class WidgetActivity extends Activity {

    WifiManager wifi;
    ImageView btnWifi;
    ImageView btnSound;
    ImageView btnTimeout;
    ImageView btnBluetooth;
    ImageView btnBrightness;
    ImageView btnRotation;
    ImageView btnFastCharging;
    AudioManager myAudioManager;
    /**
     * Reference to the window's attributes; changing a field here has no effect until it is passed
     * back through getWindow().setAttributes.
     */
    WindowManager.LayoutParams layout;
    /**
     * Set once in onCreate from the first battery reading; later readings update the seek bar
     * directly and do not change it.
     */
    int level;
    CircularSeekBar seekBar;
    BatteryInfo batteryInfo;
    InterstitialAd mInterstitialAd;
    private LinearLayout mGraphLayout;
    private GraphicalView mGraphicalView;
    private XYSeries mXYSeries;
    /**
     * Decides what the next brightness tap does: true gives low brightness (0.1) and sets it
     * false, false gives full brightness (1.0) and sets it true.
     */
    Boolean brightnes = false ;

    private TextView mStatusView;
    private TextView mPlugView;
    private TextView mTemperatureView;
    private TextView mHealthView;
    private TextView mLevelView;
    private TextView mScaleView;
    private TextView mVoltageView;
    private TextView mTechnologyView;


    BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_widget);
        seekBar=(CircularSeekBar)this.findViewById(R.id.seek_bar);
        seekBar.setMax(100);
        // First reading, built from preferences rather than a broadcast, so the views have values
        // before the receiver is registered in onResume.
        batteryInfo = new BatteryInfo(prefs);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        requestNewInterstitial();

        // Loading a new ad as soon as one is closed means the next interstitial is already
        // requested before it is needed.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        if (getStatus(batteryInfo).equalsIgnoreCase("Charging")) {
        }

        mStatusView = (TextView)findViewById(R.id.state);
        mPlugView = (TextView)findViewById(R.id.plug);
        mLevelView = (TextView)findViewById(R.id.level);
        mScaleView = (TextView)findViewById(R.id.scale);
        mVoltageView = (TextView)findViewById(R.id.voltage);
        mTemperatureView = (TextView)findViewById(R.id.temperature);
        mTechnologyView = (TextView)findViewById(R.id.technology);
        mHealthView = (TextView)findViewById(R.id.health);
        btnWifi = (ImageView) findViewById(R.id.btnWifi);
        btnBluetooth = (ImageView)findViewById(R.id.btnBlutooth);

        btnRotation = (ImageView)findViewById(R.id.btnRotation);
        btnSound = (ImageView)findViewById(R.id.btnSound);
        btnBrightness = (ImageView)findViewById(R.id.btnBrightness);
        btnTimeout=(ImageView)findViewById(R.id.btnScreen);
        btnFastCharging=(ImageView)findViewById(R.id.btnFastCharging);
        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // A null adapter means the device has no Bluetooth; every later Bluetooth access checks
        // for this first.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        myAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Kept for the whole activity life so brightness changes from onCreate, the brightness
        // button and the fast-charging dialog all edit the same attributes object.
        layout = getWindow().getAttributes();

        updateView(batteryInfo);
        // MonitorService is started here and in onResume, and stopped in onPause and onDestroy.
        startService(new Intent(this, MonitorService.class));

        if (wifi.isWifiEnabled()) {
            btnWifi.setImageResource(R.drawable.wifi_press);
        } else {
            btnWifi.setImageResource(R.drawable.wifi);
        }

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                btnBluetooth.setImageResource(R.drawable.bluetooth);
            } else {
                btnBluetooth.setImageResource(R.drawable.bluetooth_press);
            }
        }

        // The sound icon mirrors the ringer mode.
        if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
            btnSound.setImageResource(R.drawable.volume);
        }
        if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
            btnSound.setImageResource(R.drawable.volume_press);
        }
        if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
            btnSound.setImageResource(R.drawable.viberate);
        }

        // brightnes starts false, so this always runs on create and hands brightness back to the
        // system setting, and the flag becomes true, so the first tap of the brightness button
        // gives low brightness (0.1).
        if (!brightnes) {
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
            btnBrightness.setImageResource(R.drawable.brightness_press);
            brightnes = true;
        }

        // If the rotation setting is absent, SettingNotFoundException is printed and the icon
        // keeps whatever the layout gave it.
        try {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                btnRotation.setImageResource(R.drawable.rotate_press);
            } else {
                btnRotation.setImageResource(R.drawable.rotate);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The level goes through getLevel's string and back to an int; with a max of 100 the bar
        // shows a percentage only when the battery scale is also 100, e.g. a level of 57 on scale
        // 100 fills 57%.
        level = Integer.parseInt(getLevel(batteryInfo));
        seekBar.setProgress(level);

        // The SIM alert runs only when its flag is stored as true and the telephony service
        // returns a non-null line number.
        TinyDB tinyDB = new TinyDB(getApplicationContext());
        if(tinyDB.getBoolean(Constant.bolGetSimChangeAlerts))
        {
            TelephonyManager tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String mPhoneNumber = tMgr.getLine1Number();
            if(mPhoneNumber!=null) {
                String strCurrentSimNumber = tinyDB.getString(Constant.mCurrentSimNumber);

                // The comparison ignores case; on a mismatch the new number is saved before the
                // SMS is sent, so the same change does not trigger a second alert on the next
                // create.
                if (!strCurrentSimNumber.equalsIgnoreCase(mPhoneNumber)) {
                    tinyDB.putString(Constant.mCurrentSimNumber, mPhoneNumber);
                    String recoveryNumber = new PrefUtils(getApplicationContext()).getString(R.string.pref_key_recovery_number);
                    sendSMS(recoveryNumber, this.getString(R.string.SIM_Change_Alert));
                }
            }
        }
    }

    /**
     * Builds a request with default settings; called once from onCreate and again from the ad
     * listener after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering here delivers the latest
     * battery state to the receiver right away and the views refresh on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(broadcastReceiver, ifilter);
        startService(new Intent(this, MonitorService.class));
    }

    /**
     * Unregistering must stay paired with the registration in onResume; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        stopService(new Intent(this, MonitorService.class));
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (mGraphLayout != null)
            mGraphLayout.removeAllViews();
        stopService(new Intent(this, MonitorService.class));
    }

    /**
     * Each battery broadcast carries its readings as extras; a new BatteryInfo is built from the
     * intent each time rather than reusing the field set in onCreate.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                BatteryInfo batteryInfo  = new BatteryInfo(intent);
                updateView(batteryInfo);
            }
        }
    };

    /**
     * Writes every battery reading to its view through the get helpers below; called from onCreate
     * and from the receiver, both on the main thread, and synchronized on the activity.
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
        // The seek bar takes a float, so the level string is parsed with Float.valueOf here,
        // unlike the int parse in onCreate.
        seekBar.setProgress(Float.valueOf(getLevel(batteryInfo)));
    }

    /**
     * Each case reads the current state, flips or steps it, updates the matching icon and shows a
     * toast; ids without a case do nothing.
     */
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btnWifi:
                // The icon is changed right after the enable or disable request, without waiting
                // for the radio to report its new state.
                if (wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                    btnWifi.setImageResource(R.drawable.wifi);
                    Toast.makeText(this, "Wifi Off", Toast.LENGTH_LONG).show();
                } else {
                    wifi.setWifiEnabled(true);
                    btnWifi.setImageResource(R.drawable.wifi_press);
                    Toast.makeText(this, "Wifi On", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnBlutooth:
                if (mBluetoothAdapter == null) {
                    Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_LONG).show();
                } else {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                        btnBluetooth.setImageResource(R.drawable.bluetooth_press);
                        Toast.makeText(this, "Bluetooth On", Toast.LENGTH_LONG).show();
                    } else {
                        mBluetoothAdapter.disable();
                        btnBluetooth.setImageResource(R.drawable.bluetooth);
                        Toast.makeText(this, "Bluetooth OFF", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            case R.id.btnBrightness:


                // Only this window's brightness changes (0.1 to 1.0); the system brightness
                // setting is left as it is.
                if (!brightnes) {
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

                    // Writes the system-wide auto-rotation setting, which needs permission to
                    // write system settings; a missing setting is only printed and no icon
                    // changes.
                    if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                        btnRotation.setImageResource(R.drawable.rotate);
                        Toast.makeText(this, "Rotation Mode OFF", Toast.LENGTH_LONG).show();
                    } else {
                        btnRotation.setImageResource(R.drawable.rotate_press);
                        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                        Toast.makeText(this, "Rotation Mode ON", Toast.LENGTH_LONG).show();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btnSound:

                // The returned mode is discarded; each branch below reads the ringer mode again.
                myAudioManager.getRingerMode();

                // Each tap moves silent to normal, normal to vibrate and vibrate to silent.
                if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume_press);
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
                    myAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                    Toast.makeText(this, "Viberate Mode", Toast.LENGTH_LONG).show();
                } else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume);
                    new Thread(new Runnable() {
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
            case R.id.btnScreen:
                try {
                    // Steps the screen-off timeout in milliseconds: 1000 or less goes to 15000,
                    // 15000 to 30000, 30000 to 60000, and any other value goes back to 15000 with
                    // the unpressed icon. For example, 60000 falls to the last branch and becomes
                    // 15000.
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
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                    e.printStackTrace();
                }
                break;
            case R.id.btnLocation:
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(locationIntent);
                break;
            // Airplane mode is read from Settings.Global above Jelly Bean and from Settings.System
            // before it, defaulting to 0 (off) when unset.
            case R.id.btnAeroPlaneMode:
                boolean isAirPlaneMode;
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    isAirPlaneMode = Settings.Global.getInt(this.getContentResolver(),Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                } else {
                    isAirPlaneMode = Settings.System.getInt(this.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                }
                // The settings screen opens only while airplane mode is off; with it on, the tap
                // does nothing.
                if(!isAirPlaneMode)
                {
                    try {
                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ContentValues","Setting screen not found due to: " + e.fillInStackTrace());
                    }
                }
                break;
            // The dialog cannot be cancelled by back or an outside tap, so it ends only through
            // Active or Later.
            case R.id.btnFastCharging:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Fast Charging");
                alertDialog.setMessage("This features stops Wi-Fi & Bluetooth, mute the sound & decrease the screen time out & brightness.Click on \u201cActive\u201d button to agree & process. ");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Active",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Once Active is chosen the button is hidden for the rest of this activity
                        // instance; a new onCreate shows it again from the layout.
                        btnFastCharging.setVisibility(View.INVISIBLE);

                        if (wifi.isWifiEnabled()) {
                            wifi.setWifiEnabled(false);
                            btnWifi.setImageResource(R.drawable.wifi);
                        }
                        // Bluetooth is turned off only when the adapter exists and is enabled, so
                        // devices without Bluetooth skip this without a toast.
                        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.disable();
                            btnBluetooth.setImageResource(R.drawable.bluetooth);
                            Toast.makeText(WidgetActivity.this, "Bluetooth Off", Toast.LENGTH_LONG).show();
                        }

                        // Same silent sequence as the ringer button: set silent now, then set it
                        // again from a thread after 100 ms.
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        myAudioManager.setMode(AudioManager.MODE_NORMAL);
                        btnSound.setImageResource(R.drawable.volume);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                   myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                        layout.screenBrightness = 0.1F;
                        getWindow().setAttributes(layout);
                        // Clearing the flag means the next brightness tap goes to full brightness.
                        brightnes = false;
                        btnBrightness.setImageResource(R.drawable.brightness);

                        // Rotation is only ever turned off here; if it is already off, or the
                        // setting is missing, nothing changes.
                        try {
                            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                                Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                                btnRotation.setImageResource(R.drawable.rotate);
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });
                alertDialog.setNegativeButton("Later",new DialogInterface.OnClickListener() {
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
     * Builds the chart a single time, guarded by the null check; the Y axis is fixed from 0 to
     * 100, pan and zoom work on the X axis only, and the one series is drawn in cyan.
     */
    private void initGraphicalView() {


        if (mGraphicalView == null) {
            XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
            multipleSeriesRenderer.setYAxisMax(100);
            multipleSeriesRenderer.setYAxisMin(0);
            multipleSeriesRenderer.setAxisTitleTextSize(20);
            multipleSeriesRenderer.setChartTitleTextSize(20);
            multipleSeriesRenderer.setLabelsTextSize(20);
            multipleSeriesRenderer.setLegendTextSize(20);

            multipleSeriesRenderer.setPanEnabled(true, false);
            multipleSeriesRenderer.setMargins(new int[]{18, 18, 18, 18});
            multipleSeriesRenderer.setZoomEnabled(true, false);
            multipleSeriesRenderer.setShowGrid(true);
            multipleSeriesRenderer.setZoomButtonsVisible(false);
            XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset();
            mXYSeries = new XYSeries("");
            multipleSeriesDataset.addSeries(mXYSeries);
            XYSeriesRenderer s1Renderer = new XYSeriesRenderer();
            s1Renderer.setColor(Color.CYAN);
            multipleSeriesRenderer.addSeriesRenderer(s1Renderer);
            // A time chart treats X values as millisecond timestamps, which drawGraph supplies
            // from the database rows.
            mGraphicalView = ChartFactory.getTimeChartView(this, multipleSeriesDataset, multipleSeriesRenderer, null);
        }


    }

    /**
     * Reads every stored entry, taking column 1 as the time and column 2 as the level, appends
     * each pair to the series and repaints; points are added to whatever the series already holds,
     * so a second call adds them again.
     */
    private void drawGraph() {
        Database database = null;
        Cursor cursor = null;
        initGraphicalView();
        try {
            database = new Database(this);
            cursor = database.openRead().getEntries();
            if (cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(1);
                    int level = cursor.getInt(2);
                    mXYSeries.add(date, level);
                } while (cursor.moveToNext());

            }
            mGraphicalView.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Maps the battery status code to a localized string; any code other than charging,
     * discharging, not charging or full shows the Unknown string.
     */
    private String getStatus(BatteryInfo batteryInfo) {

        String status = getString(R.string.Unknown);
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
        }
        return status;
    }


    /**
     * Only AC and USB have their own strings; any other plug value, including 0 for unplugged,
     * shows the no-plug string.
     */
    private String getPlug(BatteryInfo batteryInfo) {

        String plug = getString(R.string.batteryPlugNone);
        switch (batteryInfo.getPlugged()) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plug = getString(R.string.batteryPlugAC);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plug = getString(R.string.batteryPlugUSB);
                break;
        }
        return plug;
    }


    /**
     * The reading is in tenths of a degree Celsius, so 297 becomes 29.7 and is shown as "29.7° C".
     */
    private String getTemperature(BatteryInfo batteryInfo) {

        float temperature = batteryInfo.getTemperature() / 10.0f;
        return temperature + "\u00b0 C";
    }


    /**
     * Covers good, overheat, dead, over-voltage and unspecified failure; any other health code
     * shows the Unknown string.
     */
    private String getHealth(BatteryInfo batteryInfo) {

        String health = getString(R.string.Unknown);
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
        }
        return health;
    }


    /**
     * Used both for the level text and for the seek bar, which parse this string back into a
     * number.
     */
    private String getLevel(BatteryInfo batteryInfo) {

        return String.valueOf(batteryInfo.getLevel());
    }


    /**
     * The scale is the maximum value the level can reach.
     */
    private String getScale(BatteryInfo batteryInfo) {

        return String.valueOf(batteryInfo.getScale());
    }


    /**
     * The voltage is shown as given, in millivolts, so 4123 becomes "4123mV".
     */
    private String getVoltage(BatteryInfo batteryInfo) {

        return String.valueOf(batteryInfo.getVoltage()) + "mV";
    }


    /**
     * Returned as the battery reports it, with no formatting.
     */
    private String getTechnology(BatteryInfo batteryInfo) {

        return batteryInfo.getTechnology();
    }

    /**
     * Sends a single-part text with the default service centre and no sent or delivery intents, so
     * the result is never reported back. An empty number or message makes SmsManager throw
     * IllegalArgumentException, which is caught here with any other failure and only printed.
     */
    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
