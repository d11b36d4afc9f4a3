/*
 * Reads the gallery's id from the integer resource gallery_id through the given context.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;

final class GalleryConfig {
    static int getGalleryId(Context context) {
        return context.getResources().getInteger(R.integer.gallery_id);
    }
}
