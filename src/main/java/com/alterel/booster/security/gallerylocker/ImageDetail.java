/*
 * Shows images full screen in a ViewPager, taken either from a list passed in the starting Intent
 * or from the shared path list of MainActivityGalleryLocker, and lets the user delete or share the
 * page on screen. onCreate reads the Intent extras, sets up a banner and an interstitial ad, and
 * picks one of the two sources. onClickedd resolves the current page to fileUri before deleted or
 * the share branch uses it. A successful delete ends the activity with RESULT_OK. The interstitial
 * is reloaded after every close and shown on Back if one is ready.
 */
package com.alterel.booster.security.gallerylocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alterel.booster.security.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calvitor.chargerbooster.gallerylocker.MainActivityGalleryLocker;
import com.calvitor.chargerbooster.gallerylocker.PagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetail extends Activity {

    public static ImageView mainImageView;
    String fileUri;
    Uri shareimageUri;
    Bitmap bitmap;
    /**
     * Start page index, held in a static field; onCreate sets it from the "pos" extra or from
     * position.
     */
    public static int pos;
    ImageView btEdit;
    public static boolean deleted = false;
    /**
     * True when the activity was opened with a "path" extra, false when it shows the shared path
     * list.
     */
    public static Boolean fullPath;
    private Button deleteBtn;

    String abc;
    String path;
    int position;
    ImageLoader imageLoader;
    String activityName;
    private List<String> photo = new ArrayList<>();
    public List<String> list = new ArrayList<>();
    LinearLayout footer;
    private LinearLayout adLayout;
    private AdView adview;

    InterstitialAd mInterstitialAd;
    private String imgUrl = null;
    private String url = null;
    HorizontalScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        // Index into the shared path list, read from the "ImgUrl" extra; it defaults to -1 and is
        // used only when no "path" extra was given.
        position = getIntent().getIntExtra("ImgUrl", -1);
        path = getIntent().getStringExtra("path");
        activityName = getIntent().getStringExtra("Activity");
        abc = getIntent().getStringExtra("abc");
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        footer = (LinearLayout) findViewById(R.id.footer);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);

        url = getIntent().getStringExtra("picked_img_url");
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // The banner is asked to load either way; connectivity at creation time only decides
        // whether its layout takes space.
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        requestNewInterstitial();
        // Loads a fresh interstitial after each close so that the next Back press has one ready to
        // show.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
        if (path != null) {
            fileUri = path;
            fullPath = true;
            scrollView.setVisibility(View.GONE);
            photo = getIntent().getStringArrayListExtra("photo");
            pos = getIntent().getIntExtra("pos", 0);
            PagerAdapter adapters = new PagerAdapter(ImageDetail.this, photo);
            ViewPager viewpager = (ViewPager) findViewById(R.id.viewPager);
            viewpager.setAdapter(adapters);
            viewpager.setCurrentItem(pos);
        } else {
            fullPath = false;
            fileUri = "file://" + MainActivityGalleryLocker.pathlist.get(position);
            // Assigns the same list object rather than a copy, so changes made to pathlist
            // elsewhere are seen here.
            list = MainActivityGalleryLocker.pathlist;
            pos = position;
            PagerAdapter adapters = new PagerAdapter(ImageDetail.this, list);
            ViewPager viewpager = (ViewPager) findViewById(R.id.viewPager);
            viewpager.setAdapter(adapters);
            viewpager.setCurrentItem(pos);
        }


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs whether or not the ad was shown, so the activity finishes while
        // the interstitial is on screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        super.onBackPressed();
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * True only when an active network exists and is connected or connecting; a null NetworkInfo,
     * as when there is no network, gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Returns the child File named lvl2 under pathLvl1 and creates it with mkdir when it is
     * absent. mkdir makes only that last level, so pathLvl1 must already exist for creation to
     * succeed; the File is returned either way.
     */
    private static File checkPath(File pathLvl1, String lvl2) {
        File pathLvl2 = new File(pathLvl1, lvl2);
        if (!pathLvl2.exists()) {
            pathLvl2.mkdir();
        }
        return pathLvl2;
    }

    /**
     * Same test as isOnline, written as an if/else; it gates sharing.
     */
    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        if (innfo != null && innfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount or a removed card gives
     * false.
     */
    public static boolean isSdPresent() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    public void onClickedd(View v) {
        // both actions take the page currently shown
        int shown = ((ViewPager) findViewById(R.id.viewPager)).getCurrentItem();
        fileUri = path != null ? photo.get(shown) : "file://" + list.get(shown);
        switch (v.getId()) {

            case R.id.deleteBtn:
                deleted();
                break;

            case R.id.btnShare:

                    // Sharing is refused with a toast when no network is active, even though the
                    // image is a local file.
                    if (!isconnected()) {
                        Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
                    } else {
                        File fileDel = new File(Uri.parse(fileUri).getPath());
                        shareimageUri = Uri.fromFile(fileDel);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TITLE, "Media Lock");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.putExtra(android.content.Intent.EXTRA_STREAM, shareimageUri);
                        startActivity(Intent.createChooser(intent, "Share image via :"));

                    }

        }
    }


    /**
     * Asks for confirmation first; the file is deleted only on "Yes", using the fileUri that
     * onClickedd set just before this call.
     */
    private void deleted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("remove");
        builder.setMessage("Removed");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                File fileDel = new File(Uri.parse(fileUri).getPath());
                // On success the starting activity receives RESULT_OK and this one finishes; on
                // failure a toast appears and the viewer stays open.
                boolean isCheck1 = fileDel.delete();
                if (isCheck1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the named package isn't installed, and
     * that maps to false; otherwise the result is true.
     */
    private boolean checkFbInstalled() {
        boolean app_installed = false;
        try {
            PackageManager pm = getPackageManager();
            pm.getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


}
