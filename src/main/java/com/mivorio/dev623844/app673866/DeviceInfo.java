/*
 * Tells whether the device manufacturer, compared without case, is the one for which setting the
 * wallpaper is withheld.
 */
package com.mivorio.dev623844.app673866;

import android.os.Build;

final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Amazon devices do not let apps set the wallpaper.
     */
    static boolean isWallpaperRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
