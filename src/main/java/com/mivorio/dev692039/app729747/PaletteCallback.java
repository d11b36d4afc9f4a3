/*
 * Receives the palette that PaletteTarget delivers after a successful load.
 */
package com.mivorio.dev692039.app729747;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteLoaded(Palette palette);
}
