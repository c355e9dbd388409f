/*
 * Asks for the stored recovery code in an alert that cannot be cancelled. A matching code opens
 * CustomDialogClass so a new lock can be created. A wrong code or "Later" may re-lock the screen
 * through LockService and then closes the activity.
 */
package com.calvitor.chargerbooster.appslock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.LockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

public class DialogActivity extends Activity {
    /**
     * This field is static and replaced on every onCreate; the Ok listener reads it through the
     * class name.
     */
    private static PrefUtils mPrefUtils;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alert);
        mPrefUtils = new PrefUtils(getApplicationContext());
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Enter Recovery Code");
        alert.setMessage("Recovery Code");
        final EditText input = new EditText(this);
        alert.setView(input);
        // Because the alert is not cancelable, back or an outside tap cannot dismiss it; the user
        // has to pick one of the two buttons.
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                String codeString = DialogActivity.mPrefUtils.getString(R.string.pref_key_recovery_code);
                // A null stored code never matches, since equals(null) is false, so that case
                // takes the wrong-code path.
                if (value.equals(codeString)) {
                    // On a match the activity stays open behind the new dialog; it is not finished
                    // here.
                    new CustomDialogClass(DialogActivity.this).show();
                } else {
                    Toast.makeText(DialogActivity.this.getApplicationContext(), "Wrong Recevery Code", Toast.LENGTH_LONG).show();
                    PrefUtils mPrefs = new PrefUtils(DialogActivity.this);
                    // The screen is re-locked only when three things hold: the ScreenLock
                    // preference is on, MainActivityAppslock.callStateIdle is false and
                    // LockService.lockScreenParams is true. The "Later" button repeats the same
                    // check.
                    if (mPrefs.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock) && !MainActivityAppslock.callStateIdle && LockService.lockScreenParams) {
                        LockService.lockScreen(DialogActivity.this);
                    }
                    dialog.cancel();
                    DialogActivity.this.finish();
                }
            }
        });
        alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                PrefUtils mPrefs = new PrefUtils(DialogActivity.this);
                if (mPrefs.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock) && !MainActivityAppslock.callStateIdle && LockService.lockScreenParams) {
                    LockService.lockScreen(DialogActivity.this);
                }
                dialog.cancel();
                DialogActivity.this.finish();
            }
        });
        alert.show();
    }
}
