/*
 * Robolectric tests of DialogActivity, the recovery dialog that the screen lock's forgot button
 * opens. setUp stores password lock "2580" and recovery code "4321". recover() shows the screen
 * lock through LockServiceTest.runNext, presses forgot, builds the DialogActivity that this
 * started, types a code into the newest AlertDialog and presses its positive button. The right
 * code leads to a CustomDialogClass with the activity still open; a wrong code shows a toast,
 * finishes the activity and, while screen lock is on, asks LockService to lock again.
 */
package com.calvitor.chargerbooster.appslock.ui;

import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.runNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.LockService;
import com.calvitor.chargerbooster.appslock.lock.LockServiceTest;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static flag is set back to false so that lockScreen behaves the same in each test.
        LockService.lockScreenParams = false;
        LockServiceTest.storeLock(app, "2580");
        new PrefUtils(app).put(R.string.pref_key_recovery_code, "4321").apply();
    }

    // The screen lock's "Forgot code?" opens the recovery dialog; the code is typed and Ok pressed.
    private DialogActivity recover(String code) {
        LockService.lockScreen(app);
        runNext().findViewById(R.id.lock_forgot).performClick();
        // The activity is built from the intent that the forgot click started on the application,
        // so it gets the same extras the service gave it.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(alert).getView()).setText(code);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive click posted before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rightRecoveryCodeOpensTheLockTypeChooser() {
        DialogActivity activity = recover("4321");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongRecoveryCodeLocksTheScreenAgainWhileScreenLockIsOn() {
        // Screen lock is switched on before recovery, so after the wrong code runNext finds the
        // LockService start that locks the screen again.
        app.getSharedPreferences(PrefUtils.PREFS_FILE, 0).edit().putBoolean(app.getString(R.string.pref_key_ScreenLock), true).apply();
        DialogActivity activity = recover("1111");
        assertEquals("Wrong Recevery Code", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNotNull(runNext());
    }
}
