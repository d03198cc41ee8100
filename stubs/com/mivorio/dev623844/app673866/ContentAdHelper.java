/*
 * The show method has an empty body and ignores both of its arguments.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's content ads. No ad network is reachable here: nothing is shown,
 * and the ad layout stays empty.
 */
final class ContentAdHelper {

    private ContentAdHelper() {
    }

    static void show(Activity activity, LinearLayout adLayout) {
    }
}
