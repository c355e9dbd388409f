/*
 * Starts the app through its launcher entry and clicks every button on the first screen. It checks
 * that the buttons open the expected screens in order and that each screen builds without
 * finishing. launch resolves the single launcher activity through the package manager.
 * collectTexts gathers every TextView depth-first in child order; the test uses that order both to
 * print what the screen shows and to click the buttons, so the expected list follows the layout
 * order.
 */
package com.alterel.booster.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GettingStartedTest {

    // Starts the app as the launcher would, and prints what its screen shows (the README's start).
    static Activity launch() throws ClassNotFoundException {
        // Restricting the query to the app's own package means only its launcher activity can
        // resolve; exactly one is required.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // Building with the launch intent lets the activity see the same intent a real launch
        // would give it.
        return Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
                .setup().get();
    }

    /**
     * Walks children in index order, depth-first. Button extends TextView, so buttons are
     * collected as well; a layout holding a TextView and then a Button yields both, in that order.
     */
    static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherOpensEachScreenFromItsButton() throws Exception {
        Activity start = launch();
        assertEquals(GettingStarted.class, start.getClass());
        List<TextView> texts = new ArrayList<>();
        collectTexts(start.getWindow().getDecorView(), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) {
            // Each printed line names the view class, e.g. "[Button] " followed by its text.
            System.out.println("[" + text.getClass().getSimpleName() + "] " + text.getText());
            shown.add(text.getText().toString());
        }
        List<String> screens = Arrays.asList(
                "com.calvitor.chargerbooster.gallerylocker.SplashActivity",
                "com.alterel.booster.security.fastcharging.WidgetActivity",
                "com.calvitor.chargerbooster.appslock.ui.SettingActivity",
                "com.calvitor.chargerbooster.appslock.lock.AppManagerActivity",
                "com.alterel.booster.security.PhoneBoost",
                "com.alterel.booster.security.Junk",
                "com.calvitor.chargerbooster.fastcharging.SpecialPermissionsActivity");
        List<String> opened = new ArrayList<>();
        for (TextView text : texts) {
            // Only buttons are clicked; plain labels are just printed.
            if (text instanceof Button) {
                text.performClick();
                // getNextStartedActivity consumes the recorded intent, so each click reads its
                // own. A button that starts nothing yields null, and the test fails on the next
                // call.
                Intent next = shadowOf(start).getNextStartedActivity();
                opened.add(next.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // A screen that finishes itself while setting up counts as a failure.
                assertFalse(screen.isFinishing());
            }
        }
        // List equality fails on a missing, extra or reordered button.
        assertEquals(screens, opened);
    }
}
