/*
 * A settings screen for the lock. It binds a named shared-preferences file to the preference XML
 * and shows only the category for the current lock type (1 password, 2 pattern, 4 knock lock).
 * Delay, pattern-size and fingerprint edits are checked in onPreferenceChange, and the lock-type
 * row opens CustomDialogClass. Every stored change refreshes the categories and starts
 * AppLockService if it is not running. A picked gallery image can go through the Adobe image
 * editor before its URI is saved as the background, and the system accessibility settings open
 * when MyAccessibilityService is not enabled.
 */
package com.calvitor.chargerbooster.appslock.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.calvitor.chargerbooster.R;
import android.preference.PreferenceActivity;
import com.calvitor.chargerbooster.appslock.lock.AppLockService;
import com.calvitor.chargerbooster.appslock.lock.LockService;
import com.calvitor.chargerbooster.appslock.lock.MyAccessibilityService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.github.ajalt.reprint.core.Reprint;

import java.util.List;

@SuppressLint({"NewApi"})
public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final int IMG_REQ_CODE = 0;
    // This field is static and recreated in each onCreate; the anonymous listeners in
    // onActivityResult reach it through the class name.
    private static PrefUtils mPrefUtils;
    // The editor works on the same file as mPrefs, so its writes also fire
    // onSharedPreferenceChanged while the listener is registered.
    SharedPreferences.Editor mEditor;
    private PreferenceCategory mCatKnockLockPassword;
    private PreferenceCategory mCatNotif;
    private PreferenceCategory mCatPassword;
    private PreferenceCategory mCatPattern;
    private CheckBoxPreference mFingerPrintLock;
    private CheckBoxPreference mLockNewApps;
    private Preference mLockTypePref;
    private EditTextPreference mPatternSize;
    private PreferenceScreen mPrefScreen;
    SharedPreferences mPrefs;
    private Preference mRecoveryPref;
    private CheckBoxPreference mShortExit;
    private EditTextPreference mShortExitTime;
    private CheckBoxPreference mTransparentPref;
    String TAG = "SettingActivity";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefUtils = new PrefUtils(getApplicationContext());
        setTheme(R.style.settings_theme);
        PreferenceManager pm = getPreferenceManager();
        // The name and mode (private) have to be set before addPreferencesFromResource so the
        // XML preferences read and write this file. mPrefs and mEditor are taken afterwards for
        // the same reason.
        pm.setSharedPreferencesName("com.wooll.apps.lock.prefs.default");
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.prefs);
        this.mPrefs = pm.getSharedPreferences();
        this.mEditor = pm.getSharedPreferences().edit();
        // Each lookup below assumes the key exists in R.xml.prefs with the matching preference
        // type; findPreference returns null for a missing key, and later calls on that field would
        // throw.
        this.mShortExitTime = (EditTextPreference) findPreference(getString(R.string.pref_key_delay_time));
        this.mFingerPrintLock = (CheckBoxPreference) findPreference(getString(R.string.pref_key_fingerprint));
        this.mLockNewApps = (CheckBoxPreference) findPreference(getString(R.string.pref_key_new_apps_lock_alert));
        this.mShortExit = (CheckBoxPreference) findPreference(getString(R.string.pref_key_delay_status));
        this.mCatNotif = (PreferenceCategory) findPreference(getString(R.string.pref_key_cat_notification));
        this.mTransparentPref = (CheckBoxPreference) findPreference(getString(R.string.pref_key_hide_notification_icon));
        this.mLockTypePref = findPreference(getString(R.string.pref_key_lock_type));
        this.mPrefScreen = (PreferenceScreen) findPreference(getString(R.string.pref_key_screen));
        this.mCatPassword = (PreferenceCategory) findPreference(getString(R.string.pref_key_cat_password));
        this.mCatKnockLockPassword = (PreferenceCategory) findPreference(getString(R.string.pref_key_cat_knocklock_password));
        this.mCatPattern = (PreferenceCategory) findPreference(getString(R.string.pref_key_cat_pattern));
        this.mRecoveryPref = findPreference(getString(R.string.pref_key_recovery_code));
        this.mPatternSize = (EditTextPreference) findPreference(getString(R.string.pref_key_pattern_size));
        // initialize uses the fields above, so it has to run after all the findPreference calls.
        initialize();
        getListView().setBackgroundColor(0);
        getListView().setCacheColorHint(0);
        // Fingerprint can be toggled only on API 17 or higher when Reprint reports hardware;
        // otherwise the checkbox stays visible but disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Reprint.isHardwarePresent()) {
            this.mFingerPrintLock.setEnabled(true);
        } else {
            this.mFingerPrintLock.setEnabled(false);
        }
        // This colour replaces the 0 set above, so the list ends up dark blue, rgb(4, 26, 55).
        getListView().setBackgroundColor(Color.rgb(4, 26, 55));
    }

    protected void initialize() {
        showCategory();
        // Registered here and unregistered in onDestroy; between the two, every write to the file,
        // including this class's own, reaches onSharedPreferenceChanged.
        this.mPrefs.registerOnSharedPreferenceChangeListener(this);
        this.mShortExitTime.setOnPreferenceChangeListener(this);
        this.mPatternSize.setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_key_background)).setOnPreferenceChangeListener(this);
        this.mFingerPrintLock.setOnPreferenceChangeListener(this);
        this.mLockTypePref.setOnPreferenceClickListener(this);
        // Below API 16 the hide-notification-icon option is removed from the notification
        // category.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.mCatNotif.removePreference(this.mTransparentPref);
        }
        String code = mPrefUtils.getString(R.string.pref_key_recovery_code);
        String recoveryNumber = mPrefUtils.getString(R.string.pref_key_recovery_number);
        String defNumber = "+920000000000";
        // The toast asking for a number appears only while the saved number still equals
        // defNumber; a null number skips it.
        if (recoveryNumber != null && recoveryNumber.equals(defNumber)) {
            Toast.makeText(this, "Save Your Mobile Number to get Alerts when someone try to Unlock without your permission or To get your Recovery Code", Toast.LENGTH_LONG).show();
        }
        if (code != null) {
            // The stored recovery code is formatted into the summary string; with no stored code,
            // the summary from the XML stays.
            this.mRecoveryPref.setSummary(String.format(getString(R.string.pref_desc_recovery_code), code));
        }
        setupMessagesAndViews();
        // This check runs on every creation of the screen, so the system accessibility settings
        // open each time the service is not enabled.
        if (!isAccessibilitySettingsOn(this)) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    // Returning true lets the preference save newValue, and returning false rejects it; the
    // pattern-size case, the unsupported-fingerprint case and a delay with leading zeros rely on
    // returning false.
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d("prefs", "Preference change! " + preference.getKey());
        String key = preference.getKey();
        String keyDelayTime = getString(R.string.pref_key_delay_time);
        String background = getString(R.string.pref_key_background);
        String patternSize = getString(R.string.pref_key_pattern_size);
        String fingerprintkey = getString(R.string.pref_key_fingerprint);
        if (key.equals(keyDelayTime)) {
            String newTime = (String) newValue;
            if (newTime.length() == 0) {
            }
            // The default is true, so text that is not a number, including empty text, is treated
            // like zero.
            boolean isZero = true;
            try {
                isZero = Long.parseLong(newTime) == 0;
            } catch (NumberFormatException e) {
            }
            // A zero delay turns the short-exit option off both on screen and in the file. commit
            // is used only below API 9, where apply does not exist.
            if (isZero) {
                this.mShortExit.setChecked(false);
                this.mEditor.putBoolean(getString(R.string.pref_key_delay_status), false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    this.mEditor.commit();
                } else {
                    this.mEditor.apply();
                }
            } else {
                // Store the delay without leading zeros
                String res = String.valueOf(Long.parseLong(newTime));
                // For example, "007" parses to 7, so "7" is written, while "7" already matches and
                // nothing extra is written.
                if (!newTime.equals(res)) {
                    this.mEditor.putString(getString(R.string.pref_key_delay_time), res);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                        this.mEditor.commit();
                    } else {
                        this.mEditor.apply();
                    }
                    // The field shows "7" too; returning true would save "007" over it.
                    this.mShortExitTime.setText(res);
                    return false;
                }
            }
        } else if (key.equals(background)) {
            Log.d("", "newValue:" + newValue);
            if (newValue.equals(getString(R.string.pref_val_bg_gallery))) {
                backgroundFromGallery();
            }
        } else if (key.equals(patternSize)) {
            int newPatternWidth;
            try {
                // Input that is not a number falls back to R.string.pref_def_pattern_size; for
                // example, "abc" uses that default width.
                newPatternWidth = Integer.parseInt((String) newValue);
            } catch (Exception e) {
                newPatternWidth = Integer.parseInt(getString(R.string.pref_def_pattern_size));
            }
            // Instead of saving, this opens pattern creation (type 2) at the new width and returns
            // false, so the stored size is not changed here.
            LockService.showCreate(this, 2, newPatternWidth);
            return false;
        } else if (key.equals(fingerprintkey)) {
            // Both checks reject the change and leave the checkbox as it was, with a short toast
            // explaining why.
            if (!Reprint.isHardwarePresent()) {
                Toast.makeText(this, "Device doesn't support fingerprint authentication", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!Reprint.hasFingerprintRegistered()) {
                Toast.makeText(this, "Please add at-least one of your finger in Setting and FingerPrint or Security Setting to authenticate with", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The stored flag is flipped from its current value, read through mPrefUtils, rather
            // than taken from newValue.
            if (mPrefUtils.getBoolean(R.string.pref_key_fingerprint, R.bool.pref_def_fingerprint)) {
                this.mFingerPrintLock.setChecked(false);
                this.mEditor.putBoolean(getString(R.string.pref_key_fingerprint), false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    this.mEditor.commit();
                } else {
                    this.mEditor.apply();
                }
            } else {
                this.mFingerPrintLock.setChecked(true);
                this.mEditor.putBoolean(getString(R.string.pref_key_fingerprint), true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                    this.mEditor.commit();
                } else {
                    this.mEditor.apply();
                }
                boolean mServiceRunning = AppLockService.isRunning(this);
                PrefUtils locksPref = new PrefUtils(this);
                // AppLockService is started only when it is not running and at least one of
                // ScreenLock or AppsLock is enabled; with both off it is left stopped.
                if (!(mServiceRunning || (!locksPref.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock) && !locksPref.getBoolean(R.string.pref_key_AppsLock, R.bool.pref_def_AppsLock)))) {
                    AppLockService.start(this);
                }
            }
        }
        return true;
    }

    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Keeps mPrefs pointing at the instance that reported the change.
        this.mPrefs = sp;
        Log.d("", "SharedPreference changed on disk (key=" + key + ")");
        // Reloads the pattern-size field's text from the file, so a size written elsewhere shows
        // in the field.
        if (key.equals(this.mPatternSize.getKey())) {
            this.mPatternSize.setText(sp.getString(key, null));
        }
        setupMessagesAndViews();
        Log.d("", "restating service");
        // A change to any key starts AppLockService if it is not running; unlike the fingerprint
        // path, this does not check the lock toggles.
        boolean mServiceRunning = AppLockService.isRunning(this);
        if (!mServiceRunning) {
            AppLockService.start(this);
        }
    }

    private void setupMessagesAndViews() {
        showCategory();
    }

    // Exactly one of the three categories is shown: the other two are removed and the matching one
    // is added. A type other than 1, 2 or 4 leaves the screen unchanged.
    private void showCategory() {
        if (mPrefUtils.getCurrentLockTypeInt() == 1) {
            this.mLockTypePref.setSummary(R.string.pref_list_lock_type_password);
            this.mPrefScreen.removePreference(this.mCatPattern);
            this.mPrefScreen.removePreference(this.mCatKnockLockPassword);
            this.mPrefScreen.addPreference(this.mCatPassword);
        } else if (mPrefUtils.getCurrentLockTypeInt() == 2) {
            this.mLockTypePref.setSummary(R.string.pref_list_lock_type_pattern);
            this.mPrefScreen.removePreference(this.mCatPassword);
            this.mPrefScreen.removePreference(this.mCatKnockLockPassword);
            this.mPrefScreen.addPreference(this.mCatPattern);
        } else if (mPrefUtils.getCurrentLockTypeInt() == 4) {
            this.mLockTypePref.setSummary(R.string.pref_list_lock_type_knocklock_password);
            this.mPrefScreen.removePreference(this.mCatPassword);
            this.mPrefScreen.removePreference(this.mCatPattern);
            this.mPrefScreen.addPreference(this.mCatKnockLockPassword);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initialize, so the listener stops firing for this
        // finished activity.
        this.mPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        String lockType = getString(R.string.pref_key_lock_type);
        String patternSize = getString(R.string.pref_key_pattern_size);
        // Returning false keeps the default click handling. The lock-type row opens
        // CustomDialogClass, where a choice calls LockService.showCreate.
        if (key.equals(lockType)) {
            new CustomDialogClass(this).show();
        } else if (key.equals(patternSize)) {
            this.mPatternSize.setText(this.mPrefs.getString(patternSize, null));
        }
        return false;
    }

    private void backgroundFromGallery() {
        Log.d("", "bg");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // With PackageManager.MATCH_DEFAULT_ONLY, only activities that accept the default
        // category count; if there are none, a toast is shown instead.
        List<ResolveInfo> ris = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ris.size() > 0) {
            // Request code IMG_REQ_CODE is handled in onActivityResult.
            startActivityForResult(Intent.createChooser(intent, null), IMG_REQ_CODE);
        } else {
            Toast.makeText(this, "Error - No gallery app(?)", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "onActivityResult");
        // Request IMG_REQ_CODE is the gallery pick and request 1 is the image editor; only
        // RESULT_OK counts, so cancelled results are ignored.
        if (requestCode == IMG_REQ_CODE && resultCode == RESULT_OK) {
            final String image = data.getData().toString();
            if (image != null) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.Theme_Sphinx);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
                alertDialog.setTitle("Customize Background");
                alertDialog.setMessage("Do you Want to Customize Background?");
                // "Yes" sends the picked image to the Adobe editor under request 1; "No" saves the
                // picked URI as the background at once.
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertdialog, int which) {
                        alertdialog.cancel();
                        Uri imageUri = Uri.parse(image);
                        Intent imageEditorIntent = new AdobeImageIntent.Builder(SettingActivity.this).setData(imageUri).build();
                        SettingActivity.this.startActivityForResult(imageEditorIntent, 1);
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertdialog, int which) {
                        alertdialog.cancel();
                        SettingActivity.mPrefUtils.put(R.string.pref_key_background, image).apply();
                        Toast.makeText(SettingActivity.this, R.string.background_changed, Toast.LENGTH_SHORT).show();
                    }
                });
                alertDialog.create().show();
            } else {
                Toast.makeText(this, "nothing selected", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The editor returns its result URI in the "extra-output-uri" extra, and that URI
            // string becomes the background.
            Uri editedImageUri = (Uri) data.getParcelableExtra("extra-output-uri");
            mPrefUtils.put(R.string.pref_key_background, editedImageUri.toString()).apply();
            Toast.makeText(this, R.string.background_changed, Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Checks whether MyAccessibilityService is listed among the enabled accessibility services
    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        // This matches the form of entries in the enabled-services setting: package name, a slash,
        // then the canonical class name.
        String service = getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            // If the setting is absent, the value stays 0 and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(this.TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(this.TAG, "Error finding setting, default accessibility to not found: " + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        String accessibilityService;
        if (accessibilityEnabled == 1) {
            Log.v(this.TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
            // The setting is a colon-separated list, such as "pkgA/ServiceA:pkgB/ServiceB". Each
            // entry is compared to service ignoring case, returning true on the first match and
            // false when the list runs out or the setting is null.
            String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                do {
                    if (!mStringColonSplitter.hasNext()) {
                        return false;
                    }
                    accessibilityService = mStringColonSplitter.next();
                    Log.v(this.TAG, "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                } while (!accessibilityService.equalsIgnoreCase(service));
                Log.v(this.TAG, "We've found the correct setting - accessibility is switched on!");
                return true;
            }
        } else {
            Log.v(this.TAG, "***ACCESSIBILITY IS DISABLED***");
        }
        return false;
    }
}
