/*
 * Finds the launcher activity by asking the package manager for a MAIN/LAUNCHER intent limited to
 * this package, starts it through Robolectric's full start-up, and prints its title, visible texts
 * and visible options menu items. print walks the view tree depth-first from the window's decor
 * view and skips whole subtrees that are not visible, so the output is the screen's text in layout
 * order.
 */
package org.garrilio.roamingcallcontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as the launcher does and prints what its home screen shows. Not a test: run it
 * with mvn -B -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The class name comes from the manifest; the cast cannot be checked, hence the
        // suppression.
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup runs create, start, post-create, resume and visible, so the view tree exists
        // before printing.
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();

        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        // RoboMenu is an in-memory menu; onCreateOptionsMenu fills it as the action bar would.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items, such as the buy item once a license is valid, are left out.
            if (item.isVisible()) {
                System.out.println("Menu: " + item.getTitle());
            }
        }
    }

    private static void print(View view) {
        // Only the view's own flag is checked, but returning here also skips every child of an
        // invisible group.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, and subclasses such as unlabelled buttons, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
