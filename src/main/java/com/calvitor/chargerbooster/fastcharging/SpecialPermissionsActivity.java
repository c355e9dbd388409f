/*
 * Inflates the special-permissions layout when created and does nothing more; it holds no state
 * and handles no input in code.
 */
package com.calvitor.chargerbooster.fastcharging;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvitor.chargerbooster.R;

/**
 * Activity For Requesting Special User Permissions
 * */
public class SpecialPermissionsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_permissions);
    }


}
