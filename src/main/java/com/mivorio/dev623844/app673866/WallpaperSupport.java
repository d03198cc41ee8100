/*
 * Fixed switches read by the wallpaper flow, plus a launcher for the system's set-wallpaper
 * activity.
 */
package com.mivorio.dev623844.app673866;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper settings: the chooser is not forced, and no alternative handler is used.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    static boolean useChooser() {
        return false;
    }

    static boolean hasAlternative() {
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    static void openAlternative(Activity activity) {
        // startActivity throws ActivityNotFoundException if no activity handles this action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
