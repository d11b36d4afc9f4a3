/*
 * Converts density-independent pixels to whole pixels for the context's display, rounding to the
 * nearest: 16 dp at density 2 gives 32 px.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.util.TypedValue;

final class UnitConverter {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
