/*
 * Home menu for choosing images, videos or audio, with a banner ad and an interstitial. Each
 * choice shows the interstitial if one is ready. It then opens a small dialog with two targets.
 * One starts TattoGallery with a "type" extra. The other sets the static
 * MainActivityGalleryLocker.type and starts that activity, which reads the value from the shared
 * field rather than from the intent. After each interstitial closes, a new one is requested, so
 * later taps can show an ad.
 */
package com.calvitor.chargerbooster.gallerylocker;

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

import com.calvitor.chargerbooster.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends AppCompatActivity{

    private LinearLayout adLayout;
    private AdView adview;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set. The support action bar is
        // also hidden so no title area shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = (LinearLayout)findViewById(R.id.adLayout);
        adLayout.addView(adview);
        // The ad is requested regardless of network. The connectivity check is made once, and it
        // only decides whether the banner area is shown or collapsed.
        adview.loadAd(new AdRequest.Builder().build());
        if(isOnline()){
            adLayout.setVisibility(View.VISIBLE);
        }else {
            adLayout.setVisibility(View.GONE);}


        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        requestNewInterstitial();
        // Closing an ad triggers a new load, so the next menu tap can find isLoaded true.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Bound from the layout. The three cases share one pattern and differ only in the drawable and
     * the type strings they send.
     */
    public void onMenuClick(View v){
        switch (v.getId()){
            case R.id.btnImage:
                // The ad shows only if it is already loaded. The dialog below opens either way,
                // beneath the ad.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }

                LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the view's size comes from the dialog it is set
                // into.
                View layout = inflater.inflate(R.layout.namelayoutonpic, null);
                ImageView full = (ImageView)layout.findViewById(R.id.btnFeature);
                ImageView top = (ImageView)layout.findViewById(R.id.btnAdd);
                final AlertDialog Dialog = new AlertDialog.Builder(this).setView(layout).create();
                Dialog.setCancelable(true);
                Dialog.show();
                full.setImageResource(R.drawable.image_center);
                full.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        // TattoGallery receives "image" here, while the other button below stores
                        // "images" in MainActivityGalleryLocker.type. The two targets use
                        // different strings for the same choice.
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type","image"));
                    }
                });
                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.dismiss();
                        // Set before startActivity, because the started activity reads this static
                        // field, not an intent extra.
                        MainActivityGalleryLocker.type = "images";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;

            case R.id.btnVideo:
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }
                LayoutInflater inflater1 = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout1 = inflater1.inflate(R.layout.namelayoutonpic, null);
                ImageView full1 = (ImageView)layout1.findViewById(R.id.btnFeature);
                ImageView top1 = (ImageView)layout1.findViewById(R.id.btnAdd);
                final AlertDialog Dialog1 = new AlertDialog.Builder(this).setView(layout1).create();
                Dialog1.setCancelable(true);
                Dialog1.show();
                full1.setImageResource(R.drawable.video_center);
                full1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the activity starts before the dialog is dismissed, the reverse of
                        // the other two cases.
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type","video"));
                        Dialog1.dismiss();
                    }
                });
                top1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog1.dismiss();
                        // The same "video" string is used for both targets in this case.
                        MainActivityGalleryLocker.type = "video";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;

            case R.id.btnAudio:
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }
                LayoutInflater inflater2 = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout2 = inflater2.inflate(R.layout.namelayoutonpic, null);
                ImageView full2 = (ImageView)layout2.findViewById(R.id.btnFeature);
                ImageView top2 = (ImageView)layout2.findViewById(R.id.btnAdd);
                final AlertDialog Dialog2 = new AlertDialog.Builder(this).setView(layout2).create();
                Dialog2.setCancelable(true);
                Dialog2.show();
                full2.setImageResource(R.drawable.audio_center);
                full2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog2.dismiss();
                        startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type","audio"));
                    }
                });
                top2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog2.dismiss();
                        // The same "audio" string is used for both targets in this case.
                        MainActivityGalleryLocker.type = "audio";
                        startActivity(new Intent(MenuActivity.this, MainActivityGalleryLocker.class));
                    }
                });
                break;
        }
    }
}
