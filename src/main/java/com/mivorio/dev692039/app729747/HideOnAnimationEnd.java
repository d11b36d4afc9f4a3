/*
 * Animation listener that sets a view to GONE when the animation finishes. The view is held
 * through a weak reference so the listener does not keep it alive, and a view that has been
 * collected is skipped.
 */
package com.mivorio.dev692039.app729747;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();

        if (view != null)
            view.setVisibility(hiddenVisibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
