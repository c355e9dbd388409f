/*
 * Entry screen of the locker: it opens the disclosure screen while Preferences.getShow returns
 * false, reads the app-lock flag from TinyDB, and moves to MenuActivity when the start button is
 * pressed.
 */
package com.alterel.booster.security.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.TinyDB;
import com.calvitor.chargerbooster.gallerylocker.Preferences;

public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_ENABLE = 5;
    boolean enablelock;
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The disclosure activity is started on top of this one, which still runs the rest of its
        // own onCreate underneath.
        if(!Preferences.getShow(this)){
            startActivity(new Intent(this, DisclosureGalleryLocker.class));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(SplashActivity.this);
        enablelock= tinyDB.getBoolean(Constants.PREF_AppLock_Bool);

    }
    public void onSplashClick(View v) {
        switch (v.getId()) {

            case R.id.btnStart:

                // Finishing first removes the splash from the back stack, so Back from the menu
                // doesn't return here.
                finish();

                startActivity(new Intent(SplashActivity.this,MenuActivity.class));

                break;
        }
    }

}
