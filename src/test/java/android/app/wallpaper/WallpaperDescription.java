package android.app.wallpaper;

/**
 * Stand-in, for the test host only: Robolectric 4.18.1's wallpaper shadow names this class of a newer
 * Android than the SDK 35 runtime, so WallpaperManager can't load without it. Empty; nothing uses it.
 */
public final class WallpaperDescription {
}
