/*
 * Robolectric tests for the phone boost list, the junk screen, size formatting and the
 * special-permissions layout. The ProcessMemory shadow makes ActivityManager report memory per
 * process id, so the sizes PhoneBoost lists are predictable. Each test seeds shadow state (running
 * processes, an installed package, files on external storage) before building the activity, then
 * reads the list adapter and clicks views to check what the screen shows and starts.
 */
package com.alterel.booster.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.booster.security.adapters.ContactGroup;
import com.alterel.booster.security.model.AppsListItem;
import com.calvitor.chargerbooster.fastcharging.SpecialPermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoosterScreensTest.ProcessMemory.class)
public class BoosterScreensTest {

    // Robolectric answers no process memory; here each process uses pid MB.
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // dalvikPss is counted in KB, so pid × 1024 KB gives pid MB; pid 101 becomes
                // 103424 KB.
                infos[i].dalvikPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        // Builds a process whose name and only package are the same string, with the given pid.
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
    }

    @Test
    public void phoneBoostListsRunningAppsAndBoostEndsThem() {
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE));
        // Processes must be set before the activity is built, because the list is expected to be
        // filled during setup.
        am.setProcesses(Arrays.asList(process("com.example.game", 101), process("com.example.music", 102)));
        PhoneBoost boost = Robolectric.buildActivity(PhoneBoost.class).setup().get();
        ListView list = (ListView) boost.findViewById(R.id.lvRunningApps);
        assertEquals(2, list.getAdapter().getCount());
        ContactGroup game = (ContactGroup) list.getAdapter().getItem(0);
        assertEquals("com.example.game", game.getGroupName());
        // Pid 101 gives 101 MB through the shadow, shown with two decimals.
        assertEquals("101.00 MB", game.getMem());

        // The process list is cut to one entry before the click, so the list rebuilt after the
        // boost is expected to hold one row.
        am.setProcesses(Arrays.asList(process("com.example.music", 102)));
        boost.findViewById(R.id.btnBoost).performClick();
        // The shadow remembers the last package passed to killBackgroundProcesses, which here has
        // to be the remaining music package.
        assertEquals("com.example.music", am.getBackgroundPackage());
        // The list view is looked up again so that the row count reflects the state after the
        // boost.
        list = (ListView) boost.findViewById(R.id.lvRunningApps);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void junkShowsCacheSizeAndRowOpensAppSettings() throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.notes";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        // Files go into the package's cache folder and into a subfolder of it: a has 1536 bytes
        // and img/b has 512 bytes. Their 2048 bytes add up to "2.00 KB" only if subfolders are
        // counted.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes/cache/img");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache.getParentFile(), "a"))) {
            out.write(new byte[1536]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "b"))) {
            out.write(new byte[512]);
        }

        Junk junk = Robolectric.buildActivity(Junk.class).setup().get();
        ListView list = (ListView) junk.findViewById(R.id.lvJunk);
        ListAdapter adapter = list.getAdapter();
        // Other installed packages may also be listed in any order, so the row is found by package
        // name instead of by position.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("com.example.notes".equals(((AppsListItem) adapter.getItem(i)).getPackageName())) {
                View row = adapter.getView(i, null, list);
                assertEquals("Notes", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
                assertEquals("2.00 KB", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
                // Clicking the row is expected to open the system app-details screen, with the
                // package given as a package: URI.
                row.findViewById(R.id.mainn).performClick();
                Intent settings = shadowOf(junk).getNextStartedActivity();
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
                assertEquals("package:com.example.notes", settings.getDataString());
                return;
            }
        }
        // Reached only when no row carries the seeded package.
        throw new AssertionError("com.example.notes is not listed");
    }

    @Test
    public void formatSizeUnits() {
        // Below 1024 the size is shown as whole bytes. 1024 gives "1.00 KB", 1536 × 1024 = 1572864
        // gives "1.50 MB", and 3 × 1024³ gives "3.00 GB".
        assertEquals("1023 B", Size.formatSize(1023));
        assertEquals("1.00 KB", Size.formatSize(1024));
        assertEquals("1.50 MB", Size.formatSize(1536L * 1024));
        assertEquals("3.00 GB", Size.formatSize(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void specialPermissionsShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(SpecialPermissionsActivity.class).setup().get();
        // The content frame's first child is the inflated layout root; its first child is expected
        // to be the title TextView.
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals(activity.getString(R.string.special_permissions), title.getText().toString());
    }
}
