/*
 * All three static methods have empty bodies, so calls in any order return at once with no effect.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader. No ad network is reachable here: no ad is
 * requested or shown, and the ad layout stays empty.
 */
final class AdBannerLoader {

    private AdBannerLoader() {
    }

    static void initialize() {
    }

    static void loadBanner(Activity activity, LinearLayout adLayout) {
    }

    static void onScreenCreated() {
    }
}
