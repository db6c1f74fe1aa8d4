/*
 * Shows Google Mobile Ads banner, rewarded and interstitial ads for the game activity and reports
 * rewarded outcomes to AdsManager. initialize must run first: it stores the activity in static
 * state, and once the SDK is ready it loads all three ad kinds and starts a background timer
 * thread. Loaded full-screen ads sit in static fields until shown; each dismissal or show failure
 * clears the field and starts a fresh load, so one ad is never shown twice. The rewarded flow uses
 * isGiveRewarded to choose between AdsManager.success and AdsManager.fail.
 */
package org.zendalio.cocos2dx.cpp;

import android.app.Activity;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.kongyou.ads.manage.AdsManager;

public class GoogleAdsManager {
    private static final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private static final String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Every method reads this activity, and a null value makes the init methods return early. Only
     * the first activity passed to initialize is stored.
     */
    public static Activity instance = null;

    private static FrameLayout adContainerView;
    private static AdView adView;

    private static RewardedAd rewardedAd;
    /**
     * Set true only when the user earns a reward during the current showing, and reset when a
     * rewarded ad is shown or fails to show.
     */
    public static boolean isGiveRewarded = false;

    private static InterstitialAd interstitialAd;

    public GoogleAdsManager() {
    }

    /**
     * A second call is ignored, even with a different activity, so SDK setup and the timer thread
     * start at most once from here.
     */
    public static void initialize(Activity activity) {
        if (instance != null) {
            return;
        }
        instance = activity;
        MobileAds.initialize(instance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The loads wait for this callback so that no ad is requested before the SDK
                // reports it is initialized.
                initBanner();
                initRewardedAd();
                initInterstitialAd();
                new Thread(new MyThread()).start();
            }
        });
    }

    public static void initBanner() {
        if (instance == null) {
            return;
        }
        // The ad size is set inside loadBanner before loadAd, so the size is fixed before the
        // request goes out.
        adView = new AdView(instance);
        adView.setAdUnitId(bannerAdUnitId);
        loadBanner();

        // Attaches the banner to the first child of the activity's content view, anchored at the
        // bottom. That child must be a ViewGroup or the cast throws.
        ViewGroup gameview = (ViewGroup) ((ViewGroup) instance
                .findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM;
        gameview.addView(adView, adParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Uses a plain request with the adaptive width from getAdSize.
     */
    private static void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner,
     * for example 1080 px at density 3.0 gives an adWidth of 360.
     */
    private static AdSize getAdSize() {
        Display display = instance.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
    }

    /**
     * Shared by every loaded rewarded ad. Each outcome sends AdsManager exactly one result:
     * success comes from the reward listener, and fail comes from a show failure or from a
     * dismissal without a reward.
     */
    private static FullScreenContentCallback rewardedFullScreenContentCallback = new FullScreenContentCallback() {
        /** Called when ad fails to show. */
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            rewardedAd = null;
            isGiveRewarded = false;
            AdsManager.fail();
        }

        /** Called when ad is dismissed. */
        @Override
        public void onAdDismissedFullScreenContent() {
            // Don't forget to set the ad reference to null so you
            // don't show the ad a second time.
            rewardedAd = null;
            // A user who closes the ad before earning the reward is reported as a failure here. A
            // reward already reported success, so nothing more is sent.
            if (!isGiveRewarded) {
                AdsManager.fail();
            }
            createAndLoadRewardedAd();
        }

        /** Called when ad is shown. */
        @Override
        public void onAdShowedFullScreenContent() {
            isGiveRewarded = false;
        }
    };

    /**
     * Sets no load-failure handler, so a failed load leaves rewardedAd null until the next
     * request. It also does not check instance, unlike initRewardedAd.
     */
    public static void createAndLoadRewardedAd() {
        RewardedAd.load(instance, rewardedAdUnitId
                , new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // The callback is attached at load time so that dismissal and show failure
                        // reach the shared handler above.
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(rewardedFullScreenContentCallback);
                    }
                }
        );
    }

    public static void initRewardedAd() {
        if (instance == null) {
            return;
        }
        // Avoids starting a new load while an ad is already loaded and unused.
        if (rewardedAd == null) {
            createAndLoadRewardedAd();
        }
    }

    /**
     * If no ad is ready, it notifies the user and only starts a load, so the caller must call
     * again later to show an ad.
     */
    public static void playRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(instance, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Set before success so the dismissal callback knows a reward was already
                    // reported.
                    isGiveRewarded = true;
                    AdsManager.success();
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            Toast.makeText(instance, "The rewarded ad wasn't loaded yet.", Toast.LENGTH_SHORT).show();
            initRewardedAd();
        }
    }

    /**
     * After an interstitial closes or fails to show, it clears the ad and starts loading the next
     * one.
     */
    private static FullScreenContentCallback interstitialFullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            interstitialAd = null;
            initInterstitialAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialAd = null;
            Log.d("TAG", "The ad failed to show.");
            initInterstitialAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("TAG", "The ad was shown.");
        }
    };

    public static void initInterstitialAd() {
        if (instance == null) {
            return;
        }
        // Loads only when no ad is held, so repeated calls while an ad is ready do nothing.
        if (interstitialAd == null) {
            InterstitialAd.load(instance, interstitialAdUnitId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(interstitialFullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Without a loaded ad it shows nothing, logs, and starts a load for a later call.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(instance);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            initInterstitialAd();
        }
    }

    /**
     * Started once after SDK setup. Every 20 seconds it posts a new message with what set to 1000
     * to AdsManager.handler.
     */
    public static class MyThread implements Runnable {

        @Override
        public void run() {
            while(true){
                try {
                    // If the sleep is interrupted, the exception is printed and the loop continues
                    // with the next cycle.
                    Thread.sleep(20000);
                    Message msg = new Message();
                    msg.what = 1000;
                    AdsManager.handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
