/*
 * A dialog that offers three lock types. Each button passes a numeric type to
 * LockService.showCreate: 1 for password, 2 for pattern and 4 for knock lock. The dialog closes
 * after any click.
 */
package com.calvitor.chargerbooster.appslock.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.lock.LockService;

public class CustomDialogClass extends Dialog implements View.OnClickListener {
    public Button btn_KnockLock;
    public Context context;
    public Dialog d;
    public Button btn_pattern;
    private int type;
    public Button btn_password;

    public CustomDialogClass(Context c) {
        super(c);
        this.context = c;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE has to be requested before setContentView, or
        // the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // The btn_password button selects type 1 and the btn_pattern button selects type 2.
        this.btn_password = (Button) findViewById(R.id.btn_password);
        this.btn_pattern = (Button) findViewById(R.id.btn_pattern);
        this.btn_KnockLock = (Button) findViewById(R.id.btn_KnockLock);
        this.btn_password.setOnClickListener(this);
        this.btn_pattern.setOnClickListener(this);
        this.btn_KnockLock.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_KnockLock:
                // A failure from showCreate is only printed; the dialog is still dismissed below,
                // so the user sees no error.
                try {
                    this.type = 4;
                    LockService.showCreate(this.context, this.type);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.btn_pattern:
                try {
                    this.type = 2;
                    LockService.showCreate(this.context, this.type);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.btn_password:
                try {
                    this.type = 1;
                    LockService.showCreate(this.context, this.type);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        // This runs for every click, including ids that none of the cases above match.
        dismiss();
    }
}
