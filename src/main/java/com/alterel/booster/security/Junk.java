/*
 * Gathers its rows once, in onCreate on the main thread. For each installed package, getFolderSize
 * recursively sums the bytes under Android/data/<package>/cache on external storage. The total
 * goes with the app's label and icon into an AppsListItem, and the whole list goes to Adapter for
 * the lvJunk list. The sizes are not refreshed until the activity is created again.
 */
package com.alterel.booster.security;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.alterel.booster.security.adapters.Adapter;
import com.alterel.booster.security.model.AppsListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with the size of their cache folder on external storage; a tap opens
 * the app's settings page.
 */
public class Junk extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk);
        PackageManager pm = getPackageManager();
        List<AppsListItem> apps = new ArrayList<>();
        // Flag 0 asks for no extra metadata, and system packages are included like any other.
        for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
            File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ai.packageName + "/cache");
            apps.add(new AppsListItem(ai.packageName, pm.getApplicationLabel(ai).toString(),
                    pm.getApplicationIcon(ai), getFolderSize(cache)));
        }
        ((ListView) findViewById(R.id.lvJunk)).setAdapter(new Adapter(this, R.layout.group_list, apps));
    }

    /**
     * Adds file lengths depth-first; directories add only what they hold. listFiles gives null for
     * a missing or unreadable folder, which counts as 0, so an app without a cache folder shows 0
     * bytes.
     */
    private long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }
}
