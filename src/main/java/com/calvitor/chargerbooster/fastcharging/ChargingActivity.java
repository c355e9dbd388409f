/*
 * Shows a charging screen with the battery level, a rough time-to-full estimate, and quick toggles
 * for Wi-Fi, Bluetooth, rotation, ringer mode, brightness, screen timeout and a combined
 * fast-charging preset. onCreate binds the views and reads the sticky battery broadcast for a
 * first estimate. It then sets the Wi-Fi, Bluetooth, sound, brightness and rotation icons from the
 * current system state, starts MonitorService and registers a receiver for power and battery
 * events. That receiver keeps the level text, circular seek bar and estimate current, and saves
 * the ringer mode in the shared Constant.ringMode on plug-in. On unplug it restores that mode and
 * closes the screen, while onWidgetClick handles taps by view id.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.annotation.SuppressLint;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.calvitor.chargerbooster.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChargingActivity extends ActionBarActivity {
    private LinearLayout mGraphLayout;
    private AdView adview;
    private  LinearLayout adLayout;
    /**
     * Toggle icons; each handler swaps between a plain drawable and a _press drawable to mirror
     * the state it has just set.
     */
    ImageView btnWifi, btnBluetooth, btnRotation,
            btnSound, btnBrightness, btnTimeout,btnFastCharging;
    /**
     * True when the window is at default or full brightness, false when it is at the low 0.1
     * override; onCreate sets it true, so the first brightness tap switches to low.
     */
    Boolean brightnes = false;
    WifiManager wifi;
    BluetoothAdapter mBluetoothAdapter;
    AudioManager myAudioManager;
    private TextView mLevelView, tvchargingtime;
    /**
     * Built from preferences in onCreate; the receiver builds a fresh BatteryInfo from each
     * battery intent instead of updating this one.
     */
    BatteryInfo batteryInfo;
    /**
     * Window attributes captured once in onCreate and reused by the fast-charging preset to lower
     * brightness.
     */
    WindowManager.LayoutParams layout;
    /**
     * These two layouts swap visibility when the fast-charging preset is accepted.
     */
    LinearLayout fastcharging,connected;
    CircularSeekBar seekBar;
    /**
     * Chart state is created lazily by initGraphicalView and filled by drawGraph; the series
     * persists, so each drawGraph call appends to what it already holds.
     */
    private XYSeries mXYSeries;
    private GraphicalView mGraphicalView;
    /**
     * Last known battery percentage, written in onCreate and by each battery broadcast.
     */
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This BatteryInfo is built from default shared preferences, and its level later seeds the
        // seek bar.
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(this);
        batteryInfo = new BatteryInfo(shared);
        setContentView(R.layout.activity_charging);

        // Create the adView.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        // Get reference to the layout that contains our adView
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        // Add the adView to it
        adLayout.addView(adview);
        // Initiate a generic request to load it with an ad.
        adview.loadAd(new AdRequest.Builder().build());
        // The ad is requested regardless of connectivity; only the container's visibility depends
        // on it, and connectivity is checked once at creation.
        if (isOnline()){
            adLayout.setVisibility(View.VISIBLE);
        }else{adLayout.setVisibility(View.GONE);}

        seekBar = (CircularSeekBar) findViewById(R.id.seek_bar);
        // Progress is a battery percentage, so the max is 100 and the level maps directly onto it.
        seekBar.setMax(100);
        // Filter for the runtime receiver registered at the end of onCreate, after every field the
        // handlers use has been assigned.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        iFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);



        btnWifi = (ImageView) findViewById(R.id.btnWifi);
        btnBluetooth = (ImageView) findViewById(R.id.btnBlutooth);
        btnRotation = (ImageView) findViewById(R.id.btnRotation);
        btnSound = (ImageView) findViewById(R.id.btnSound);
        btnBrightness = (ImageView) findViewById(R.id.btnBrightness);
        btnTimeout = (ImageView) findViewById(R.id.btnScreen);
        mLevelView=(TextView)findViewById(R.id.level);
        tvchargingtime=(TextView)findViewById((R.id.tvchargingtime));
        btnFastCharging=(ImageView)findViewById(R.id.btnFastCharging);
        fastcharging=(LinearLayout) findViewById(R.id.fastCharging);
        connected=(LinearLayout) findViewById(R.id.connected);

        IntentFilter batteryconnectedfilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the current sticky battery intent,
        // giving a level before the first broadcast arrives.
        Intent batteryStatus = registerReceiver(null, batteryconnectedfilter);
        level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Fixed estimate of 90000 ms (1.5 minutes) per missing percent. At level 40: rate = 90000
        // * 60 = 5400000 ms; minutes = 5400000 / 60000 = 90, and 90 % 60 = 30; hours = 5400000 /
        // 3600000 = 1, so the text reads 1h30m. The largest product, 9000000 at level 0, fits in
        // an int and gives 2h30m.
        int currentchargeRate=90000;
        int rate=currentchargeRate*(100-level);
        int min=(rate/60000)%60;
        int hour=(rate/(1000*60*60))%24;
        tvchargingtime.setText("Charging Remaining time: " + hour+"h"+min+"m" );
        // A full battery replaces the estimate text, since the formula would give 0h0m.
        if(level==100){ tvchargingtime.setText("Battery is FULL, Don't OverCharge"); }

        wifi = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        // getDefaultAdapter returns null on devices without Bluetooth; each use of the adapter in
        // this class checks for that.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        myAudioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        layout= getWindow().getAttributes();
        updateView(batteryInfo);
        // MonitorService is started again in onResume and stopped in onPause and onDestroy, so its
        // lifetime here follows the activity's foreground periods.
        startService(new Intent(this, MonitorService.class));
        // Snapshot of the ringer mode before any toggle changes it; the power-disconnect handler
        // restores this value.
        Constant.ringMode =myAudioManager.getRingerMode();

        if (wifi.isWifiEnabled())
            btnWifi.setImageResource(R.drawable.wifi_press);
        else
            btnWifi.setImageResource(R.drawable.wifi);

        // Show whether Bluetooth is available on the device and enabled.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Device does not support Bluetooth",
                    Toast.LENGTH_LONG).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            btnBluetooth.setImageResource(R.drawable.bluetooth);
        } else {
            btnBluetooth.setImageResource(R.drawable.bluetooth_press);
        }

        // One icon per ringer mode, tested with three independent checks; a mode outside these
        // three leaves the layout's default image.
        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            btnSound.setImageResource(R.drawable.volume);
        }
        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            btnSound.setImageResource(R.drawable.volume_press);
        }
        if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            btnSound.setImageResource(R.drawable.viberate);
        }



        // brightnes starts false, so this always runs on creation. It drops any window override so
        // the system brightness applies, and marks the state as not low.
        if(!brightnes){
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
            btnBrightness.setImageResource(R.drawable.brightness_press);
            brightnes=true;
        }


        // The rotation icon follows ACCELEROMETER_ROTATION; if the setting is missing, the error
        // is printed and the icon is left as it is.
        try {
            if (Settings.System.getInt(this.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1) {
                btnRotation.setImageResource(R.drawable.rotate_press);

            } else {
                btnRotation.setImageResource(R.drawable.rotate);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        // The seek bar starts from the preference-built BatteryInfo and overwrites the level read
        // from the sticky intent above; getLevel returns the decimal digits of an int, so parseInt
        // accepts it.
        level = Integer.parseInt(getLevel(batteryInfo));
        seekBar.setProgress(level);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state to
        // the receiver straight away; this registration is paired with the unregister in
        // onDestroy.
        registerReceiver(broadcastReceiver, iFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        startService(new Intent(this, MonitorService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops monitoring whenever the activity leaves the foreground; onResume starts it again.
        stopService(new Intent(this, MonitorService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGraphLayout != null)
            mGraphLayout.removeAllViews();
        stopService(new Intent(this, MonitorService.class));
        // Pairs with the registration at the end of onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);


    }

    /**
     * Handles the three actions in iFilter. The battery check is a separate if rather than part of
     * the else-if chain, so it is tested for every intent but matches only ACTION_BATTERY_CHANGED.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                // After a 100 ms pause on a background thread, restores the ringer mode saved at
                // creation, at plug-in or by the fast-charging preset; if the sleep is
                // interrupted, normal ringing is set instead.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            myAudioManager.setRingerMode(Constant.ringMode);
                        } catch (InterruptedException e) {
                            myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            e.printStackTrace();
                        }
                    }
                }).start();
                // The screen closes on unplug; finish does not wait for the restore thread, which
                // keeps its own reference to the AudioManager.
                finish();
            }else if (Intent.ACTION_POWER_CONNECTED.equals(action)){
                // Saves the ringer mode on plug-in so the disconnect handler can put it back after
                // the fast-charging preset silences the phone.
                Constant.ringMode =myAudioManager.getRingerMode();
            }
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A fresh BatteryInfo is built from the broadcast extras; the batteryInfo field
                // keeps the instance built in onCreate.
                BatteryInfo bi = new BatteryInfo(intent);
                updateView(bi);
                level = bi.getLevel();
                seekBar.setProgress(level);
                // Same fixed estimate as in onCreate: at level 80, rate = 90000 * 20 = 1800000 ms,
                // which gives 0 hours and 1800000 / 60000 = 30 minutes.
                int rate=90000*(100-level);
                tvchargingtime.setText("Charging Remaining time: " + (rate/(1000*60*60))%24+"h"+(rate/60000)%60+"m" );
                if(level==100){ tvchargingtime.setText("Battery is FULL, Don't OverCharge"); }
            }
        }
    };

    /**
     * Refreshes only the level text view, using the string from getLevel.
     */
    private synchronized void updateView(BatteryInfo bi) {

        mLevelView.setText(getLevel(bi));
    }

    /**
     * Dispatches taps by view id. Most branches read the live system state and toggle from it,
     * then update the icon and show a toast; brightness toggles from the brightnes flag instead.
     */
    public void onWidgetClick(View v) {
        switch (v.getId()) {

            case R.id.btnWifi:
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

                // A null adapter means no Bluetooth hardware. enable and disable only start the
                // change, so the icon shows the requested state rather than a confirmed one.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(this, "Device does not support Bluetooth",
                            Toast.LENGTH_LONG).show();

                } else if (!mBluetoothAdapter.isEnabled()) {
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

                break;
            case R.id.btnBrightness: {
                // This local layout shadows the field of the same name; both come from
                // getWindow().getAttributes(). Brightness is set as a window override in the 0 to
                // 1 range, so it applies to this window only and leaves the system setting as it
                // is.
                WindowManager.LayoutParams layout = getWindow().getAttributes();
                if(!brightnes)
                {
                    layout.screenBrightness = 1F;
                    getWindow().setAttributes(layout);
                    btnBrightness.setImageResource(R.drawable.brightness_press);
                    Toast.makeText(this, "Full Brightness", Toast.LENGTH_LONG).show();
                    brightnes=true;
                }else{
                    layout.screenBrightness = 0.1F;
                    getWindow().setAttributes(layout);
                    brightnes=false;
                    btnBrightness.setImageResource(R.drawable.brightness);
                    Toast.makeText(this, "Low Brightness", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btnRotation:
                try {
                    // Flips auto-rotate between 1 (on) and 0 (off); if the setting is missing, the
                    // error is printed and nothing changes.
                    if (Settings.System.getInt(this.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION) == 1) {
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION, 0);
                        btnRotation.setImageResource(R.drawable.rotate);
                        Toast.makeText(this, "Rotation Mode OFF",
                                Toast.LENGTH_LONG).show();
                    } else {
                        btnRotation.setImageResource(R.drawable.rotate_press);
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION, 1);
                        Toast.makeText(this, "Rotation Mode ON",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnSound: {
               // This local manager shadows the field and is final so the silent-mode thread below
               // can capture it. Taps cycle from silent to normal to vibrate and back to silent.
               final AudioManager myAudioManager = (AudioManager) getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                // From silent, the ringer passes through vibrate to normal ringing. The
                // notification, alarm, music, ring and system streams are then unmuted: with
                // ADJUST_UNMUTE on API 23 and later, and with setStreamMute before that.
                if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume_press);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                        myAudioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
                    } else {
                        myAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION,
                                false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_ALARM,
                                false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,
                                false);
                        myAudioManager.setStreamMute(AudioManager.STREAM_RING,
                                false);
                        myAudioManager.setStreamMute(
                                AudioManager.STREAM_SYSTEM, false);
                    }
                    Toast.makeText(this, "Sound Mode", Toast.LENGTH_LONG).show();
                } else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    btnSound.setImageResource(R.drawable.viberate);
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    // Along with vibrate ringer mode, this also asks for the ringer to vibrate.
                    myAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                    Toast.makeText(this, "Viberate Mode", Toast.LENGTH_LONG)
                            .show();

                } else if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {

                    // From vibrate, sets silent now and sets it again from a background thread
                    // after 100 ms; an interrupted sleep skips the second call.
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    myAudioManager.setMode(AudioManager.MODE_NORMAL);
                    btnSound.setImageResource(R.drawable.volume);
                    new Thread(new Runnable(){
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
                    Toast.makeText(this, "Silent Mode", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }

            case R.id.btnScreen:
                try {
                    // Timeout cycle in ms: values of at most 1000 go to 15000, 15000 goes to
                    // 30000, 30000 goes to 60000, and any other value, including 60000, goes back
                    // to 15000 with the unpressed icon. For example, a current value of 120000
                    // falls to the last branch and becomes 15000. The setting is read again for
                    // each comparison.
                    if (Settings.System.getInt(this.getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT) <= 1000) {
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
                    } else if (Settings.System.getInt(this.getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT) == 15000) {
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000);
                        Toast.makeText(this, "30 sec", Toast.LENGTH_SHORT).show();
                    } else if (Settings.System.getInt(this.getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT) == 30000) {
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 60 * 1000);
                        btnTimeout.setImageResource(R.drawable.time_out_press);
                        Toast.makeText(this, "60 sec", Toast.LENGTH_SHORT).show();
                    } else {
                        Settings.System.putInt(this.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000);
                        btnTimeout.setImageResource(R.drawable.time_out);
                        Toast.makeText(this, "15 sec", Toast.LENGTH_SHORT).show();
                    }


                } catch (Settings.SettingNotFoundException e) {
                    // When the timeout setting is missing, it is written as 30000 ms.
                    Settings.System.putInt(this.getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000);
                    e.printStackTrace();
                }
                break;
            case R.id.btnLocation:
                // Only opens the system location settings; nothing is toggled directly.
                Intent callGPSSettingIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
                break;
            case R.id.btnAeroPlaneMode:
                boolean isAirplaneModeOn = false;
                int apiVersion = android.os.Build.VERSION.SDK_INT;
                // AIRPLANE_MODE_ON lives in Settings.Global from API 17 and in Settings.System
                // before that. A missing value defaults to 0, which counts as off.
                if (apiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                    isAirplaneModeOn = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                } else {
                    isAirplaneModeOn = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                }
                // if Airplane mode is OFF then invokes a sub activity to show
                // Settings
                if (!isAirplaneModeOn) {
                    // Reached only when airplane mode is off; with it on, the tap does nothing. A
                    // missing settings screen is logged instead of crashing.
                    try {
                        Intent airplaneModeIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        airplaneModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(airplaneModeIntent);

                    } catch (ActivityNotFoundException e) {
                        Log.e("ContentValues", "Setting screen not found due to: " + e.fillInStackTrace());

                    }
                }
                break;
            case R.id.btnFastCharging:
                // The dialog is not cancelable, so it closes only through Active or Later.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChargingActivity.this);
                // Setting Dialog Title
                alertDialog.setTitle("Fast Charging");
                // Setting Dialog Message
                alertDialog.setMessage("This features stops Wi-Fi & Bluetooth, mute the sound & decrease the screen time out & brightness.Click on “Active” button to agree & process. ");
                // On pressing Active button
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Active",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Active applies the preset. It swaps the two layouts and turns off Wi-Fi
                        // and Bluetooth if they are on. It then saves and silences the ringer and
                        // sets window brightness to 0.1.
                        fastcharging.setVisibility(View.GONE);
                        connected.setVisibility(View.VISIBLE);

                        if (wifi.isWifiEnabled())
                        {  wifi.setWifiEnabled(false);
                           btnWifi.setImageResource(R.drawable.wifi);
                        }
                        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
                            mBluetoothAdapter.disable();
                            btnBluetooth.setImageResource(R.drawable.bluetooth);
                            Toast.makeText(ChargingActivity.this, "Bluetooth Off", Toast.LENGTH_LONG).show();
                        }

                        // The mode is saved before silencing, so unplugging restores it through
                        // the receiver.
                        Constant.ringMode = myAudioManager.getRingerMode();
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        myAudioManager.setMode(AudioManager.MODE_NORMAL);
                        btnSound.setImageResource(R.drawable.volume);
                        new Thread(new Runnable(){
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
                        // Uses the layout field captured in onCreate. Setting brightnes to false
                        // keeps the brightness toggle in step, so its next tap goes to full.
                        layout.screenBrightness = 0.1F;
                        getWindow().setAttributes(layout);
                        brightnes=false;
                        btnBrightness.setImageResource(R.drawable.brightness);

                    }
                });
                // on pressing cancel button
                alertDialog.setNegativeButton("Later",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Later only closes the dialog; no setting is changed.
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
     * Builds the chart only once. It has a fixed 0 to 100 Y axis for percentages, panning and
     * zooming on X only, a grid, and one unnamed cyan series on a time-based X axis. Later calls
     * return at once and keep the same series.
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

            multipleSeriesRenderer
                    .setMargins(new int[] { 18, 18, 18, 18 });
            multipleSeriesRenderer.setZoomEnabled(true, false);
            multipleSeriesRenderer.setShowGrid(true);
            multipleSeriesRenderer.setZoomButtonsVisible(false);
            XYMultipleSeriesDataset xyMultipleSeriesDataset = new XYMultipleSeriesDataset();
            mXYSeries = new XYSeries("");
            xyMultipleSeriesDataset.addSeries(mXYSeries);
            XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
            lineRenderer.setColor(Color.CYAN);
            multipleSeriesRenderer.addSeriesRenderer(lineRenderer);
            mGraphicalView = ChartFactory.getTimeChartView(this,
                    xyMultipleSeriesDataset, multipleSeriesRenderer,
                    null);
        }
    }

    /**
     * Loads every stored entry into the series, reading column 1 as the timestamp and column 2 as
     * the level, then repaints. Any exception is printed and swallowed, and the finally block
     * closes whichever of the database and cursor were opened. Rows are appended to the existing
     * series on each call.
     */
    private void drawGraph() {
        initGraphicalView();
        Database db = null;
        Cursor cursor  = null;
        try{
            db = new Database(this);
            cursor = db.openRead().getEntries();
            if (cursor.moveToFirst()) {
                do { long time = cursor.getLong(1);
                    int level = cursor.getInt(2);
                    mXYSeries.add(time, level);
                } while (cursor.moveToNext());
            }
            mGraphicalView.repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally
        {
            if (db != null)
            { db.close();
            }if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps BatteryManager status codes to string resources; any other code, including
     * BATTERY_STATUS_UNKNOWN, gives the Unknown string.
     */
    private String getStatus(BatteryInfo bi) {
        String status;

        switch (bi.getStatus()) {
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
                break;
        }
        return status;
    }

    /**
     * Only AC and USB have their own labels; any other plug value, such as wireless or 0 for
     * unplugged, maps to the none string.
     */
    private String getPlug(BatteryInfo bi) {
        String string;

        switch (bi.getPlugged()) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                string = getString(R.string.batteryPlugAC);
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                string = getString(R.string.batteryPlugUSB);
                break;
            default:
                string = getString(R.string.batteryPlugNone);
                break;
        }
        return string;
    }

    private String getTemperature(BatteryInfo bi) {
        // Divides by 10 in float, so a raw value of 312 yields "31.2° C".
        float fTemperature = bi.getTemperature() / 10F;
        return fTemperature + "\u00B0 C";
    }

    private String getHealth(BatteryInfo bi) {
        String health;
        // Health codes not listed here, such as cold or unknown, fall through to the Unknown
        // string.
        switch (bi.getHealth()) {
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
                break;
        }
        return health;
    }

    private String getLevel(BatteryInfo bi) {
        return String.valueOf(bi.getLevel());
    }

    private String getScale(BatteryInfo bi) {
        return String.valueOf(bi.getScale());
    }

    private String getVoltage(BatteryInfo bi) {
        // The raw voltage value is shown with an mV suffix.
        return String.valueOf(bi.getVoltage()) + "mV";
    }

    private String getTechnology(BatteryInfo bi) {
        return bi.getTechnology();
    }

    // Check if the device is connected to the Internet
    private boolean isOnline() {
        // A network that is still connecting counts as online. With no active network,
        // getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } return false;
    }
}
