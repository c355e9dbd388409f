/*
 * onCreate keeps the list view and ActivityManager in fields and calls loadRunningApps. That
 * method turns each process the system reports as running into a ContactGroup of label, memory
 * text and icon, then installs a fresh GroupAdapter. onBoostClick asks the system to end the
 * background processes of every package in each running process, then calls loadRunningApps again
 * so the list shows what is left.
 */
package com.alterel.booster.security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.alterel.booster.security.adapters.ContactGroup;
import com.alterel.booster.security.adapters.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps with the memory each uses; Boost ends the background processes.
 */
public class PhoneBoost extends AppCompatActivity {
    private ListView mListView;
    private ActivityManager mActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        mListView = (ListView) findViewById(R.id.lvRunningApps);
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        loadRunningApps();
    }

    private void loadRunningApps() {
        PackageManager pm = getPackageManager();
        List<ContactGroup> groups = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // One pid per call, so the answer is a one-element array, read as memory[0] below.
                Debug.MemoryInfo[] memory = mActivityManager.getProcessMemoryInfo(new int[]{process.pid});
                String name = process.processName;
                Drawable icon = pm.getDefaultActivityIcon();
                // The process name is tried as a package name; a process such as
                // com.example:remote is no package, so the catch leaves the raw process name and
                // the default activity icon.
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(process.processName, 0);
                    name = pm.getApplicationLabel(ai).toString();
                    icon = pm.getApplicationIcon(ai);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // getTotalPss() is in KB; a system that answers no memory info shows Unknown.
                String mem = memory != null ? Size.formatSize(memory[0].getTotalPss() * 1024L) : getString(R.string.Unknown);
                // For a total PSS of 2048 KB the bytes are 2048 * 1024 = 2,097,152, which
                // Size.formatSize shows as 2.00 MB.
                groups.add(new ContactGroup(name, mem, icon));
            }
        }
        // A new adapter each time replaces the previous rows outright.
        mListView.setAdapter(new GroupAdapter(this, R.layout.group_list_row, groups));
    }

    public void onBoostClick(View v) {
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process can carry several packages, and each is passed on; the system ends
                // only processes it treats as background, so the app in front stays.
                for (String pkg : process.pkgList) {
                    mActivityManager.killBackgroundProcesses(pkg);
                }
            }
        }
        loadRunningApps();
    }
}
