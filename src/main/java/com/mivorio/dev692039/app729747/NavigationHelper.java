/*
 * Holds two helpers for activities that share a navigation scheme. One finds the calling
 * activity's position in the activity_000_classes array, and the other routes the home and about
 * menu items to Navigator.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static int findActivityIndex(Context context) {
        String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        String classNamePrefix = context.getPackageName() + ".";
        String className      = context.getClass().getName();

        // Entries are names relative to the package name, so entry "MainActivity" under package
        // "com.x" matches class com.x.MainActivity; the first match wins, and -1 means there was
        // none.
        for (int i = 0, l = activityClasses.length; i < l; i++) {
            if (className.equals(classNamePrefix + activityClasses[i]))
                return i;
        }

        return -1;
    }

    static boolean handleMenuSelection(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return (Navigator.navigateHome(activity));

            case R.id.about:
                return (Navigator.showAbout(activity));

            // False tells the caller the item was not handled here.
            default:
                return false;
        }
    }
}
