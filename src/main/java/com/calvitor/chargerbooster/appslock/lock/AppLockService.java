/*
 * Runs in the background while apps lock or screen lock is on. Twice a second it reads the package
 * that MyAccessibilityService records as in front; a locked package gets LockService's unlock
 * view while apps lock is on. A package passed with the right code is let through until it is
 * left; with the short exit on, it is let through again when it comes back within the delay.
 * With screen lock on, the screen is locked when it turns off. Its start and stop are broadcast
 * for ServiceStateReceiver.
 */
package com.calvitor.chargerbooster.appslock.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class AppLockService extends Service {
    public static final String EXTRA_UNLOCKED = "unlocked";
    private static final long CHECK_INTERVAL = 500;
    // Locked package -> true; AppListener refreshes it when the locked apps change.
    public static Map<String, Boolean> mLockedPackages = new HashMap<>();
    private static boolean mRunning;
    private final Handler mHandler = new Handler();
    private PrefUtils mPrefUtils;
    private String mForeground;
    private String mUnlockedPackage;
    // When the unlocked package was left, 0 while it has not been.
    private long mLeftTime;

    private final Runnable mCheck = new Runnable() {
        public void run() {
            checkForeground();
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (mPrefUtils.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock)) {
                LockService.lockScreen(AppLockService.this);
            }
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    public static boolean isRunning(Context context) {
        return mRunning;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        mRunning = true;
        mPrefUtils = new PrefUtils(this);
        mLockedPackages.clear();
        for (String pkg : PrefUtils.getLockedApps(this)) {
            mLockedPackages.put(pkg, true);
        }
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        mHandler.post(mCheck);
        sendBroadcast(new Intent("com.calvitor.chargerbooster.intent.action.service_started"));
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // LockService names the package that was passed with the right code.
        if (intent != null && intent.getStringExtra(EXTRA_UNLOCKED) != null) {
            mUnlockedPackage = intent.getStringExtra(EXTRA_UNLOCKED);
            mLeftTime = 0;
        }
        return START_STICKY;
    }

    public void onDestroy() {
        mRunning = false;
        mHandler.removeCallbacks(mCheck);
        unregisterReceiver(mScreenOffReceiver);
        sendBroadcast(new Intent("com.calvitor.chargerbooster.intent.action.service_stopped"));
        super.onDestroy();
    }

    private void checkForeground() {
        String pkg = MyAccessibilityService.packageName;
        if (pkg == null || pkg.equals(mForeground)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (mUnlockedPackage != null && mUnlockedPackage.equals(mForeground)) {
            mLeftTime = now;
        }
        mForeground = pkg;
        if (pkg.equals(mUnlockedPackage) && (mLeftTime == 0 || now - mLeftTime < shortExitDelay())) {
            mLeftTime = 0;
            return;
        }
        if (mPrefUtils.getBoolean(R.string.pref_key_AppsLock, R.bool.pref_def_AppsLock) && Boolean.TRUE.equals(mLockedPackages.get(pkg))) {
            LockService.showUnlock(this, pkg);
        }
    }

    // The short-exit delay in milliseconds, 0 while the short exit is off.
    private long shortExitDelay() {
        if (!mPrefUtils.getBoolean(R.string.pref_key_delay_status, R.bool.pref_def_delay_status)) {
            return 0;
        }
        try {
            return Long.parseLong(mPrefUtils.getString(R.string.pref_key_delay_time)) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
