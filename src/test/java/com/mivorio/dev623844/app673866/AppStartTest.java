/*
 * Robolectric test that resolves the launch intent from the package manager and builds that
 * activity through its full lifecycle. It then checks that the activity stayed open and that its
 * grid has three children.
 */
package com.mivorio.dev623844.app673866;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would, and prints what the gallery screen shows. The README's
 * start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensGalleryPastItsLicenceCheck() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the class named by the launcher entry rather than a fixed class, so the test
        // follows whichever activity is the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Not finishing means the licence check in setupLayout passed; the three children are the
        // grid's laid-out cells.
        assertFalse(activity.isFinishing());
        assertEquals(3, grid.getChildCount());
        System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\", "
                + grid.getChildCount() + " thumbnails laid out");
    }
}
