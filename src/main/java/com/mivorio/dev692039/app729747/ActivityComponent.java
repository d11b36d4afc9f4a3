/*
 * Abstract contract for a part of a screen: subclasses report whether they are enabled and what
 * type they are, inflate a given layout into a view group, and handle a trigger from a view.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part that a screen can attach to its views and trigger.
 */
public abstract class ActivityComponent {
    protected abstract boolean isEnabled();

    protected abstract int getType();

    protected abstract boolean onTriggered(Activity activity, View trigger);

    public abstract boolean attach(Activity activity, ViewGroup toView, int layoutToUse);
}
