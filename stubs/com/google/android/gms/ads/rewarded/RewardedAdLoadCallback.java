// Stand-in for Google's Mobile Ads SDK.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the SDK's onAdFailedToLoad.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }
}
