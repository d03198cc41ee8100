/*
 * Starts the given intent from the given activity, adding no flags, checks or error handling.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
