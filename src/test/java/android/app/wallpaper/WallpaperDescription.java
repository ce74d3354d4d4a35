package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in a method signature, so on SDK 35, which lacks it, WallpaperManager cannot load. This empty
 * class lets it load; nothing on SDK 35 calls that method.
 */
public final class WallpaperDescription {
}
