/*
 * Shows the disclosure screen; its "never" button stores a flag through Preferences, and
 * SplashActivity checks that flag to decide whether to open this screen again.
 */
package com.alterel.booster.security.gallerylocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.gallerylocker.Preferences;

public class DisclosureGalleryLocker extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure_gallery_locker);
    }

    public void onBtnClick(View v) {

        switch (v.getId()) {

            case R.id.btnNever:
                Preferences.setShow(this,true);
                finish();
                break;
            // Closes without storing anything, leaving the flag that SplashActivity checks as it
            // was.
            case R.id.btnOk:
                finish();
                break;
        }
    }

}
