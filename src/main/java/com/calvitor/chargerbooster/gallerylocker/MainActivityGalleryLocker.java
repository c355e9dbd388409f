/*
 * Scans external storage in the background for files of the kind named by the static type field,
 * shows them in a grid with a checkbox each, and moves the checked ones into the locker folder.
 * LoadAsy walks the tree through addFiles and isType off the main thread, then publishes the
 * result in the static pathlist and sets a new FileAdapter, which reads pathlist by position;
 * ImageDetail pages through the same list. Checked paths live in mSelected, so they survive view
 * recycling. onHideClick records each moved file in four parallel TinyDB lists, clears the
 * selection and rescans. type has to be set before onCreate runs.
 */
package com.calvitor.chargerbooster.gallerylocker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.TinyDB;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's files of one kind; the checked ones are moved into the locker folder.
 */
public class MainActivityGalleryLocker extends Activity {

    // "images", "video" or "audio", set by MenuActivity before the start
    public static String type;
    // plain paths of the listed files; ImageDetail pages through them
    public static ArrayList<String> pathlist = new ArrayList<>();

    /**
     * Holds each checked path at most once, because getView sets the checkbox with its listener
     * detached and so never adds a path while binding.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private GridView mGridView;
    private TinyDB mTinyDB;
    // TattoGallery's extension rules read only the file name
    private TattoGallery mRules = new TattoGallery();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gallery_locker);

        // ImageLoader has to be initialised before FileAdapter or PagerAdapter asks it to display
        // anything.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        mTinyDB = new TinyDB(this);
        mGridView = (GridView) findViewById(R.id.gridView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only images open a detail screen. The int extra is a position in pathlist, so it
                // stays valid only while pathlist is the list the grid was built from.
                if (type.equals("images")) {
                    startActivity(new Intent(MainActivityGalleryLocker.this, ImageDetail.class).putExtra("ImgUrl", position));
                }
            }
        });
        new LoadAsy().execute();
    }

    /**
     * Creates the locker folder if needed (mkdirs does nothing when it exists) and loads the four
     * lists. It moves each selected file by renaming it and appends to the lists only for files
     * that actually moved. For example, /sdcard/DCIM/a.jpg adds "a.jpg", "/sdcard/DCIM", the
     * locker path and true. It then stores all four lists, clears the selection and rescans.
     */
    public void onHideClick(View v) {
        File folder = SaveToStorageUtil.getRealFolderFile();
        folder.mkdirs();
        ArrayList<String> filename_list = mTinyDB.getListString(Constants.PREF_Filename_List);
        ArrayList<String> initial_pathlist = mTinyDB.getListString(Constants.PREF_Initail_List);
        ArrayList<String> final_pathlist = mTinyDB.getListString(Constants.PREF_Final_List);
        ArrayList<Boolean> boolean_list = mTinyDB.getListBoolean(Constants.PREF_Boolean_List);
        for (String path : mSelected) {
            File file = new File(path);
            File hidden = new File(folder, file.getName());
            // TattoGallery finds a hidden file by its name: a name the locker holds is not taken again
            if (!hidden.exists() && file.renameTo(hidden)) {
                // one entry in each list, at the same index
                filename_list.add(file.getName());
                initial_pathlist.add(file.getParent());
                final_pathlist.add(folder.getAbsolutePath());
                boolean_list.add(true);
            }
        }
        // The lists are written back even when nothing moved, which just stores them unchanged.
        mTinyDB.putListString(Constants.PREF_Filename_List, filename_list);
        mTinyDB.putListString(Constants.PREF_Initail_List, initial_pathlist);
        mTinyDB.putListString(Constants.PREF_Final_List, final_pathlist);
        mTinyDB.putListBoolean(Constants.PREF_Boolean_List, boolean_list);
        mSelected.clear();
        // Rescanning drops the moved files from the grid and rebuilds pathlist, so positions match
        // what is shown again.
        new LoadAsy().execute();
    }

    /**
     * Any type other than "images" or "video" falls through to the audio rules; a null type throws
     * here.
     */
    private boolean isType(File file) {
        if (type.equals("images")) {
            return mRules.checkextension(file);
        }
        if (type.equals("video")) {
            return mRules.isVideo(file);
        }
        return mRules.isAudio(file);
    }

    // walks the folders below dir, leaving out the locker folder
    private void addFiles(File dir, File locker, ArrayList<String> found) {
        // listFiles returns null for folders that cannot be read or on I/O errors; such folders
        // are skipped instead of ending the scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // File.equals compares paths. Both sides are built from the same storage root plus
                // the folder name, so the locker is matched and left out. Without that match the
                // scan would list the already hidden files again.
                if (!file.equals(locker)) {
                    addFiles(file, locker, found);
                }
            } else if (isType(file)) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Each execute shows its own progress dialog, which is dismissed when the result is delivered.
     */
    public class LoadAsy extends AsyncTask<Void, Void, ArrayList<String>> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MainActivityGalleryLocker.this, "", "Loading ...", true);
        }

        @Override
        protected ArrayList<String> doInBackground(Void... arg0) {
            ArrayList<String> found = new ArrayList<>();
            // Runs off the main thread and reads type and mRules from there, so neither may change
            // while a scan is running.
            addFiles(Environment.getExternalStorageDirectory(), SaveToStorageUtil.getRealFolderFile(), found);
            return found;
        }

        @Override
        protected void onPostExecute(ArrayList<String> found) {
            dialog.dismiss();
            // Replaces the static list with a new object instead of filling the old one; later
            // readers such as ImageDetail see the fresh scan.
            pathlist = found;
            mGridView.setAdapter(new FileAdapter());
        }
    }

    /**
     * Reads the static pathlist at call time, so pathlist may only change together with a new
     * adapter, as onPostExecute does.
     */
    public class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pathlist.size();
        }

        @Override
        public Object getItem(int position) {
            return pathlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(MainActivityGalleryLocker.this).inflate(R.layout.item_gallery_locker, parent, false);
            }
            final String path = pathlist.get(position);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ((TextView) view.findViewById(R.id.text)).setText(new File(path).getName());
            if (type.equals("images")) {
                ImageLoader.getInstance().displayImage("file://" + path, image);
            } else if (type.equals("video")) {
                image.setImageResource(R.drawable.btnvideo);
            } else {
                image.setImageResource(R.drawable.btnaudeo);
            }
            CheckBox check = (CheckBox) view.findViewById(R.id.check);
            // A recycled row still carries the listener of its previous path. Detaching it first
            // stops setChecked from adding or removing that other path in mSelected.
            check.setOnCheckedChangeListener(null);
            check.setChecked(mSelected.contains(path));
            // The listener captures this row's final path, so a later toggle changes only the
            // entry for the file shown.
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mSelected.add(path);
                    } else {
                        mSelected.remove(path);
                    }
                }
            });
            return view;
        }
    }
}
