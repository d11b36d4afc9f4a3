/*
 * A fixed switch: this check never blocks the wallpaper action.
 */
package com.mivorio.dev692039.app729747;

/**
 * Build-time switches for what the screens may do.
 */
final class PermissionChecks {
    /**
     * Setting the wallpaper is allowed in this app.
     */
    static boolean isWallpaperBlocked() {
        return false;
    }
}
