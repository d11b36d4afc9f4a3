/*
 * Stand-in for the ad network's interstitial (not rebuilt here): no ad is ever loaded or ready,
 * so InterstitialHelperBase runs each action at once.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;

final class NoAdInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getAdState() {
        return ActionTiming.AFTER_AD;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
