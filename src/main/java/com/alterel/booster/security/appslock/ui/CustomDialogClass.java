/*
 * Shows a title-less dialog with three buttons for choosing which kind of lock to create. A click
 * hands a numeric type to LockService.showCreate, together with the context given to the
 * constructor, and then closes the dialog. The buttons are only looked up and wired in onCreate,
 * so the button fields stay null until the dialog is first shown.
 */
package com.alterel.booster.security.appslock.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.lock.LockService;

public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public Context context;
    public Dialog d;
    public Button btn_password, btn_pattern, btn_KnockLock;
    private int type;

    public CustomDialogClass(Context cntxt) {
        super(cntxt);
        this.context = cntxt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        btn_password = (Button) findViewById(R.id.btn_password);
        btn_pattern = (Button) findViewById(R.id.btn_pattern);
        btn_KnockLock = (Button) findViewById(R.id.btn_KnockLock);
        btn_password.setOnClickListener(this);
        btn_pattern.setOnClickListener(this);
        btn_KnockLock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Password maps to 1, pattern to 2 and KnockLock to 4; the value is stored in the type
        // field but is read only by the call that follows it.
        switch (v.getId()) {
            case R.id.btn_password:
                try {
                    type = 1;
                    LockService.showCreate(context,type);
                } catch (Exception e) {
                    // A failure in showCreate is only printed, and the dialog still closes below.
                    e.printStackTrace();
                }

                break;
            case R.id.btn_pattern:
                try {
                    type = 2;
                    LockService.showCreate(context,type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_KnockLock:
                try {
                    type = 4;
                    LockService.showCreate(context,type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
        // Runs after every click, including ids not matched above, so the dialog does not stay
        // open after a tap.
        dismiss();
    }
}
