/*
 * Shows installed apps through an adapter, lets the user toggle rows, and starts the system
 * uninstaller for each package whose key is true in the uninstall preferences. Row clicks go to
 * the adapter's toggle and redraw that row's check icon. The uninstall button reads the marks back
 * from the preferences, so it acts on the stored flags and not on the list's state. One editor,
 * made in onCreate, collects key removals until save commits them.
 */
package com.alterel.booster.security.appslock.lock;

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

import com.alterel.booster.security.R;
import com.calvitor.chargerbooster.appslock.appselect.AppManagerListEliment;
import com.calvitor.chargerbooster.appslock.util.PrefUtils;
import com.calvitor.chargerbooster.appslock.lock.AppManagerAdapter;

/**
 * Lists the installed apps and lets the user mark apps to be uninstalled.
 */
public class AppManagerActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener,
        AppManagerAdapter.OnEventListener {

    private ListView mListView;
    private AppManagerAdapter mAdapter;
    private Toast mLockedToast;
    private Menu mMenu;
    public ImageView uninstallbtn;
    /**
     * Set once in onCreate; remove and save use it, so neither may run before onCreate.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Holds the last row the uninstall loop looked at, shared across iterations.
     */
    AppManagerListEliment selectedItem;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        setContentView(R.layout.app_manager_applist);

        mListView = (ListView) findViewById(R.id.lvAppList);
        mAdapter = new AppManagerAdapter(this);
        mAdapter.setOnEventListener(this);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mEditor = PrefUtils.uninsappsPrefs(this)
                .edit();

        setTitle(R.string.fragment_title_apps);
        uninstallbtn = (ImageView) findViewById(R.id.uninstallbtn);
        uninstallbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch the system uninstaller for every app marked in the preferences
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    selectedItem = (AppManagerListEliment) mAdapter.getItem(i);
                    if (selectedItem.isApp()) {
                        if (PrefUtils.uninsappsPrefs(AppManagerActivity.this).getBoolean(selectedItem.packageName, false)) {
                            // The activity is asked to finish while the loop keeps going, so with
                            // two marked apps both uninstall intents are started in the same pass.
                            AppManagerActivity.this.finish();
                            startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE).setData(Uri.parse("package:" + selectedItem.packageName)));
                            // The key is removed and committed right after the intent starts, so
                            // the mark is gone whether or not the user confirms the uninstall.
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
     * Only stages removals on the shared editor; nothing is written until save runs, and zero
     * arguments do nothing.
     */
    public void remove(String... packageName) {
        for (String item : packageName)
            mEditor.remove(item);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AppManagerListEliment item = (AppManagerListEliment) mAdapter.getItem(position);

        if (item.isApp()) {

            mAdapter.toggle(item);
            ImageView iv = (ImageView) view.findViewById(R.id.applist_item_check);
            // The icon follows item.checked as it stands after the adapter's toggle.
            iv.setImageResource(item.checked ? R.drawable.checkbutton : R.drawable.uncheck);
        }
    }

    /**
     * Only logs the query; no filtering happens.
     */
    public void onSearch(String query) {
        Log.d("AppsFragment", "onSearch (query=" + query + ")");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.apps, menu);
        mMenu = menu;
        // updateMenuLayout has an empty body, so the menu stays as inflated.
        updateMenuLayout();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item ids are matched, so every selection goes to the superclass.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void updateMenuLayout() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onDirtyStateChanged(boolean dirty) {
    }

}
