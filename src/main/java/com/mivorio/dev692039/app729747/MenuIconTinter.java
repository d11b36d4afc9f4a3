/*
 * Tints a menu item's icon in place; a null item, or an item without an icon, is left alone.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Static class used to tint menu item icons
 */
public final class MenuIconTinter {
    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                // Wrapping gives tint support across API levels, and mutate keeps the tint from
                // reaching other drawables that share the same resource state.
                icon = DrawableCompat.wrap(icon);
                DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
