/*
 * Static helpers for screens: finding a screen's position in its own class list, and treating the
 * action bar's Up item as a close.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.view.MenuItem;

final class MenuHelper {

    private MenuHelper() {
    }

    /**
     * Position of the activity's class, named relative to the app package, in its
     * getActivityClasses(), or -1 when it is not listed.
     */
    static int getActivityIndex(MivorioActivity activity) {
        String[] classNames = activity.getActivityClasses();
        String className = activity.getClass().getName();
        String packageName = activity.getPackageName() + ".";

        // Example: with entries {"Gallery104945", "DashboardActivityTest$Screen"}, the nested test
        // screen matches at 1, because getName joins nested class names with $. A duplicate entry
        // returns its first position.
        for (int i = 0; i < classNames.length; i++) {
            // Entries are class names relative to the app package, so the package plus "." plus
            // the entry must equal the full class name.
            if (className.equals(packageName + classNames[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The action bar's Up item closes the screen and is claimed; other items are left to the
     * caller.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }

        return false;
    }
}
