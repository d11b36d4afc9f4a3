/*
 * Bottom panel that shows and hides itself by sliding vertically. The constructor reads the slide
 * duration from attributes and loads a fade animation. setPanelVisible switches between shown and
 * hidden: showing pins the panel to the bottom, makes it visible and slides it up; hiding slides
 * it down and fades it, then sets GONE through hideListener. When not animating, or when the panel
 * is off screen, it hides at once.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    /**
     * Slide length in milliseconds. The visible field tracks the requested state and starts false,
     * whatever the layout initially shows.
     */
    private int animationDuration = 300;
    private boolean visible = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The duration is in milliseconds. 300 applies when it is unset.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        animationDuration = attributes.getInt(R.styleable.SlidingPanel_animationDuration, 300);

        attributes.recycle();

        // Added only to hide animations, together with the downward slide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelVisible(boolean visible, boolean animate)
    {
        // Asking for the current state does nothing, so a first call to hide is ignored because
        // visible starts false.
        if (visible != this.visible) {
            // True when any part of the panel is on screen; a hide animates only then.
            boolean isVisible = getLocalVisibleRect(new Rect());

            TranslateAnimation panelAnimation = null;
            AnimationSet animation = new AnimationSet(true);

            this.visible = visible;
            if (this.visible) {
                // These params pin the panel to the bottom edge at full width, which assumes the
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);

                // A hide slide still running is cancelled first, so its end cannot set GONE.
                clearAnimation();
                setVisibility(View.VISIBLE);

                if (animate) {
                    // Starts one panel height below its resting place and slides up; if the panel
                    // has not been laid out yet, getHeight() is 0 and it appears without moving.
                    panelAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && isVisible) {
                    panelAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    // The panel keeps its space until the slide and fade finish, and then
                    // hideListener sets GONE.
                    panelAnimation.setAnimationListener(hideListener);

                    animation.addAnimation(fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }

            if (animate && panelAnimation != null) {
                animation.addAnimation(panelAnimation);
                // The set's duration is pushed to its children, so the fade and the slide both
                // last animationDuration, 300 ms unless configured. Passing true to the
                // AnimationSet constructor makes them share this accelerate interpolator.
                animation.setDuration(animationDuration);
                animation.setInterpolator(new AccelerateInterpolator(1.0f));

                startAnimation(animation);
            }
        }
    }

    /**
     * Created with each instance, so one listener serves every animated hide.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Holds one int after the base view state. writeToParcel and the Parcel constructor must keep
     * the same order, with the base state first.
     */
    static class SavedState extends BaseSavedState {
        int value;

        private SavedState(Parcel in) {
            super(in);

            this.value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(this.value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
