/*
 * Applies a loaded drawable to an ImageView only while the view's String tag still equals the
 * expected tag, ignoring case. A non-String or null tag, or a view already reclaimed from the soft
 * reference, leaves the view untouched.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Wrapper around an ImageView which shows the image only if the view's tag
 * still matches the expected tag.
 */
public final class ImageViewTagCallback implements ImageLoader.Callback {
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageViewTagCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable result) {
        final ImageView view = viewRef.get();

        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && (tag instanceof String)) {
                String tagString = (String)tag;
                boolean match = false;

                if (tagString != null)
                    match = tagString.equalsIgnoreCase(expectedTag);
                else
                    match = true;

                // A recycled view tagged with a newer key, say "b", rejects a late result for "a".
                // Clearing the tag after a match makes further results for this view be ignored
                // until a new tag is set.
                if (match) {
                    view.setImageDrawable(result);
                    view.setTag(null);
                }
            }
        }
    }
}
