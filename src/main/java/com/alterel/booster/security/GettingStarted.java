/*
 * The start screen: one button for each screen that nothing else opens.
 */
package com.alterel.booster.security;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alterel.booster.security.fastcharging.WidgetActivity;
import com.calvitor.chargerbooster.appslock.lock.AppManagerActivity;
import com.calvitor.chargerbooster.appslock.ui.SettingActivity;
import com.calvitor.chargerbooster.fastcharging.SpecialPermissionsActivity;
import com.calvitor.chargerbooster.gallerylocker.SplashActivity;

public class GettingStarted extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_started);
    }

    /**
     * Chooses the screen from the clicked view's id and starts it on top of this one; a view whose
     * id has no case here does nothing, so each new button needs its own case.
     */
    public void onStartClick(View v) {
        switch (v.getId()) {
            case R.id.btnGalleryLocker:
                startActivity(new Intent(this, SplashActivity.class));
                break;
            case R.id.btnBattery:
                startActivity(new Intent(this, WidgetActivity.class));
                break;
            // SettingActivity edits the lock preferences that PrefUtils and AppLockService read.
            case R.id.btnAppLockSettings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btnAppManager:
                startActivity(new Intent(this, AppManagerActivity.class));
                break;
            // PhoneBoost and Junk build their lists in onCreate, so each tap rebuilds them from
            // what the system reports at that moment.
            case R.id.btnPhoneBoost:
                startActivity(new Intent(this, PhoneBoost.class));
                break;
            case R.id.btnJunk:
                startActivity(new Intent(this, Junk.class));
                break;
            case R.id.btnSpecialPermissions:
                startActivity(new Intent(this, SpecialPermissionsActivity.class));
                break;
        }
    }
}
