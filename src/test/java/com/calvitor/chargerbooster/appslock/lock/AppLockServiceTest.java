/*
 * Robolectric tests for the app-lock service that are driven by faked window-change events. The
 * setup marks one package as locked and one as free in the apps preferences, stores the code 2580,
 * and resets static fields shared with the lock and accessibility services. Each test starts the
 * service from the intent that AppLockService.start queues. It then brings packages to the front
 * through MyAccessibilityService and checks whether a LockService start was queued. The main
 * looper's clock is advanced to run delayed checks, and unlocking and screen-off locking are
 * covered as well.
 */
package com.calvitor.chargerbooster.appslock.lock;

import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.enter;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.nextStarted;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.runNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    private static final String LOCKED = "com.example.locked";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AppLockService> mController;

    @Before
    public void setUp() {
        // These statics outlive each test, so they are reset here and again in tearDown.
        MyAccessibilityService.packageName = null;
        LockService.lockScreenParams = false;
        // Only a true entry marks a package as locked; the false entry for the free package must
        // not be loaded.
        PrefUtils.appsPrefs(app).edit().putBoolean(LOCKED, true).putBoolean("com.example.free", false).apply();
        LockServiceTest.storeLock(app, "2580");
    }

    @After
    public void tearDown() {
        MyAccessibilityService.packageName = null;
        if (mController != null) {
            mController.destroy();
        }
    }

    private void startService() {
        AppLockService.start(app);
        // Takes the intent that start() queued and runs it through create and startCommand with
        // start id 1.
        mController = Robolectric.buildService(AppLockService.class, nextStarted(AppLockService.class)).create().startCommand(0, 1);
    }

    private void pass(Duration time) {
        // Advances the main looper clock by the given time, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    // An accessibility event from the package's window, as the system sends it.
    private void front(String pkg) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(pkg);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(node);
        // A fresh accessibility service handles the event, and then one second passes so the
        // service's follow-up work can run.
        Robolectric.setupService(MyAccessibilityService.class).onAccessibilityEvent(event);
        pass(Duration.ofSeconds(1));
    }

    private void setPref(int key, boolean value) {
        app.getSharedPreferences(PrefUtils.PREFS_FILE, 0).edit().putBoolean(app.getString(key), value).apply();
    }

    @Test
    public void startLoadsTheLockedAppsAndBroadcastsStartAndStop() {
        startService();
        assertTrue(AppLockService.isRunning(app));
        // Only the package stored as true is loaded; the free package is dropped.
        assertEquals(Collections.singletonMap(LOCKED, true), AppLockService.mLockedPackages);
        mController.destroy();
        mController = null;
        assertFalse(AppLockService.isRunning(app));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The first broadcast announces the start and the last announces the stop, in that order.
        assertEquals("com.calvitor.chargerbooster.intent.action.service_started", sent.get(0).getAction());
        assertEquals("com.calvitor.chargerbooster.intent.action.service_stopped", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aLockedAppInFrontIsLockedUntilTheRightCodeAndAgainWhenLeft() {
        startService();
        front("com.example.free");
        assertNull(nextStarted(LockService.class));
        front(LOCKED);
        // The lock view's own window comes in front while it shows.
        front(app.getPackageName());
        // Runs the queued lock view and types the stored code into it.
        enter(runNext(), "2580");
        // Correct entry queues an intent back to AppLockService, which is delivered here as start
        // id 2.
        mController.withIntent(nextStarted(AppLockService.class)).startCommand(0, 2);
        front(LOCKED);
        // The unlocked app comes back without a lock until another app has been in front.
        assertNull(nextStarted(LockService.class));
        front("com.example.free");
        front(LOCKED);
        assertNotNull(runNext());
    }

    @Test
    public void shortExitLetsTheAppThroughWithinTheDelayOnly() {
        setPref(R.string.pref_key_delay_status, true);
        new PrefUtils(app).put(R.string.pref_key_delay_time, "10").apply();
        startService();
        // The unlocked extra marks the package as already opened before it first comes to the
        // front.
        mController.withIntent(new Intent().putExtra(AppLockService.EXTRA_UNLOCKED, LOCKED)).startCommand(0, 2);
        front(LOCKED);
        front("com.example.free");
        pass(Duration.ofSeconds(5));
        // Counting the 1 s that each front() passes, 6 s have gone by since the switch away,
        // within the 10 s delay; on the second pass 11 s go by, which is beyond it.
        front(LOCKED);
        assertNull(nextStarted(LockService.class));
        front("com.example.free");
        pass(Duration.ofSeconds(10));
        front(LOCKED);
        assertNotNull(nextStarted(LockService.class));
    }

    @Test
    public void appsLockOffLeavesLockedAppsOpen() {
        // With the apps lock preference off, a locked package is left open.
        setPref(R.string.pref_key_AppsLock, false);
        startService();
        front(LOCKED);
        assertNull(nextStarted(LockService.class));
    }

    @Test
    public void screenTurningOffLocksItWhileScreenLockIsOn() {
        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        pass(Duration.ofSeconds(1));
        // The screen lock preference is unset, so turning the screen off starts no lock.
        assertNull(nextStarted(LockService.class));
        setPref(R.string.pref_key_ScreenLock, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        pass(Duration.ofSeconds(1));
        assertNotNull(runNext());
        // The lock started on screen-off runs with the lock-screen flag set.
        assertTrue(LockService.lockScreenParams);
    }
}
