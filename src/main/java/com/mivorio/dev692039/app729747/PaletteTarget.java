package com.mivorio.dev692039.app729747;

import android.graphics.drawable.Drawable;

/**
 * Glide target which passes a loaded palette to a callback
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a  {
    /**
     * These sizes are handed to Glide as is.
     */
    private final int width;
    private final int height;

    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE requests the original size
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(
            PaletteCallback callback,
            int width,
            int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g cb) {
        // The sizes are fixed at construction. Every instance from the public constructor passes
        // MIN_VALUE for both.
        if (!com.bumptech.glide.h.h.a(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL," +
                    " but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor" +
                    " or call override()");
        }

        cb.a(width, height);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // The request must produce this type. Anything else throws ClassCastException.
        android.support.v7.d.b palette = (android.support.v7.d.b)resource;

        // Setting callback to null drops the result quietly.
        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }
}
