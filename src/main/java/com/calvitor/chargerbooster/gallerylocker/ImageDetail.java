/*
 * Full-screen pager over a list of image paths, with a banner ad and an interstitial shown on
 * back. onCreate picks the list from one of two sources. A "path" extra means the caller sends its
 * own "photo" list and start index. Otherwise the screen uses MainActivityGalleryLocker.pathlist
 * at the "ImgUrl" index. onClickedd works out the file for the page currently shown, then either
 * deletes it after a confirm dialog, returning RESULT_OK, or shares it through a chooser. Several
 * fields are static, so their values stay shared with other classes after this screen closes.
 */
package com.calvitor.chargerbooster.gallerylocker;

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
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetail extends Activity {
    ImageLoader imageLoader;
    String imagePath;
    int position;
    public List<String> list = new ArrayList<>();
    /**
     * Set in onCreate: true when the caller supplied its own photo list, false when the shared
     * gallery list is used.
     */
    public static Boolean fullPath;// it hold that pass image file is full image path(Local)
    private List<String> photo = new ArrayList<String>();

    /**
     * Start index of the pager, static so it stays readable from outside after onCreate runs.
     */
    public static int pos;


    public static ImageView mainImageView;
    String path;
    Bitmap bitmap;
    ImageView btEdit;
    public static boolean deleted = false;
    private Button deleteBtn;
    private String imgUrl = null;

    LinearLayout footer;
    HorizontalScrollView scrollView;
    private String url = null;
    String abcExtra;
    String activityName;
    Uri shareimageUri;

    private LinearLayout adLayout;
    private AdView adview;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);

        // Without a "path" extra this index must be valid for MainActivityGalleryLocker.pathlist,
        // because the else branch below reads that list at it and the default is -1.
        position = getIntent().getIntExtra("ImgUrl", -1);
        path = getIntent().getStringExtra("path");
        activityName = getIntent().getStringExtra("Activity");
        abcExtra = getIntent().getStringExtra("abc");

        // Runs each time the screen is created, using the library's default configuration for this
        // context.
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
        // The ad is requested whether or not there is a network. Connectivity is checked only
        // once, here, to decide whether the banner area takes up space.
        adview.loadAd(new AdRequest.Builder().build());
        if (isOnline())// if net connction is available so bnner ad will be visible either it will hide
        {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        // The first interstitial is loaded up front, and the listener loads a fresh one after each
        // close, so a later back press has an ad ready.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });

        // a passed path means a full image path with its own photo list
        if (path != null) {
            imagePath = path;
            fullPath = true;
            // The thumbnail strip is hidden only on this branch, which pages through the caller's
            // photo list.
            scrollView.setVisibility(View.GONE);
            photo = getIntent().getStringArrayListExtra("photo");
            pos = getIntent().getIntExtra("pos", 0);

            PagerAdapter adapter = new PagerAdapter(this, photo);
            ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            pager.setCurrentItem(pos);

        } else {
            fullPath = false;
            imagePath = "file://" + MainActivityGalleryLocker.pathlist.get(position);
            // Assigns the reference, so list and MainActivityGalleryLocker.pathlist are the same
            // object and changes to one show in the other.
            list = MainActivityGalleryLocker.pathlist;
            pos = position;
            PagerAdapter adapter = new PagerAdapter(this, list);
            ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            pager.setCurrentItem(pos);

        }


    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if it has finished loading. super.onBackPressed runs either way, so
        // the screen closes behind the ad.
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

        }
        super.onBackPressed();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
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

    /**
     * Returns the child File whether or not it already existed. The result of mkdir is not
     * checked, so the directory may still be missing on return.
     */
    private static File checkPath(File pathLvl1, String pathLevel2) {
        File pathLvl2 = new File(pathLvl1, pathLevel2);
        if (!pathLvl2.exists()) {
            pathLvl2.mkdir();
        }

        return pathLvl2;
    }

    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null
                && info.isConnectedOrConnecting();
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED. A read-only mount gives a different
     * state, so it returns false.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Bound from the layout to both the delete and share buttons.
     */
    public void onClickedd(View view) {
        // both actions take the page currently shown
        int shown = ((ViewPager) findViewById(R.id.viewPager)).getCurrentItem();
        imagePath = path != null ? photo.get(shown) : "file://" + list.get(shown);
        switch (view.getId()) {

            case R.id.deleteBtn://for deleting image from phone.
                deleted();
                break;

            case R.id.btnShare:
                // Sharing needs a network connection; without one the chooser is not opened and
                // only a toast appears.
                if (isconnected()) {
                    File fileDel = new File(Uri.parse(imagePath).getPath());
                    shareimageUri = Uri.fromFile(fileDel);
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_SEND);
                    in.setType("image/*");
                    in.putExtra(Intent.EXTRA_TITLE, "Media Lock");
                    in.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                    // The read-grant flag lets the receiving app open the streamed file URI.
                    in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    in.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                    startActivity(Intent.createChooser(in, "Share image via :"));
                } else {
                    Toast.makeText(this, "No Network Connection",
                            Toast.LENGTH_LONG).show();
                }

            default:
        }
    }

    /**
     * Asks before deleting; a successful delete returns RESULT_OK so the caller can
     * refresh.
     */
    private void deleted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("remove");
        builder.setMessage("Removed");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // imagePath is read when Yes is tapped, not when the dialog was built, so
                        // it still points at the page on screen when onClickedd ran.
                        File fileDel = new File(Uri.parse(imagePath)
                                .getPath());
                        // On failure the screen stays open and no result is set, so the caller
                        // sees its default result.
                        boolean isCheck1 = fileDel.delete();
                        if (isCheck1) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Error",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });
        builder.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, so reaching the
     * next line means the app is installed.
     */
    private boolean checkFbInstalled() {

        boolean app_installed = false;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
