package com.mivorio.dev692039.app729747;

import android.content.Context;

/**
 * Provides an array of class names for a context.
 */
public interface ClassNamesProvider {
    /**
     * The interface sets no rule on order, length or null.
     */
    public String[] getClassNamesArray(Context context);
}
