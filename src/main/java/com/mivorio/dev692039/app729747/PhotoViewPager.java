/*
 * ViewPager for the photo viewer. It keeps the current page's view in a package-visible field and
 * offers showPage, a final wrapper around setCurrentItem with optional animation.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager over the photos.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page view in use; cleared when another page is selected.
     */
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showPage(int position, boolean animate) {
        setCurrentItem(position, animate);
    }
}
