package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this API 36 type, which
 * SDK 35's android-all lacks, so WallpaperManager fails to load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
