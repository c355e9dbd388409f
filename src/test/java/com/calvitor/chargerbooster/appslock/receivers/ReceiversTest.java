/*
 * Robolectric tests of broadcast handling in the lock feature. An outgoing call to "#12345" texts
 * the stored recovery code to the stored recovery number, and any other number sends nothing. The
 * service_stopped action restarts AppLockService while a lock flag is on, and does not once both
 * the app-lock and screen-lock flags are false. After each broadcast the main looper is idled so
 * that receivers run before the assertions.
 */
package com.calvitor.chargerbooster.appslock.receivers;

import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void dial(String number) {
        // Sent as an ordered broadcast carrying EXTRA_PHONE_NUMBER with no required permission;
        // the idle that follows delivers it.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialling12345TextsTheRecoveryCodeToTheRecoveryNumber() {
        // Both values go through one editor: put stores the recovery code and the chained
        // putString stores the recovery number.
        new PrefUtils(app).put(R.string.pref_key_recovery_code, "4321")
                .putString(app.getString(R.string.pref_key_recovery_number), "+15550100").apply();
        // The sent-SMS record outlives a test: cleared before and after.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        sms.clearLastSentTextMessageParams();
        // An ordinary number sends no text, so the last-sent record stays empty.
        dial("5550199");
        assertNull(sms.getLastSentTextMessageParams());
        dial("#12345");
        assertEquals("+15550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The message is fixed wording followed by the stored code, so "4321" gives "your Recovery
        // Code is 4321".
        assertEquals("your Recovery Code is 4321", sms.getLastSentTextMessageParams().getText());
        sms.clearLastSentTextMessageParams();
    }

    @Test
    public void serviceStoppedRestartsTheServiceWhileALockIsOn() {
        Intent stopped = new Intent("com.calvitor.chargerbooster.intent.action.service_stopped");
        // With neither lock flag written yet, the broadcast still restarts AppLockService.
        app.sendBroadcast(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(AppLockService.class));
        // Both flags are written false straight into PREFS_FILE, after which the same broadcast
        // starts nothing.
        app.getSharedPreferences(PrefUtils.PREFS_FILE, 0).edit().putBoolean(app.getString(R.string.pref_key_AppsLock), false)
                .putBoolean(app.getString(R.string.pref_key_ScreenLock), false).apply();
        app.sendBroadcast(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(AppLockService.class));
    }
}
