/*
 * Robolectric tests of AppManagerActivity, the app list in which rows are marked for uninstall.
 * Before each test, one launcher entry for PKG is registered with the shadow package manager so
 * that the activity lists it. tapNotes finds and clicks that row, and marked reads the mark back
 * from PrefUtils.uninsappsPrefs. The tests show that a tap toggles both the row's check drawable
 * and the stored flag, and that the mark carries over to a new activity instance. They also show
 * that the uninstall button sends one uninstall request for the marked package, finishes the
 * activity and clears the mark.
 */
package com.calvitor.chargerbooster.appslock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.appselect.AppManagerListEliment;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private static final String PKG = "com.example.notes";

    @Before
    public void addLaunchableApp() {
        // The entry is registered for the MAIN/LAUNCHER intent, so it is what a launcher query on
        // the shadow package manager returns. Both activityInfo and its applicationInfo name PKG,
        // and nonLocalizedLabel gives the row a label without any string resource.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PKG;
        ri.activityInfo.name = PKG + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = PKG;
        ri.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    private static AppManagerActivity start() {
        // setup() runs the activity through create, start and resume, so the list is filled before
        // a test reads it. Each call builds a new instance, while stored marks stay in the same
        // application's preferences.
        return Robolectric.buildActivity(AppManagerActivity.class).setup().get();
    }

    // Taps the row of PKG and returns its check mark.
    private static ImageView tapNotes(AppManagerActivity activity) {
        // The row is found by packageName rather than by a fixed position, because the list also
        // holds other apps, including this app itself.
        ListView list = (ListView) activity.findViewById(R.id.lvAppList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (PKG.equals(((AppManagerListEliment) list.getAdapter().getItem(i)).packageName)) {
                // A null convertView makes the adapter inflate a fresh row. That row is passed to
                // performItemClick, and its check ImageView is returned so the caller can read the
                // drawable the click set.
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, i);
                return (ImageView) row.findViewById(R.id.applist_item_check);
            }
        }
        // Reached only when no adapter item carries PKG, which means the launcher entry from the
        // @Before method was not listed.
        throw new AssertionError(PKG + " is not listed");
    }

    private static boolean marked() {
        // The default of false makes a package with no stored entry count as unmarked.
        return PrefUtils.uninsappsPrefs(RuntimeEnvironment.getApplication()).getBoolean(PKG, false);
    }

    @Test
    public void markedAppIsSentToTheUninstaller() {
        AppManagerActivity activity = start();
        ImageView check = tapNotes(activity);
        assertEquals(R.drawable.checkbutton, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertTrue(marked());

        // The uninstall button turns each marked package into an ACTION_UNINSTALL_PACKAGE intent
        // whose data is "package:" plus the package name.
        activity.findViewById(R.id.uninstallbtn).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + PKG, uninstall.getDataString());
        // The app itself is listed too, but unmarked: no second request.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertFalse(marked());
    }

    @Test
    public void markSurvivesRestartAndSecondTapClearsIt() {
        // A tap on one instance and then a tap on a second, new instance: the second reads the
        // stored mark, so its tap clears it and shows the uncheck drawable.
        tapNotes(start());
        ImageView check = tapNotes(start());
        assertEquals(R.drawable.uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertFalse(marked());

        // A third instance marks PKG again, and a fourth, untouched instance is inspected to see
        // how the stored mark is drawn on a fresh start.
        tapNotes(start());
        ListView list = (ListView) start().findViewById(R.id.lvAppList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppManagerListEliment item = (AppManagerListEliment) list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            int mark = shadowOf(((ImageView) row.findViewById(R.id.applist_item_check)).getDrawable()).getCreatedFromResId();
            // For every row, checked must be true exactly when the package is PKG, and the row's
            // drawable must agree with checked.
            assertEquals(PKG.equals(item.packageName), item.checked);
            assertEquals(item.checked ? R.drawable.checkbutton : R.drawable.uncheck, mark);
        }
    }
}
