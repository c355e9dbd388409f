/*
 * Shows the installed apps in a list and lets the user mark entries, then sends marked apps to the
 * system uninstaller. Tapping an app row asks the adapter to toggle that entry and swaps its check
 * icon to match. The uninstall button walks every adapter entry and reads a per-package flag from
 * the uninstall preferences. For each flagged app it finishes this activity, starts an uninstall
 * request, and clears that package's flag through the shared editor.
 */
package com.calvitor.chargerbooster.appslock.lock;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.calvitor.chargerbooster.R;
import com.calvitor.chargerbooster.appslock.appselect.AppManagerListEliment;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;

public class AppManagerActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener, AppManagerAdapter.OnEventListener {
    private ListView mListView;
    private Menu mMenu;
    private Toast mLockedToast;
    private AppManagerAdapter mAdapter;
    /**
     * Editor over the uninstall preferences; remove() only stages deletions, which reach storage
     * only when save() applies them.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Kept as a field so the anonymous click listener can assign it; it holds the entry the
     * uninstall loop last visited.
     */
    AppManagerListEliment selectedItem;
    public ImageView uninstallbtn;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();

        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        setContentView(R.layout.app_manager_applist);

        mListView = (ListView) findViewById(R.id.lvAppList);
        mAdapter = new AppManagerAdapter(this);
        mAdapter.setOnEventListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mEditor = PrefUtils.uninsappsPrefs(this).edit();
        setTitle(R.string.fragment_title_apps);

        uninstallbtn=(ImageView)findViewById(R.id.uninstallbtn);
        uninstallbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Request uninstall for every app marked in the uninstall preferences
                for (int position=0; position < mAdapter.getCount();
                     position++) {
                     selectedItem = (AppManagerListEliment) mAdapter.getItem(position);
                    // Entries whose isApp() is false are skipped, so only app rows are looked up
                    // in preferences.
                    if (selectedItem.isApp()) {

                        // The package name is the preference key; a missing key reads as false, so
                        // apps never marked are left alone.
                        boolean unstate =
                                PrefUtils.uninsappsPrefs(AppManagerActivity.this).getBoolean(
                                        selectedItem.packageName, false);


                        if (unstate) {
                            finish();
                            // The data URI names the package, e.g. "package:com.example.app"; the
                            // loop keeps going after finish(), so later flagged apps are also
                            // requested.
                            startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                                            .setData(Uri.parse("package:" + selectedItem.packageName)));
                            // Clearing the key and applying it right away means the same package
                            // is not flagged on the next press.
                            remove(selectedItem.packageName);
                            save();

                        }
                    }
                }

            }
        });
    }

        public void save() {
            PrefUtils.apply(mEditor);
        }

        /**
         * Each given key is staged for removal on the shared editor; passing no keys does nothing.
         */
        public void remove(String... keys) {
            for (String key : keys) {
                mEditor.remove(key);
            }
        }


        @Override
        public void onLoadComplete() {

        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            AppManagerListEliment item = (AppManagerListEliment) mAdapter.getItem(position);
            if (item.isApp()) {
                mAdapter.toggle(item);
                ImageView iv = (ImageView) view.findViewById(R.id.applist_item_check);
                // Runs after toggle, so the icon shows the entry's new checked state.
                iv.setImageResource(item.checked ? R.drawable.checkbutton : R.drawable.uncheck);
            }

        }


        public void onSearch(String query) {
            Log.d("AppsFragment", "onSearch (query=" + query + ")");
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.apps, menu);
            mMenu = menu;
            updateMenuLayout();
            return true;
        }

        private void updateMenuLayout() {

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {

            }
            // No item ids are handled here, so every selection goes to the superclass.
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onDirtyStateChanged(boolean isDirty) {

        }
}
