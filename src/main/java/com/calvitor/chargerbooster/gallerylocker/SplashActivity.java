/*
 * Entry screen. On first creation it starts the disclosure notice unless Preferences says it was
 * dismissed for good. It reads the app-lock flag from TinyDB, and its start button replaces itself
 * with MenuActivity.
 */
package com.calvitor.chargerbooster.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.TinyDB;

public class SplashActivity extends AppCompatActivity {

    TinyDB tinyDB;

    private static final int REQUEST_CODE_ENABLE = 5;

    boolean enablelock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The notice is launched before super.onCreate, so it opens over this splash screen.
        // Closing it returns here.
        if (!Preferences.getShow(SplashActivity.this)) {
            startActivity(new Intent(SplashActivity.this, DisclosureGalleryLocker.class));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        tinyDB = new TinyDB(this);
        // TinyDB's getBoolean is given only the key, so it decides the value when the key has
        // never been stored.
        enablelock = tinyDB.getBoolean(Constants.PREF_AppLock_Bool);
    }

    public void onSplashClick(View v){
        switch (v.getId()){
            case R.id.btnStart:
                // finish comes before startActivity so the splash leaves the back stack, and
                // pressing back from the menu will not return here.
                finish();
                startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                break;
        }
    }

}
