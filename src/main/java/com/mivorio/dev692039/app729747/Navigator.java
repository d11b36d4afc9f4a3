/*
 * Static helpers for moving between screens. navigate hands the start of a screen to the
 * interstitial helper, navigateHome returns to the first listed screen and closes the current one,
 * and showAbout opens the About dialog. Their boolean results tell menu handling whether the event
 * was consumed.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Moves between the gallery's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    /**
     * Starts the intent around an interstitial: at once when no ad is ready, else after the ad.
     */
    public static void navigate(Activity activity, Intent intent) {
        InterstitialHelperBase interstitial = AdManager.getInterstitialHelper();

        // The start runs from the callback; showAd is called only when showWithCallback returns
        // true.
        if (interstitial.showWithCallback(new StartActivityRunnable(activity, intent))) {
            interstitial.showAd(activity);
        }
    }

    /**
     * Returns to the first screen of activity_000_classes, unless this is that screen.
     */
    public static boolean navigateHome(AppCompatActivity activity) {
        if (NavigationHelper.findActivityIndex(activity) == 0) {
            // Returning false on the first screen leaves the menu event to the other handlers.
            return false;
        }

        String first = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
        Intent intent = new Intent();
        // An entry such as Foo names the class <package>.Foo. CLEAR_TOP reuses an instance already
        // on the stack and drops the screens above it.
        intent.setClassName(activity, activity.getPackageName() + "." + first);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * Shows the app's title and version.
     */
    public static boolean showAbout(AppCompatActivity activity) {
        String version = "";
        try {
            // If the lookup fails, the version stays empty and the dialog still shows.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed
        }

        CharSequence title = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.about_message, title, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
