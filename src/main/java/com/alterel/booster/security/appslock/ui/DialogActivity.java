/*
 * Asks for a recovery code in an alert shown over the activity's own layout and compares it with
 * the code saved under the recovery-code preference. On a match it opens CustomDialogClass so that
 * a new lock type can be chosen. A wrong code and the Later button end the same way. The screen
 * lock is re-applied through LockService.lockScreen when the screen-lock preference is on,
 * MainActivityAppslock.callStateIdle is false and LockService.lockScreenParams is true, and then
 * the activity finishes.
 */
package com.alterel.booster.security.appslock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.lock.LockService;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.calvitor.chargerbooster.appslock.ui.MainActivityAppslock;

public class DialogActivity extends Activity {
    /**
     * This field is static, so each onCreate replaces it and every instance shares it; the button
     * listeners read it only after onCreate has set it.
     */
    private static PrefUtils mPrefUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_alert);

        mPrefUtils = new PrefUtils(getApplicationContext());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Enter Recovery Code");
        alert.setMessage("Recovery Code");

        final EditText input = new EditText(this);
        alert.setView(input);
        // Back or a tap outside cannot dismiss the alert, so the user must press one of its two
        // buttons.
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String value = input.getText().toString();
                String codeString = mPrefUtils.getString(R.string.pref_key_recovery_code);
                if (value.equals(codeString)) {
                    // On success the activity is not finished here; the lock-type dialog opens
                    // over it and dismisses itself after a choice.
                    CustomDialogClass lockTypeDialog = new CustomDialogClass(DialogActivity.this);
                    lockTypeDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(),"Wrong Recevery Code",Toast.LENGTH_LONG).show();
                    PrefUtils appsLockOrScreenLockPref = new PrefUtils(DialogActivity.this);
                    boolean activate = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock);
                    // This is the same three-part check as the Later button, so a wrong code
                    // leaves the device in the same state as postponing.
                    if (activate && !MainActivityAppslock.callStateIdle && LockService.lockScreenParams) {
                        LockService.lockScreen(DialogActivity.this);
                    }
                    // The alert is closed before finish so that it does not stay attached to a
                    // window that is going away.
                    dialog.cancel();
                    DialogActivity.this.finish();

                }

            }
        });

        alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                PrefUtils appsLockOrScreenLockPref = new PrefUtils(DialogActivity.this);
                boolean activate = appsLockOrScreenLockPref.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock);
                if (activate && !MainActivityAppslock.callStateIdle && LockService.lockScreenParams) {
                    LockService.lockScreen(DialogActivity.this);
                }
                dialog.cancel();
                DialogActivity.this.finish();
            }
        });

        alert.show();
    }
}
