/*
 * Glide target that requests the resource at its original size and hands the decoded palette to a
 * PaletteCallback. Load start and load failure only reach the base class, so the callback hears of
 * successful loads alone.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Glide target which passes a loaded palette to a callback
 */
public final class PaletteTarget extends BaseTarget  {
    private final int width;
    private final int height;

    /**
     * Package-private and mutable; while it is null, delivered palettes are dropped.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        // Requests the original size
        this(callback, SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    /**
     * Reachable only through the public constructor, which fixes both sizes at SIZE_ORIGINAL.
     */
    private PaletteTarget(
            PaletteCallback callback,
            int width,
            int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // The sizes are fixed at construction. Every instance from the public constructor passes
        // SIZE_ORIGINAL for both.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL," +
                    " but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor" +
                    " or call override()");
        }

        cb.onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        // The resource arrives untyped and must be a Palette, or the cast throws before the
        // callback is reached.
        Palette palette = (Palette)resource;

        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }
}
