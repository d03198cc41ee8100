package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method
 * signatures; SDK 35 lacks it, so WallpaperManager cannot load without this empty stand-in.
 */
public final class WallpaperDescription {
}
