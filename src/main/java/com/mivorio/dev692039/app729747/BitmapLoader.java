/*
 * Decodes an image stream at reduced size in two passes. A bounds-only decode reads the image
 * size, and calculateInSampleSize picks a power-of-two step that fits a 1024 by 1024 box, or a
 * smaller configured box. The stream is then rewound and decoded again with that step.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a bitmap downsampled to fit within a maximum size
 */
public final class BitmapLoader {
    /**
     * Optional limits for the fit box, where 0 means unset; only values from 1 to 1023 replace the
     * 1024 default, so 800 applies and 2000 is ignored.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private static int calculateInSampleSize(BitmapFactory.Options options, int displayWidth, int displayHeight) {
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;

        // Configured limits only apply when they are below 1024
        if (maxWidth > 0 && maxWidth < 1024)
            displayWidth = maxWidth;

        if (maxHeight > 0 && maxHeight < 1024)
            displayHeight = maxHeight;

        int inSampleSize = 1;

        // Doubles the step until both scaled sides fit. For 3000x2000 into 1024x1024, step 2 gives
        // 1500x1000 and the width is still too large, so step 4 gives 750x500 and 4 is returned.
        while ((imageHeight / inSampleSize) > displayHeight
                || (imageWidth / inSampleSize) > displayWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledStream(InputStream stream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;

        try {
            // Rewinds to the stream's last mark so the full decode reads the bytes the bounds pass
            // consumed; an IOException here is caught and decoding goes on.
            stream.reset();
        } catch (IOException e) {
            // Ignore error
        }

        return BitmapFactory.decodeStream(stream, null, options);
    }
}
