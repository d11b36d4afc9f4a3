/*
 * Base for the gallery's screens. onCreate sets the theme before the window exists and takes the
 * title from the subclass. Subclasses call setupContentView to inflate their layout, hide the ad
 * area and show Up away from the first screen. Every screen shares the About options menu, whose
 * icons are tinted to the action bar's text colour, and NavigationHelper sees menu picks before
 * the default handling does.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the gallery's screens: theme, title, content layout, Up arrow and the About menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract void setContentLayout();

    public abstract String[] getActivityClasses();

    protected abstract boolean isPromoShown();

    protected abstract boolean isAdLayoutEnabled();

    protected abstract String getActivityTitle();

    protected abstract String getScreenName();

    /**
     * No background image is configured, so the screens use the unpinned theme without one.
     * Public, as ContextThemeWrapper declares it.
     */
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and before any view is inflated, or the
        // screen's views keep the earlier theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    /**
     * Sets the screen's layout, hides its ad layout where ads are off and shows Up on every
     * screen but the first.
     */
    protected final void setupContentView() {
        setContentLayout();

        if (!isAdLayoutEnabled()) {
            // Every content layout must hold a view with the id contentAdLayout whenever ads are
            // off, since the result of this lookup is used without a check.
            findViewById(R.id.contentAdLayout).setVisibility(View.GONE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The first screen, at index 0, gets no Up arrow; a screen missing from the list, at
            // index -1, still gets one.
            actionBar.setDisplayHomeAsUpEnabled(NavigationHelper.findActivityIndex(this) != 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_options_menu, menu);

        // Icons take the action bar's text colour, so dark icons show on a dark bar.
        TypedArray attributes = getSupportActionBar().getThemedContext()
                .obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
        // White is used when the theme sets no primary text colour.
        int color = attributes.getColor(0, Color.WHITE);
        attributes.recycle();

        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintIcon(menu.getItem(i), color);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // NavigationHelper gets the item first; only the items it leaves unhandled reach the
        // default handling.
        return NavigationHelper.handleMenuSelection(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Decides whether a promotion shows on a screen; "none" names no promotion.
     */
    public static class PromoHelper {
        public boolean shouldShow(Activity activity, String promoId) {
            // Every id except "none" shows, null included, because equals is called on the
            // constant.
            return !"none".equals(promoId);
        }
    }
}
