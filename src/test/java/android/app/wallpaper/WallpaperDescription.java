/*
 * Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the
 * SDK 35 android-all lacks, so WallpaperManager could not load under test. Empty, as nothing uses it.
 */
package android.app.wallpaper;

/**
 * Final with no members, so nothing can extend it or call into it.
 */
public final class WallpaperDescription {
}
