/*
 * One-time notice screen that shows a layout and closes. Choosing never stores a flag through
 * Preferences, and SplashActivity checks that flag to decide whether to launch this screen again.
 */
package com.calvitor.chargerbooster.gallerylocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvitor.chargerbooster.R;

public class DisclosureGalleryLocker extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure_gallery_locker);
    }

    /**
     * Bound from the layout. btnNever sets the show flag to true before finishing, so
     * SplashActivity's getShow check skips this screen on later launches. btnOk only finishes, so
     * the notice returns next time.
     */
    public void onBtnClick(View v){
        switch (v.getId()){
            case R.id.btnNever:
                Preferences.setShow(DisclosureGalleryLocker.this,true);
                finish();
                break;
            case R.id.btnOk:
                finish();
                break;
        }
    }
}
