/*
 * Fixed switches for the wallpaper flow: photos go out through ACTION_ATTACH_DATA and no fallback
 * is offered. showFallback opens the system's wallpaper chooser with ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.content.Intent;

/**
 * How the screens hand a photo on to be set as wallpaper.
 */
final class WallpaperHelper {
    /**
     * Photos are offered to other apps through ACTION_ATTACH_DATA.
     */
    static boolean supportsAttachData() {
        return true;
    }

    /**
     * No fallback: without a chooser the screens write the wallpaper themselves.
     */
    static boolean hasFallback() {
        return false;
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
