/*
 * Builds a vertical gradient drawable that runs from fully transparent at the top to a dark,
 * mostly opaque tint at the bottom. It is kept in a 10-entry LRU cache under a fixed key, so later
 * calls return the same Drawable instance while it stays cached.
 */
package com.mivorio.dev692039.app729747;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Creates cached gradient drawables
 */
public final class GradientDrawables {
    private static final android.util.LruCache<Integer,Drawable> drawableCache = new android.util.LruCache<>(10);

    public static Drawable getGradientDrawable() {
        final int minSteps = 2;
        final int maxSteps = 12;
        // The max of 12 and 2 gives 12 color stops.
        final int numSteps = Math.max(maxSteps, minSteps);
        final int alphaTopRGB = 0xE5000000;

        // Cache key of this gradient
        final int hash = -1526726204;

        Drawable drawable = drawableCache.get(hash);

        if (drawable == null) {
            final PaintDrawable pd = new PaintDrawable();
            drawable = pd;
            pd.setShape(new RectShape());

            final int alphaTop = Color.alpha(alphaTopRGB);
            final int red = Color.red(alphaTopRGB);
            final int green = Color.green(alphaTopRGB);
            final int blue = Color.blue(alphaTopRGB);
            final int[] pixels = new int[numSteps];
            for (int i = 0; i < numSteps; i++) {
                // Alpha follows a cubic ease-in, with x = i/11 and alpha = 229 * x^3 truncated,
                // where 229 is the alpha byte 0xE5 and RGB are all 0. Stop 0 is 0, stop 5 is about
                // 21 and stop 11 reaches 229, so most of the upper area stays nearly clear.
                float x = (float)i / (numSteps - 1);
                final float r = 3.0f;
                float s = (float)Math.pow(x, r);
                int alpha = (int)Math.min(alphaTop, alphaTop * s);
                pixels [i] = Color.argb(alpha, red, green, blue);
            }

            final float startX = 0;
            final float startY = 0;
            final float endX = 0;
            final float endY = 1;

            // The factory runs whenever the drawable's size changes, so the gradient always spans
            // the current bounds from top edge to bottom edge; null positions spread the 12 colors
            // evenly.
            pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(width * startX, height * startY, width * endX, height * endY, pixels, null, Shader.TileMode.CLAMP);
                }
            });

            drawableCache.put(hash, drawable);
        }

        return drawable;
    }
}
