/*
 * Builds the app-sharing chooser: a plain-text send intent whose text is the share_app_text
 * format, filled with the app name and a store link built from the package name, wrapped in a
 * chooser titled share_using.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.content.Intent;

final class AdConfig {

    private AdConfig() {
    }

    /**
     * A chooser around a text that names the app and its store page.
     */
    static Intent createShareIntent(Activity activity) {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), storeUrl));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
