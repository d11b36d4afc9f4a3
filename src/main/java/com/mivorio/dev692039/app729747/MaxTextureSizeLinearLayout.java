/*
 * Layout that, on its first draw, copies the hardware canvas's maximum bitmap width and height
 * into BitmapLoader's static limits, then turns its own drawing back off.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so drawing is switched on for onDraw to run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only record on the first draw with a hardware accelerated canvas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapLoader.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapLoader.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Switched off after the first onDraw whether or not the canvas was hardware accelerated,
        // so the limits are read at most once.
        setWillNotDraw(true);
    }
}
