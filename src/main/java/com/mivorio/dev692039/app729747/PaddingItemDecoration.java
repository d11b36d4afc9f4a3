/*
 * Gives every RecyclerView item 2 dp of padding on all four sides. It also pads the RecyclerView
 * itself by the same amount, so edge items get spacing equal to that between items.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public PaddingItemDecoration(Context context) {
        this.padding = UnitConverter.dpToPx(context, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left padding is compared, which avoids resetting the padding on every call.
        // Turning clipToPadding off lets items scroll through the padded border. Adjacent items
        // end up two paddings apart.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }

        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
