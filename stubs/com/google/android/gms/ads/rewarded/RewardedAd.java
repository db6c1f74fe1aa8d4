// Stand-in for Google's Mobile Ads SDK.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Set by tests: the user closes the ad before the reward. */
    public static boolean closedBeforeReward = false;

    private FullScreenContentCallback callback;

    /** Hands a new ad to the callback later on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        // Always loads, ignoring the unit ID, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad, rewards the user and dismisses it, or fails when the activity is finishing. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        // Shows, rewards and dismisses in one call, where the SDK waits for the user.
        callback.onAdShowedFullScreenContent();
        if (!closedBeforeReward) {
            listener.onUserEarnedReward(new RewardItem());
        }
        callback.onAdDismissedFullScreenContent();
    }
}
