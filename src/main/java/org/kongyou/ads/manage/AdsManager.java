/*
 * Routes ad events onto the UI: a handler on the main looper shows an interstitial whenever
 * message 1000 arrives from any thread. success and fail log a reward result and toast it, using
 * GoogleAdsManager.instance as the toast's context.
 */
package org.kongyou.ads.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.zendalio.cocos2dx.cpp.GoogleAdsManager;

public class AdsManager {
    // Receives GoogleAdsManager.MyThread's message 1000 every 20 seconds, and shows the
    // interstitial on the main thread.
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is dropped without action.
            if (msg.what == 1000) {
                GoogleAdsManager.showInterstitialAd();
            }
        }
    };

    public static void success() {
        // AppActivityTest counts these exact texts under tag TAG, so rewording them breaks its
        // counts.
        Log.d("TAG", "The reward was earned.");
        Toast.makeText(GoogleAdsManager.instance, "The reward was earned.", Toast.LENGTH_SHORT).show();
    }

    public static void fail() {
        Log.d("TAG", "No reward was earned.");
        Toast.makeText(GoogleAdsManager.instance, "No reward was earned.", Toast.LENGTH_SHORT).show();
    }
}
