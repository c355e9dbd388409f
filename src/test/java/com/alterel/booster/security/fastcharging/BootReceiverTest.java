/*
 * Robolectric tests that fake how much memory is in use, send the power connected and disconnected
 * broadcasts, and then check what the app does in response. They check the toast text, which
 * activity and service were started, and the newest notification, including which screen its tap
 * opens. Each test builds its memory state and broadcast through send(), then reads the results
 * through assertNotice() and the shadow application. The notification shadow is read across calls
 * within a test, so its count covers every notice posted so far in that test.
 */
package com.alterel.booster.security.fastcharging;

import static com.alterel.booster.security.fastcharging.ChargingActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.alterel.booster.security.Junk;
import com.alterel.booster.security.PhoneBoost;
import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.fastcharging.BatteryWidget;
import com.calvitor.chargerbooster.fastcharging.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real notification manager; it keeps every notification posted during the test,
     * in posting order.
     */
    private final ShadowNotificationManager notices =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    // Sets the used share of a 4000 MB memory, then sends the power event.
    private void send(String action, int usedPercent) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4000 MB in bytes is 4,194,304,000, which is past the int limit, so the long literals
        // keep the product from overflowing.
        memory.totalMem = 4000L * 1048576L;
        // Multiplying before dividing keeps the result exact: at 80 % used, free memory is total *
        // 20 / 100, which is 800 MB.
        memory.availMem = memory.totalMem * (100 - usedPercent) / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendBroadcast(new Intent(action));
        // Runs the main looper so the receiver's toast, starts and notification are all in place
        // before any assertion.
        idle();
    }

    private void assertNotice(String title, Class<?> opens) {
        List<Notification> all = notices.getAllNotifications();
        // The newest notice is the last entry; with no notice at all, get() throws instead of the
        // assertion failing.
        Notification notice = all.get(all.size() - 1);
        assertEquals(title, notice.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent inside the content PendingIntent names the activity that a tap on the
        // notice opens.
        assertEquals(opens.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void powerConnectedOpensChargingScreenStartsMonitorAndOffersBoost() {
        // A placed battery widget is what lets the monitor service start here; the disconnect test
        // has none and sees no service.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(BatteryWidget.class, R.layout.battery_widget);
        send(Intent.ACTION_POWER_CONNECTED, 80);
        assertEquals("The device is charging", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotice("80 % Ram being used Tap to Boost", PhoneBoost.class);
    }

    @Test
    public void powerDisconnectedToastsAndMemoryThresholds() {
        send(Intent.ACTION_POWER_DISCONNECTED, 75);
        assertEquals("The device is not charging", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No widget is placed, so the monitor is not started.
        assertNull(shadowOf(app).getNextStartedService());
        // 75 % is not above 75: the junk notice.
        assertNotice("Junk Files are slowing your device. Tap to Clean", Junk.class);
        // At 70 % used no further notice is posted, so the count stays at the single one from 75
        // %.
        send(Intent.ACTION_POWER_DISCONNECTED, 70);
        assertEquals(1, notices.size());
    }
}
