/*
 * ActivityComponent that does nothing in each override: it is disabled, reports type 0, and
 * returns false from onTriggered and attach without using the activity or views.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBeta extends ActivityComponent {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getType() {
        return 0;
    }

    @Override
    protected final boolean onTriggered(Activity activity, View trigger) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup toView, int layoutToUse) {
        return false;
    }

}
