/*
 * Base for interstitial-ad helpers that run a caller's action around an ad, with the timing chosen
 * by getAdState against ActionTiming constants. showWithCallback stores the action and runs it at
 * once for BEFORE_CHECK, for IMMEDIATE, or when no ad is ready. Otherwise the action waits for
 * onAdDismissed under AFTER_AD, or for onAdFailed under ON_FAILURE or AFTER_AD. Each of these
 * paths then tells AdManager that the interstitial has finished. Static fields also hold audio
 * state that a nested receiver updates.
 */
package com.mivorio.dev692039.app729747;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	protected abstract int getAdState();

	protected abstract boolean isAdLoaded();
	protected abstract boolean isAdReady();
	protected abstract void loadAd();

	protected abstract boolean showAd(Activity activity);

    static Context appContext;
    static AudioServiceReceiver audioReceiver;

    static boolean audioPending;

    static AudioItem currentAudioItem;

    boolean enabled = true;

    private Runnable pendingAction;

    protected void onAdClosed() {

    }

    protected final void onAdDismissed()
	{
		if(getAdState() == ActionTiming.AFTER_AD)
		{
			runPendingAction();
		}

		AdManager.onInterstitialFinished();
	}

	protected final void onAdFailed() {
        if (getAdState() == ActionTiming.ON_FAILURE || getAdState() == ActionTiming.AFTER_AD)
		{
			runPendingAction();
		}

		AdManager.onInterstitialFinished();
	}

	public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ( intent != null && "".equals(intent.getAction()))
            {
                String s = intent.getStringExtra("");
                switch (AudioState.PlayerState.valueOf(s))
                {
                    case Paused:
                        // On a Paused state while audio is pending, keeps the intent's parcelable
                        // item as currentAudioItem and clears the pending flag.
                        if ( audioPending)
                        {
                            currentAudioItem = intent.getParcelableExtra("");

                            audioPending = false;
                        }
                        break;
                }
            }
        }
    }

	/**
	 * Clears the action after it runs, so a later path reaching here does nothing.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	public final boolean showWithCallback(Runnable pendingAction) {
		boolean ret = false;

		this.pendingAction = pendingAction;

		// Depending on the ad state
		if( getAdState() == ActionTiming.BEFORE_CHECK)
		{
			runPendingAction();
			AdManager.onInterstitialFinished();
		}

		// ret is true only when an ad is ready; the action then waits for the ad to close or fail,
		// unless the timing is IMMEDIATE.
		if( isAdReady())
		{
			ret = true;
		}

		if( !ret || getAdState() == ActionTiming.IMMEDIATE)
		{
			runPendingAction();
			AdManager.onInterstitialFinished();
		}
		return ret;
	}
}
