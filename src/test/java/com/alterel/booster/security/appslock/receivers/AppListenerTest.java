/*
 * Robolectric tests for the receiver that reacts to package installs and removals. They cover the
 * notice for a sideloaded app and its lock question, when the lock question appears for a store
 * app, the offer to delete leftover apk files, and the memory notices. send delivers each
 * broadcast explicitly to the receiver found for it and drains the main looper, so notifications,
 * dialogs and files can be checked right afterwards. setUp empties the static
 * AppLockService.mLockedPackages, because static state carries over between tests.
 */
package com.alterel.booster.security.appslock.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alterel.booster.security.GettingStarted;
import com.alterel.booster.security.Junk;
import com.alterel.booster.security.PhoneBoost;
import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListenerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static map outlives a single test, so an entry locked in one test would otherwise
        // show up in the next.
        AppLockService.mLockedPackages.clear();
    }

    // Sends the broadcast to the receiver that the manifest registers for it. Robolectric drops the
    // <data> of a manifest filter when it registers it, so the broadcast names the receiver found.
    private void send(String action, String pkg) {
        // The package: URI carries the package name the receiver acts on.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        app.sendBroadcast(intent.setClassName(app, receivers.get(0).activityInfo.name));
        // Idling runs the work the receiver posted, so its notices and dialogs exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fromStore(String pkg) {
        // Marks the package as installed from the store. Packages set up without this call have no
        // installer recorded, which the first test expects to be treated as sideloaded.
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
    }

    private List<Notification> notices() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String target(Notification n) {
        // Reads the activity class from the intent saved inside the notification's PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idles after the click so that the work triggered by the dialog button finishes before
        // the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sideloadedAppRaisesNoticeAndYesLocksIt() throws Exception {
        // No installer is set, so this install counts as sideloaded.
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.side");

        assertEquals(1, notices().size());
        Notification notice = notices().get(0);
        assertTrue(notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("unauthorized Source"));
        // Firing the notice is expected to start GettingStarted, which then asks whether to lock
        // the app.
        notice.contentIntent.send();
        assertEquals(GettingStarted.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(message(ask).startsWith("do you want to lock this App?"));
        click(ask, DialogInterface.BUTTON_POSITIVE);
        // A positive answer has to lock the app in both places: the stored locked-apps list and
        // the static map, with TRUE.
        assertTrue(PrefUtils.getLockedApps(app).contains("com.example.side"));
        assertEquals(Boolean.TRUE, AppLockService.mLockedPackages.get("com.example.side"));
    }

    @Test
    public void storeAppRaisesNoNoticeAndIsAskedOnlyWhileUnlockedAndAlertOn() {
        fromStore("com.example.store");
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.store");
        assertTrue(notices().isEmpty());
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("do you want to lock this App?"));
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PrefUtils.getLockedApps(app).contains("com.example.store"));

        // Counts the dialogs shown so far. The two installs that follow must not add one: the
        // first package is already marked locked, and the second arrives after the new-app alert
        // has been switched off.
        int asked = ShadowDialog.getShownDialogs().size();
        // commit writes synchronously, so the receiver reads the value on the broadcast that
        // follows.
        PrefUtils.appsPrefs(app).edit().putBoolean("com.example.locked", true).commit();
        fromStore("com.example.locked");
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.locked");
        // The alert is switched off only after the locked case, so each of the two installs tests
        // a single condition.
        app.getSharedPreferences(PrefUtils.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_key_new_apps_lock_alert), false).commit();
        fromStore("com.example.quiet");
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.quiet");
        assertEquals(asked, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void leftOverApkOfThePackageIsOfferedAndDeleted() throws Exception {
        // Storage is marked mounted so that the receiver's scan of external storage can take
        // place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File sub = new File(root, "Download");
        File deeper = new File(sub, "old");
        deeper.mkdirs();
        // Sets up four apk files: one at the root, one a folder down, one two folders down, and
        // one for another package. Only the two files within one level are expected to be offered
        // for deletion.
        File atRoot = new File(root, "com.example.gone.apk");
        File oneDown = new File(sub, "com.example.gone-2.apk");
        File twoDown = new File(deeper, "com.example.gone-3.apk");
        File other = new File(root, "com.example.other.apk");
        for (File f : new File[]{atRoot, oneDown, twoDown, other}) {
            assertTrue(f.createNewFile());
        }

        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");

        List<Dialog> offers = ShadowDialog.getShownDialogs();
        assertEquals(2, offers.size());
        for (Dialog offer : offers) {
            assertTrue(message(offer).contains("remove its apk file"));
            // A positive answer to each offer is expected to delete its file.
            click(offer, DialogInterface.BUTTON_POSITIVE);
        }
        assertFalse(atRoot.exists());
        assertFalse(oneDown.exists());
        assertTrue(twoDown.exists());
        assertTrue(other.exists());
    }

    @Test
    public void memoryNoticesAbove75And70Percent() {
        // The alert is switched off and the package comes from the store, so neither a lock
        // question nor a sideload notice competes with the memory notice.
        app.getSharedPreferences(PrefUtils.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_key_new_apps_lock_alert), false).commit();
        fromStore("com.example.app");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Used share = (total − available) / total: with 100 MB total and 24 MB free that is 76%.
        // At 76% the notice is expected to open PhoneBoost, at 75% Junk, and at 70% no notice is
        // expected.
        int[] usedPercent = {76, 75, 70};
        String[] expected = {PhoneBoost.class.getName(), Junk.class.getName(), null};
        for (int i = 0; i < usedPercent.length; i++) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            mi.totalMem = 100 * 1048576L;
            mi.availMem = (100 - usedPercent[i]) * 1048576L;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
            // Clearing the notifications before each round leaves only the notice raised by that
            // round.
            manager.cancelAll();
            send(Intent.ACTION_PACKAGE_ADDED, "com.example.app");
            if (expected[i] == null) {
                assertTrue(notices().isEmpty());
            } else {
                assertEquals(1, notices().size());
                assertEquals(expected[i], target(notices().get(0)));
            }
        }
    }
}
