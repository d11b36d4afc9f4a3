/*
 * Applies a loaded drawable to a PhotoView only while the view's String tag still equals the
 * expected tag, ignoring case. A missing or non-String tag, or a view reclaimed from the soft
 * reference, leaves the view unchanged.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

/**
 * Wrapper around a PhotoView which shows the image only if the view's tag
 * still matches the expected tag.
 */
public final class PhotoViewTagCallback implements ImageLoader.Callback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewTagCallback(PhotoView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        final PhotoView view = viewRef.get();

        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && (tag instanceof String)) {
                String tagString = (String)tag;
                boolean match = false;

                if (tagString != null)
                    match = tagString.equalsIgnoreCase(expectedTag);
                else
                    match = true;

                // A view retagged for another image, say "b", ignores a late result for "a".
                // Clearing the tag after a match makes later results be ignored until the view
                // gets a new tag.
                if (match) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
