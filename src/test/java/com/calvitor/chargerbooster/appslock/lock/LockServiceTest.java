/*
 * Robolectric tests of LockService, which shows lock views by adding them to the window manager
 * and hands a successful unlock to AppLockService. Its public static helpers are reused by other
 * test classes. nextStarted drains the application's started-service queue up to the next start of
 * a given class, and runNext runs that start on a newly built LockService and returns the view it
 * added. enter types a password or taps grid cells, then presses OK. The tests create each lock
 * type and unlock with it, show the screen lock with time, date and background, and check the
 * forgot path and the case with no lock stored.
 */
package com.calvitor.chargerbooster.appslock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.ui.DialogActivity;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // lockScreenParams is static, so it is set to false before each test; the screen-lock
        // tests then assert when it turns true and back to false.
        LockService.lockScreenParams = false;
    }

    // The next service start for the class, skipping others.
    public static Intent nextStarted(Class<?> service) {
        Intent intent;
        // Starts of other services are read and discarded along the way, so later calls no longer
        // see them; the loop returns null once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static List<View> views() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager records every view added and not yet removed, which is how
        // showing() tells whether a lock view is still up.
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    // Runs the LockService start that the code asked for last; returns the view it shows, or null.
    public static View runNext() {
        Intent intent = nextStarted(LockService.class);
        // Fails the test when nothing has asked for a LockService start since the queue was last
        // drained.
        assertNotNull(intent);
        int before = views().size();
        Robolectric.buildService(LockService.class, intent).create().startCommand(0, 1);
        // Comparing the view count before and after startCommand tells whether the service added a
        // view, and the newest one is last. For example, 0 views before and 1 after returns
        // views().get(0); an equal count returns null.
        return views().size() > before ? views().get(views().size() - 1) : null;
    }

    public static boolean showing(View view) {
        return views().contains(view);
    }

    public static int cells(View view) {
        ViewGroup grid = (ViewGroup) view.findViewById(R.id.lock_grid);
        // The cell count is the number of rows times the children of the first row, so every row
        // is taken to be as wide as the first. A 3 by 3 pattern gives 3 × 3 = 9, and the password
        // layout, with an empty grid, gives 0.
        return grid.getChildCount() == 0 ? 0 : grid.getChildCount() * ((ViewGroup) grid.getChildAt(0)).getChildCount();
    }

    // Types a password or taps the grid cells named by the digits, then OK.
    public static void enter(View view, String code) {
        EditText password = (EditText) view.findViewById(R.id.lock_password);
        // A visible password field marks password mode; otherwise the code is entered as taps on
        // the grid.
        if (password.getVisibility() == View.VISIBLE) {
            password.setText(code);
        } else {
            ViewGroup grid = (ViewGroup) view.findViewById(R.id.lock_grid);
            // The row count stands in for the width, so the grid is assumed square. Digit d goes
            // to row d / width and column d % width; "0148" on a width of 3 taps (0,0), (0,1),
            // (1,1), (2,2).
            int width = grid.getChildCount();
            for (char c : code.toCharArray()) {
                ((ViewGroup) grid.getChildAt((c - '0') / width)).getChildAt((c - '0') % width).performClick();
            }
        }
        view.findViewById(R.id.lock_ok).performClick();
    }

    public static void storeLock(Context context, String password) {
        // Stores the password together with lock type "1", the type that password creation itself
        // stores, so lockScreen has a lock to show without going through creation first.
        new PrefUtils(context).put(R.string.pref_key_password, password)
                .putString(context.getString(R.string.pref_key_lock_type), "1").apply();
    }

    /**
     * Creating: empty input keeps the creation view up, the real code removes it and stores the
     * type. Unlocking for a package: a wrong code shows the custom toast, keeps the view and
     * starts no AppLockService; the right code removes the view and starts AppLockService with
     * EXTRA_UNLOCKED naming the package.
     */
    private void createThenUnlockApp(int type, int cellCount, String code, String wrong) {
        LockService.showCreate(app, type);
        View create = runNext();
        assertEquals(cellCount, cells(create));
        enter(create, "");
        assertTrue(showing(create));
        enter(create, code);
        assertFalse(showing(create));
        assertEquals(type, new PrefUtils(app).getCurrentLockTypeInt());

        LockService.showUnlock(app, "com.example.locked");
        View unlock = runNext();
        enter(unlock, wrong);
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.lock_wrong_code), R.id.textView1));
        assertTrue(showing(unlock));
        assertNull(nextStarted(AppLockService.class));
        enter(unlock, code);
        assertFalse(showing(unlock));
        assertEquals("com.example.locked", nextStarted(AppLockService.class).getStringExtra(AppLockService.EXTRA_UNLOCKED));
    }

    @Test
    public void passwordIsCreatedThenPassesAndAWrongOneIsRefused() {
        // Type 1 is the password lock; it has no grid cells, so cells() returns 0.
        createThenUnlockApp(1, 0, "2580", "2581");
    }

    @Test
    public void patternIsTappedInOrderOnTheStoredWidth() {
        // The wrong pattern holds the same cells in a different order, so it must be refused as an
        // ordered sequence. Creation also stores the pattern size "3", matching the 9 cells.
        createThenUnlockApp(2, 9, "0148", "0184");
        assertEquals("3", new PrefUtils(app).getString(R.string.pref_key_pattern_size));
    }

    @Test
    public void knockCodeIsTappedInOrderOnTwoByTwo() {
        // Type 4 is entered on a 2 by 2 grid, and again the wrong code differs only in order.
        createThenUnlockApp(4, 4, "0312", "0321");
    }

    @Test
    public void screenLockShowsTimeDateAndBackgroundUntilTheRightCode() {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A few bytes are registered for the picked Uri so that the content resolver can open it
        // when the service loads the background.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        storeLock(app, "2580");
        new PrefUtils(app).put(R.string.pref_key_background, picked.toString()).apply();
        LockService.lockScreen(app);
        View view = runNext();
        assertTrue(LockService.lockScreenParams);
        // The time must be two digits, a colon and two digits; the date must be a three-letter
        // word, a comma, a one- or two-digit day and a word.
        assertTrue(((TextView) view.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) view.findViewById(R.id.tvDate)).getText().toString().matches("\\w{3}, \\d{1,2} \\w+"));
        assertNotNull(((ImageView) view.findViewById(R.id.lock_background)).getDrawable());
        // A wrong code leaves the lock up and lockScreenParams still true.
        enter(view, "0000");
        assertTrue(LockService.lockScreenParams);
        enter(view, "2580");
        assertFalse(showing(view));
        assertFalse(LockService.lockScreenParams);
    }

    @Test
    public void forgotHidesTheLockAndOpensTheRecoveryDialog() {
        storeLock(app, "2580");
        LockService.lockScreen(app);
        View view = runNext();
        // Forgot removes the view but leaves lockScreenParams true, and it starts DialogActivity
        // from the application context.
        view.findViewById(R.id.lock_forgot).performClick();
        assertFalse(showing(view));
        assertTrue(LockService.lockScreenParams);
        assertEquals(DialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingLocksBeforeALockIsCreated() {
        // With no lock stored, lockScreen still asks for a LockService start, since runNext
        // asserts there is one, but that start adds no view and leaves the flag false.
        LockService.lockScreen(app);
        assertNull(runNext());
        assertFalse(LockService.lockScreenParams);
    }
}
