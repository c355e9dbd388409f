/*
 * Shows the files of one media type (image, audio or video, picked by the "type" intent extra)
 * that sit in the folder given by SaveToStorageUtil.getRealFolderFile, and lets the user view a
 * file or move it back to where it came from. MyGalleryAsy fills the photo, audio_arraylist or
 * video_arraylist list (and, for audio and video, the fileName array) off the UI thread, then
 * hands them to a new WorkAdapter for the grid. A grid tap records position and toggles
 * buttonPanel, and onClick then acts on that position. Unhiding finds the name in four parallel
 * lists kept in TinyDB, moves the file back with moveFile, drops the entry from every list, saves
 * them and reloads the grid. A banner ad and an interstitial shown on back press run alongside.
 */
package com.calvitor.chargerbooster.gallerylocker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.TinyDB;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.yanzhenjie.mediascanner.MediaScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TattoGallery extends Activity {
    File nomediaFile;
    /**
     * One of the four parallel lists: index i of boolean_list, filename_list, initial_pathlist and
     * final_pathlist all describe the same hidden file, so they must always grow and shrink
     * together.
     */
    public static ArrayList<Boolean> boolean_list;
    String filePath;
    /**
     * Recreated empty in onCreate and replaced by the TinyDB copies each time unHide runs;
     * filename_list holds bare names, while the two path lists hold the folder paths without the
     * name.
     */
    public static ArrayList<String> filename_list, initial_pathlist, final_pathlist;
    LinearLayout buttonPanel;
    TinyDB tinyDB;
    private String[] imageFileList;
    String type;
    public String[] audioFileList;
    public String[] videoFileList;
    TextView tv;
    private ArrayList<String> photo = new ArrayList<String>();
    public ArrayList<String> audio_arraylist = new ArrayList<String>();
    public ArrayList<String> video_arraylist = new ArrayList<String>();
    /**
     * Display names for the audio or video grid, parallel to audio_arraylist or video_arraylist;
     * readAudio and readVideo replace it with an array sized to the folder listing.
     */
    String[] fileName = new String[100];
    String NOMEDIA = ".nomedia";
    /**
     * Index of the last grid tap; onClick and unHide read the entry at this index in the list that
     * type selects.
     */
    int position;
    File nomediafodler;
    private DisplayImageOptions options;
    private GridView gridView;
    private AdView adview;
    private LinearLayout adLayout;
    MediaScanner mediaScanner;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_category);

        // ImageLoader must be initialised before any WorkAdapter calls getInstance().loadImage, so
        // this runs before the first MyGalleryAsy starts.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(config);

        tv = (TextView) findViewById(R.id.tvnophoto);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);

        // type decides which list every later step uses; if the extra is absent it stays null and
        // the first equalsIgnoreCase call on it throws.
        type = getIntent().getStringExtra("type");
        filename_list = new ArrayList<>();
        initial_pathlist = new ArrayList<>();
        final_pathlist = new ArrayList<>();
        boolean_list = new ArrayList<>();

        buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);


        tinyDB = new TinyDB(this);
        // The banner is always requested; connectivity is checked only here, once, to decide
        // whether its layout is shown at all.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);


        if (isOnline()) {
            adLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            adLayout.setVisibility(LinearLayout.GONE);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobinterstial));
        requestNewInterstitial();
        // Loading a fresh interstitial after each close means a later back press can find one
        // ready to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The same tap both shows and hides the panel, but position is updated on every
                // tap, so a tap on a second item while the panel is open hides it and still
                // changes the target.
                if (buttonPanel.getVisibility() == View.VISIBLE) {
                    buttonPanel.setVisibility(View.INVISIBLE);
                } else {
                    buttonPanel.setVisibility(View.VISIBLE);
                }
                buttonPanel.bringToFront();
                TattoGallery.this.position = position;

            }
        });
        // The first load; it runs again after each unhide and after a successful activity result.
        new MyGalleryAsy().execute();

    }

    public void viewMedia() {

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void onBackPressed() {
        // The ad is shown only if one has finished loading, and the activity is finished either
        // way through super.onBackPressed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

    //for unhiding of files
    public void unHide() {

        // These clear the old list objects; the next four lines then point the fields at the lists
        // read back from TinyDB, so the saved state is the source of truth.
        filename_list.clear();
        initial_pathlist.clear();
        final_pathlist.clear();
        boolean_list.clear();


        filename_list = tinyDB.getListString("filename");
        initial_pathlist = tinyDB.getListString("initalpath");
        final_pathlist = tinyDB.getListString("finalpath");
        boolean_list = tinyDB.getListBoolean("filehide");

        // The three type branches differ only in which list supplies the tapped path.
        if (type.equalsIgnoreCase("image")) {

            filePath = photo.get(position);
            File file = new File(filePath);
            // getName holds no separator, so indexOf gives -1, the substring starts at 0, and
            // fname is the whole file name.
            String fname = file.getName().substring(file.getName().indexOf("/") + 1);

            // Every entry whose name matches, ignoring case, is handled. With names [a.jpg, b.jpg]
            // and b.jpg tapped, i=1 matches and is removed, i drops to 0, the loop steps back to
            // 1, finds size 1 and stops.
            for (int i = 0; i < filename_list.size(); i++) {
                if (filename_list.get(i).equalsIgnoreCase(fname)) {
                    // Unhiding moves the file back, so the source is the locker folder from
                    // final_pathlist and the destination is the original folder from
                    // initial_pathlist.
                    String originalPath = initial_pathlist.get(i);
                    String lockerPath = final_pathlist.get(i);
                    // a file that could not be moved back keeps its entry, so it can still be unhidden
                    if (!moveFile(lockerPath, fname, originalPath, TattoGallery.this)) {
                        continue;
                    }
                    // Removing the same index from all four lists keeps them aligned.
                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    // the next entry has moved into slot i
                    i--;
                }

            }
            // The lists are written back even when nothing matched, so TinyDB then holds exactly
            // what was just read and trimmed.
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            // Reloading lists the folder again, so the moved file no longer appears in the grid.
            new MyGalleryAsy().execute();

        }
        // Same steps as the image branch, with the tapped path taken from audio_arraylist.
        if (type.equalsIgnoreCase("audio")) {

            filePath = audio_arraylist.get(position);
            File file = new File(filePath);
            String fname = file.getName().substring(file.getName().indexOf("/") + 1);

            for (int i = 0; i < filename_list.size(); i++) {
                if (filename_list.get(i).equalsIgnoreCase(fname)) {
                    String originalPath = initial_pathlist.get(i);
                    String lockerPath = final_pathlist.get(i);
                    if (!moveFile(lockerPath, fname, originalPath, TattoGallery.this)) {
                        continue;
                    }
                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }

            }
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            new MyGalleryAsy().execute();

        }
        // Same steps as the image branch, with the tapped path taken from video_arraylist.
        if (type.equalsIgnoreCase("video")) {

            filePath = video_arraylist.get(position);
            File file = new File(filePath);
            String fname = file.getName().substring(file.getName().indexOf("/") + 1);

            for (int i = 0; i < filename_list.size(); i++) {
                if (filename_list.get(i).equalsIgnoreCase(fname)) {
                    String originalPath = initial_pathlist.get(i);
                    String lockerPath = final_pathlist.get(i);
                    if (!moveFile(lockerPath, fname, originalPath, TattoGallery.this)) {
                        continue;
                    }
                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }

            }
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            new MyGalleryAsy().execute();

        }


    }


    public void onClick(View v) {
        // Acts on the item at position, the index stored by the last grid tap.
        switch (v.getId()) {
            case R.id.btnView:
                if (type.equalsIgnoreCase("image")) {
                    filePath = photo.get(position);
                    // ImageDetail receives the tapped path, the whole photo list and the index, so
                    // it can move between images.
                    startActivity(new Intent(TattoGallery.this, ImageDetail.class).putExtra("path", filePath).putStringArrayListExtra("photo", photo).putExtra("pos", position));

                }
                if (type.equalsIgnoreCase("video")) {
                    filePath = video_arraylist.get(position);
                    // Video and audio are passed to an outside player through a chooser, with a
                    // MIME type matching the current listing.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(filePath), "video/*");
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
                if (type.equalsIgnoreCase("audio")) {
                    filePath = audio_arraylist.get(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(filePath), "audio/*");
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
                break;
            case R.id.btnUnhide:
                Toast.makeText(this, "Clicked",
                        Toast.LENGTH_SHORT).show();
                // unHide reloads the grid itself; the panel is hidden afterwards because the
                // recorded position may no longer point at the same file.
                unHide();

                buttonPanel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // copies the file to outputPath, deletes the original and updates the media store; true once the original is deleted

    private boolean moveFile(String inputPath, String inputFile, String outputPath, Context context) {

        // Held outside the try so each stream can be cleared once it is closed.
        InputStream in = null;
        OutputStream out = null;
        File dir = null;
        boolean deleted = false;
        try {
            dir = new File(outputPath);

            // mkdirs creates the destination folder and any missing parents, so a restored file
            // can land in a folder that was removed after hiding.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + "/" + inputFile);
            out = new FileOutputStream(outputPath + "/" + inputFile);

            // The copy runs in 1024-byte chunks and writes only the count read, so a 2500-byte
            // file goes out as 1024, 1024 and 452 bytes; read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            File deletefile = new File(inputPath + "/" + inputFile);
            File new_file = new File(outputPath + "/" + inputFile);
            // Scanning the new path lets the media store list the restored file; the scan runs
            // asynchronously and only logs its result.
            MediaScannerConnection.scanFile(context,
                    new String[]{new_file.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // This scan of the source path is requested before the file is deleted below.
            MediaScannerConnection.scanFile(context,
                    new String[]{deletefile.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            ContentResolver mContentResolver = getContentResolver();
            File file_ToDelete = new File(inputPath + "/" + inputFile);
            // deleted becomes true only if the source file is removed; the media store row for it
            // is then removed whatever the result.
            deleted = file_ToDelete.delete();
            deleteFileFromMediaStore(mContentResolver, deletefile);

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return deleted;

    }

    /**
     * Removes the media store row whose DATA column equals the file's canonical path; if
     * getCanonicalPath fails the absolute path is used instead. When no row was deleted and the
     * absolute path differs, as for a path through a symbolic link, the delete is repeated with
     * the absolute path.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return triggers a reload; other results leave the grid as it is.
        if (resultCode == RESULT_OK) {
            photo.clear();
            new MyGalleryAsy().execute();
        }

    }

    /**
     * Reads the activity's lists at call time rather than copying them, so it reflects whatever
     * the last load put there; any type other than image or video is treated as audio.
     */
    public class WorkAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        WorkAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (type.equalsIgnoreCase("image")) {
                return photo.size();
            } else if (type.equalsIgnoreCase("video")) {
                return video_arraylist.size();
            } else {
                return audio_arraylist.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (type.equalsIgnoreCase("image")) {
                return photo.get(position);
            } else if (type.equalsIgnoreCase("video")) {
                return video_arraylist.get(position);
            } else {
                return audio_arraylist.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // The index doubles as the id, since the lists have no other key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // A cell is inflated and its child views cached in a ViewHolder only when there is no
            // recycled view to reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.textView = (TextView) view.findViewById(R.id.text);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // These branches compare type case-sensitively, unlike getCount, and take the caption
            // from fileName[position], which readAudio and readVideo keep aligned with the list
            // index.
            if (type.equals("audio")) {

                holder.imageView.setImageResource(R.drawable.btnaudeo);
                holder.textView.setText(fileName[position]);
                holder.progressBar.setVisibility(View.GONE);
            }
            if (type.equals("video")) {

                holder.imageView.setImageResource(R.drawable.btnvideo);
                holder.textView.setText(fileName[position]);
                holder.progressBar.setVisibility(View.GONE);
            }
            if (type.equalsIgnoreCase("image")) {
                // ImageLoader decodes each thumbnail to fit 150 by 150 pixels rather than full
                // size.
                ImageSize targetImageSize = new ImageSize(150, 150); // result Bitmap will be fit to this size
                final ViewHolder holder1 =holder;
                // a recycled cell takes only the image that it was last given
                holder.imageView.setTag(photo.get(position));

                // loadImage is used instead of displaying straight into the view, so the bitmap is
                // applied by hand in onLoadingComplete.
                ImageLoader.getInstance().loadImage(photo.get(position), targetImageSize, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The bar is reset to 0 and shown for each new load, since a recycled cell
                        // may keep an earlier bar state.
                        holder1.progressBar.setProgress(0);
                        holder1.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder1.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder1.progressBar.setVisibility(View.GONE);
                        if (imageUri.equals(holder1.imageView.getTag())) {
                            holder1.imageView.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Progress is shown as a percent: 512 of 2048 bytes gives round(25.0) =
                        // 25.
                        holder1.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                });
            }
            return view;
        }
    }

    /**
     * Holds a cell's child views so getView need not look them up again on reuse.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        ProgressBar progressBar;
    }

    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Shows a non-cancellable, indeterminate loading dialog for the length of the folder
            // scan.
            dialog = ProgressDialog.show(TattoGallery.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // All three lists are cleared before reading, so running the task again never
            // duplicates entries.
            photo.clear();
            audio_arraylist.clear();
            video_arraylist.clear();
            if (type.equalsIgnoreCase("image")) {
                readImage();
            }
            if (type.equalsIgnoreCase("audio")) {
                readAudio();
            }
            if (type.equalsIgnoreCase("video")) {
                readVideo();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the scan; a new adapter is built each time, and the "no
            // photo" text shows only when it has zero items.
            dialog.dismiss();
            WorkAdapter adapter = new WorkAdapter(TattoGallery.this);
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            tv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    // reads the audio files from the locker folder
    public void readAudio() {
        try {
            // The folder is created if absent, so a first run finds an empty listing.
            File selectedFile = SaveToStorageUtil.getRealFolderFile();
            if (!selectedFile.exists()) {
                selectedFile.mkdirs();
            }
            int i;
            // Each list entry is the folder's URI string with a trailing slash plus the file name.
            final String path = Uri.fromFile(selectedFile).toString() + "/";
            // j counts only the matching files, so fileName[j] lines up with the index in
            // audio_arraylist that the adapter uses. The array has a slot for each file listed.
            int j = 0;
            if (selectedFile.isDirectory()) {
                audioFileList = selectedFile.list();
                if (audioFileList != null) {
                    fileName = new String[audioFileList.length];
                    for (i = 0; i < audioFileList.length; i++) {
                        File file = new File(path + audioFileList[i]);
                        // Only names passing isAudio are kept; anything thrown in this method is
                        // swallowed, leaving whatever was added before it.
                        if (isAudio(file)) {
                            audio_arraylist.add(path + audioFileList[i]);

                            String fname = file.getName().substring(file.getName().indexOf("/") + 1);
                            fileName[j] = fname;
                            j++;
                        }
                    }
                } else if (audioFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    // reads the video files from the locker folder
    public void readVideo() {
        try {
            // The same folder as readAudio, created if absent.
            File selectedFile = SaveToStorageUtil.getRealFolderFile();
            if (!selectedFile.exists()) {
                selectedFile.mkdirs();
            }
            int i;
            final String path = Uri.fromFile(selectedFile).toString() + "/";
            int j = 0;
            if (selectedFile.isDirectory()) {
                videoFileList = selectedFile.list();
                if (videoFileList != null) {
                    // fileName is replaced here, so the audio captions from an earlier scan do not
                    // carry over.
                    fileName = new String[videoFileList.length];
                    for (i = 0; i < videoFileList.length; i++) {
                        File file = new File(path + videoFileList[i]);
                        // Only names passing isVideo are kept, with fileName indexed by j as in
                        // readAudio.
                        if (isVideo(file)) {
                            video_arraylist.add(path + videoFileList[i]);

                            String fname = file.getName().substring(file.getName().indexOf("/") + 1);
                            fileName[j] = fname;
                            j++;
                        }
                    }
                } else if (videoFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }

            } else {
                tv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    // reads the image files from the locker folder
    private void readImage() {
        try {
            // Images need no caption array; the adapter loads each thumbnail straight from its
            // entry in photo.
            File selectedFile = SaveToStorageUtil.getRealFolderFile();

            int i;
            if (!selectedFile.exists()) {
                selectedFile.mkdirs();
            }
            final String path = Uri.fromFile(selectedFile).toString() + "/";

            if (selectedFile.isDirectory()) {
                imageFileList = selectedFile.list();
                if (imageFileList != null) {
                    for (i = 0; i < imageFileList.length; i++) {

                        File file = new File(path + imageFileList[i]);
                        // Files failing checkextension are skipped; any exception is swallowed,
                        // leaving the entries added so far.
                        if (checkextension(file)) {
                            photo.add(path + imageFileList[i]);
                        }

                    }
                } else if (imageFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }

            } else {
                tv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }


    /**
     * True only when external storage is mounted read-write; a read-only mount gives false.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // true for jpg, png and jpeg files
    public boolean checkextension(File file) {

        // The extension is everything after the first dot: "IMG.PNG" gives "PNG" and is accepted,
        // "a.b.jpg" gives "b.jpg" and is not, and a name with no dot is compared whole.
        String extension = file.getName().substring(file.getName().indexOf(".") + 1);
        boolean b = false;
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg")) {
            b = true;
        }
        return b;
    }

    // true for the listed audio extensions

    public boolean isAudio(File file) {

        // Uses the same first-dot rule as checkextension, ignoring case; 3gp also appears in
        // isVideo, so a .3gp file is listed by both the audio and the video screens.
        String extension = file.getName().substring(file.getName().indexOf(".") + 1);
        boolean b = false;
        if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("m4a")
                || extension.equalsIgnoreCase("amr") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase("PCM") || extension.equalsIgnoreCase("wma") || extension.equalsIgnoreCase("mpc")
                || extension.equalsIgnoreCase("3gp")) {
            b = true;
        }
        return b;
    }

    // true for the listed video extensions
    public boolean isVideo(File file) {

        // Same first-dot, case-insensitive rule as checkextension.
        String extension = file.getName().substring(file.getName().indexOf(".") + 1);
        boolean b = false;
        if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("webm")
                || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("avi") ||
                extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("asf") ||
                extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("vob")) {
            b = true;
        }
        return b;
    }


    //for testing of internet ..
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online; no active network gives false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private String getRealPathFromURI(Uri contentURI) {
        // When the resolver returns no cursor, the URI's own path is used; otherwise the DATA
        // column of the first row is returned.
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }


}
