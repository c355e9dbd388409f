/*
 * Shows the activity_special_permissions layout when created and adds no state, listeners or other
 * logic of its own.
 */
package com.alterel.booster.security.fastcharging;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alterel.booster.security.R;

public class SpecialPermissionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_permissions);
    }
}
