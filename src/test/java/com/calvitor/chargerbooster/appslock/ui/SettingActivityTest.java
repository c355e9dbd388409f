/*
 * Robolectric tests of SettingActivity's preference screen; setUp gives each test a fresh activity
 * and its PrefUtils.PREFS_FILE preferences. The tests call a preference's click or change listener
 * directly through pref and change, then use the LockServiceTest helpers to finish the LockService
 * creation view the listener asked for. They check that the lock-type dialog and pattern size both
 * lead to lock creation, and that the shown categories follow the stored lock type. They also
 * check delay-time normalisation, the recovery summary and first-run toast, and storing a gallery
 * background directly or after an editor.
 */
package com.calvitor.chargerbooster.appslock.ui;

import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.cells;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.enter;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.nextStarted;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.runNext;
import static com.calvitor.chargerbooster.appslock.lock.LockServiceTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.View;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity mActivity;
    private SharedPreferences mPrefs;

    @Before
    public void setUp() {
        mActivity = Robolectric.setupActivity(SettingActivity.class);
        mPrefs = mActivity.getSharedPreferences(PrefUtils.PREFS_FILE, 0);
    }

    private Preference pref(int key) {
        // Returns null when no preference has that key; assertCategories relies on this to tell
        // that a category was removed.
        return mActivity.findPreference(mActivity.getString(key));
    }

    private boolean change(int key, Object value) {
        // Calls the listener as the framework would and returns its answer. False means the
        // framework itself would not save the value, so anything stored comes from the listener.
        return pref(key).getOnPreferenceChangeListener().onPreferenceChange(pref(key), value);
    }

    private void assertCategories(boolean password, boolean pattern, boolean knock) {
        assertEquals(password, pref(R.string.pref_key_cat_password) != null);
        assertEquals(pattern, pref(R.string.pref_key_cat_pattern) != null);
        assertEquals(knock, pref(R.string.pref_key_cat_knocklock_password) != null);
    }

    @Test
    public void lockTypeDialogCreatesTheChosenLockAndTheScreenFollowsIt() {
        // Starting the activity also starts the accessibility settings screen, and this read takes
        // it off the started-activity queue. With no lock type stored, all three categories are
        // shown.
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(mActivity).getNextStartedActivity().getAction());
        assertCategories(true, true, true);
        pref(R.string.pref_key_lock_type).getOnPreferenceClickListener().onPreferenceClick(pref(R.string.pref_key_lock_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass);
        // Choosing knock lock closes the dialog and asks LockService for the 2 by 2 creation view.
        dialog.findViewById(R.id.btn_KnockLock).performClick();
        assertFalse(dialog.isShowing());
        View knock = runNext();
        assertEquals(4, cells(knock));
        enter(knock, "0123");
        // Once the code is entered, the summary and categories switch to knock lock and
        // AppLockService is started.
        assertEquals(mActivity.getString(R.string.pref_list_lock_type_knocklock_password), pref(R.string.pref_key_lock_type).getSummary());
        assertCategories(false, false, true);
        assertNotNull(nextStarted(AppLockService.class));
        // Writing type "1" straight to the preferences leaves only the password category, so the
        // categories follow the stored type and not just the dialog.
        new PrefUtils(mActivity).put(R.string.pref_key_lock_type, "1").apply();
        assertCategories(true, false, false);
    }

    @Test
    public void patternSizeOpensPatternCreationAndShowsTheCreatedWidth() {
        // A non-number is refused, yet pattern creation still opens at 3 by 3 (9 cells); cancel
        // removes it without storing anything.
        assertFalse(change(R.string.pref_key_pattern_size, "abc"));
        View fallback = runNext();
        assertEquals(9, cells(fallback));
        fallback.findViewById(R.id.lock_cancel).performClick();
        assertFalse(showing(fallback));
        // "4" is refused as well, but the listener opens a 4 by 4 creation view. Only entering a
        // pattern stores size "4", lock type 2 and the pattern category.
        assertFalse(change(R.string.pref_key_pattern_size, "4"));
        View pattern = runNext();
        assertEquals(16, cells(pattern));
        // On width 4, "0159" taps (0,0), (0,1), (1,1) and (2,1).
        enter(pattern, "0159");
        assertEquals("4", ((EditTextPreference) pref(R.string.pref_key_pattern_size)).getText());
        assertEquals(2, new PrefUtils(mActivity).getCurrentLockTypeInt());
        assertCategories(false, true, false);
    }

    @Test
    public void delayTimeIsStoredWithoutLeadingZerosAndZeroTurnsShortExitOff() {
        CheckBoxPreference shortExit = (CheckBoxPreference) pref(R.string.pref_key_delay_status);
        shortExit.setChecked(true);
        // "007" is refused as a return value, but the listener itself stores "7" and leaves short
        // exit checked.
        assertFalse(change(R.string.pref_key_delay_time, "007"));
        assertEquals("7", mPrefs.getString(mActivity.getString(R.string.pref_key_delay_time), null));
        assertTrue(shortExit.isChecked());
        // "0" is accepted, and it unchecks the delay-status box and stores false for it.
        assertTrue(change(R.string.pref_key_delay_time, "0"));
        assertFalse(shortExit.isChecked());
        assertFalse(mPrefs.getBoolean(mActivity.getString(R.string.pref_key_delay_status), true));
    }

    @Test
    public void recoverySummaryShowsTheStoredCode() {
        // With no code stored, the summary is the default resource text, and startup shows a toast
        // asking the user to save a mobile number.
        assertEquals(mActivity.getString(R.string.lock_pref_recovery_code_summary), pref(R.string.pref_key_recovery_code).getSummary());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save Your Mobile Number"));
        mPrefs.edit().putString(mActivity.getString(R.string.pref_key_recovery_code), "4321").apply();
        // A new activity reads the stored code into the summary.
        mActivity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("Your recovery code is 4321", pref(R.string.pref_key_recovery_code).getSummary());
    }

    @Test
    public void galleryBackgroundIsPickedAndStoredAsIsOrThroughTheEditor() {
        // The fingerprint listener refuses true.
        assertFalse(change(R.string.pref_key_fingerprint, true));
        assertTrue(change(R.string.pref_key_background, mActivity.getString(R.string.pref_val_bg_gallery)));
        assertEquals("Error - No gallery app(?)", ShadowToast.getTextOfLatestToast());
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Pick";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.PICK").setType("image/*"), gallery);
        shadowOf(mActivity).getNextStartedActivity();

        // The loop runs twice. The negative button stores the picked Uri as it is; the positive
        // button opens an editor on it and stores the Uri the editor returns in
        // "extra-output-uri". Both paths end with the background_changed toast.
        for (boolean edit : new boolean[]{false, true}) {
            change(R.string.pref_key_background, mActivity.getString(R.string.pref_val_bg_gallery));
            Intent chooser = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("android.intent.action.PICK", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(mActivity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
            ShadowAlertDialog.getLatestAlertDialog().getButton(edit ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // Idling runs whatever the dialog click posted before the editor start or the stored
            // value is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (edit) {
                Intent editor = shadowOf(mActivity).getNextStartedActivity();
                assertEquals(Uri.parse("content://media/7"), editor.getData());
                shadowOf(mActivity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", Uri.parse("content://edited/8")));
            }
            assertEquals(edit ? "content://edited/8" : "content://media/7", new PrefUtils(mActivity).getString(R.string.pref_key_background));
            assertEquals(mActivity.getString(R.string.background_changed), ShadowToast.getTextOfLatestToast());
        }
    }
}
