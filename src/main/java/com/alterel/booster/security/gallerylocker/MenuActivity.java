/*
 * Offers the image, video and audio entry points of the locker and shows banner and interstitial
 * ads. onCreate sets up both ads. onMenuClick shows the interstitial if it is loaded, then opens a
 * two-choice dialog built from the same layout for each media type. One choice opens TattoGallery
 * with a "type" extra; the other sets the static MainActivityGalleryLocker.type and starts that
 * activity. The interstitial is reloaded each time it closes.
 */
package com.alterel.booster.security.gallerylocker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.booster.security.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calvitor.chargerbooster.gallerylocker.MainActivityGalleryLocker;
import com.calvitor.chargerbooster.gallerylocker.TattoGallery;

public class MenuActivity extends AppCompatActivity {
    private AdView adview;
    private LinearLayout adLayout;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // The banner is asked to load regardless; the online check at creation only decides
        // whether its container is visible.
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        requestNewInterstitial();
        // Reloading after each close lets a later menu tap find an ad already loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Each branch follows the same steps: show the interstitial if it is loaded, without waiting
     * for it, then inflate namelayoutonpic into a cancelable dialog whose two image buttons carry
     * the choices.
     */
    public void onMenuClick(View v) {

        switch (v.getId()) {

            case R.id.btnImage:
                // isLoaded guards show, so with no ad ready the dialog still opens, just without
                // an ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.namelayoutonpic,
                        null);

                ImageView full = (ImageView) layout.findViewById(R.id.btnFeature);
                ImageView top = (ImageView) layout.findViewById(R.id.btnAdd);

                // The dialog is final so that the anonymous click listeners below can dismiss it.
                final AlertDialog Dialog = new AlertDialog.Builder(MenuActivity.this).setView(layout).create();
                Dialog.setCancelable(true);
                Dialog.show();

                // Only the btnFeature image changes per media type; btnAdd keeps the image the
                // layout gives it.
                full.setImageResource(R.drawable.image_center);
                full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        // TattoGallery receives the media kind as the "type" extra, here "image",
                        // while the other choice sets the static field to "images".
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class)
                                .putExtra("type", "image"));
                    }
                });

                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        // The static type is assigned before startActivity, so it already holds
                        // the chosen kind when the new activity starts.
                        MainActivityGalleryLocker.type = "images";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;

            case R.id.btnVideo:

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout1 = inflater1.inflate(R.layout.namelayoutonpic,
                        null);

                ImageView full1 = (ImageView) layout1.findViewById(R.id.btnFeature);
                ImageView top1 = (ImageView) layout1.findViewById(R.id.btnAdd);

                final AlertDialog Dialog1 = new AlertDialog.Builder(MenuActivity.this).setView(layout1).create();
                Dialog1.setCancelable(true);
                Dialog1.show();

                full1.setImageResource(R.drawable.video_center);
                full1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the activity starts before the dialog is dismissed, the reverse of
                        // the other two branches.
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type", "video"));
                        Dialog1.dismiss();
                    }
                });

                top1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog1.dismiss();
                        // "video" matches the extra value this branch passes to TattoGallery,
                        // unlike the image branch.
                        MainActivityGalleryLocker.type = "video";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;

            case R.id.btnAudio:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout2 = inflater2.inflate(R.layout.namelayoutonpic,
                        null);

                ImageView full2 = (ImageView) layout2.findViewById(R.id.btnFeature);
                ImageView top2 = (ImageView) layout2.findViewById(R.id.btnAdd);

                final AlertDialog Dialog2 = new AlertDialog.Builder(MenuActivity.this).setView(layout2).create();
                Dialog2.setCancelable(true);
                Dialog2.show();

                full2.setImageResource(R.drawable.audio_center);
                full2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog2.dismiss();
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type", "audio"));
                    }
                });

                top2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog2.dismiss();
                        // Same pattern for audio: the static type is "audio", matching the extra
                        // passed to TattoGallery above.
                        MainActivityGalleryLocker.type = "audio";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;

        }
    }
}
