package com.mivorio.dev692039.app729747;

/**
 * PaletteTarget calls this only while its callback field is non-null.
 */
public interface PaletteCallback {
    void onPaletteLoaded(android.support.v7.graphics.Palette palette);
}
