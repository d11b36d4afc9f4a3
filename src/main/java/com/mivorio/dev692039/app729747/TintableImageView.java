/*
 * ImageView that tints its image from the imageTint attribute. It applies the color for the
 * current drawable state as a SRC_IN color filter and applies it again when the state changes.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initTint(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }

    private void initTint(Context context, AttributeSet attrs, int defaultStyle) {
        try {
            if (context != null) {
                TintTypedArray styledAttrs = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defaultStyle, 0);

                // The tint is tried first as a resource id, loaded through AppCompatResources.
                // Otherwise it is read as an inline color list.
                int resourceId = styledAttrs.getResourceId(R.styleable.TintableImageView_imageTint, 0);
                if (resourceId != 0)
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                else
                    tintList = styledAttrs.getColorStateList(R.styleable.TintableImageView_imageTint);

                styledAttrs.recycle();

                // Applies the tint once, for the state the view has at creation.
                applyTint();
            }
        } catch (Resources.NotFoundException ex) {
            // Ignore exceptions here
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A stateless list gives the same color in every state, so nothing is applied again. If
        // this runs during the superclass constructor, tintList is still null and nothing is
        // applied.
        if (tintList != null && tintList.isStateful())
            applyTint();
    }
}
