/*
 * Stand-in for the ad network, which is not rebuilt here: it shows no ads. Banner layouts are
 * hidden, and the interstitial never has an ad ready, so every action runs at once.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
    private static final InterstitialHelperBase interstitialHelper = new NoAdInterstitialHelper();

    private AdManager() {
    }

    static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }

    public static void setupBannerAd(Activity activity, LinearLayout adLayout, AdConfig.AdSizeType sizeType) {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Asks the interstitial to load the next ad.
     */
    static void onInterstitialFinished() {
        interstitialHelper.loadAd();
    }
}
