/*
 * Robolectric tests drive the app against the ad stubs, where SDK start and ad loads complete only
 * when the main looper runs. Each test clears GoogleAdsManager's statics and pending 1000
 * messages, then builds AppActivity, whose setup loads the first ads. Outcomes are read by
 * counting exact lines in the TAG log after idle() lets queued work run.
 */
package org.zendalio.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kongyou.ads.manage.AdsManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // GoogleAdsManager's statics and the timer's messages outlive a test in the sandbox.
        for (String name : new String[] {"instance", "rewardedAd", "interstitialAd"}) {
            Field field = GoogleAdsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // A test that left this true would make later rewarded shows skip the reward.
        RewardedAd.closedBeforeReward = false;
        AdsManager.handler.removeMessages(1000);
        // Setting up the activity runs the main looper: the SDK starts and the ads load.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String text) {
        // Only whole-message matches under tag TAG are counted.
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals(text)).count();
    }

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    public void starts() {
        idle();
        assertEquals("com.ky.smrbj.google", RuntimeEnvironment.getApplication().getPackageName());
        // Content's first child is the FrameLayout from AppActivity; the banner is that layout's
        // first child.
        View banner = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        assertEquals(AdView.class, banner.getClass());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Under xxhdpi the density is 3, so the asserted 1080 px means a 360 dp wide ad size: 360
        // × 3 = 1080.
        banner.measure(0, 0);
        assertEquals(1080, banner.getMeasuredWidth());
        // A second activity's initialize leaves instance pointing at the first.
        GoogleAdsManager.initialize(Robolectric.buildActivity(AppActivity.class).setup().get());
        assertSame(activity, GoogleAdsManager.instance);
    }

    @Test
    public void rewardedAdReportsItsResult() {
        // Setup already loaded an ad, so this play rewards at once, and its dismissal queues the
        // next load.
        GoogleAdsManager.playRewardedAd();
        // The next ad loads after this dismissal, when the main looper runs.
        GoogleAdsManager.playRewardedAd();
        assertEquals(1, logged("The rewarded ad wasn't loaded yet."));
        idle();
        GoogleAdsManager.playRewardedAd();
        assertEquals(2, logged("The reward was earned."));
        assertEquals(0, logged("No reward was earned."));

        idle();
        RewardedAd.closedBeforeReward = true;
        // Dismissed without a reward, this logs the first "No reward" line.
        GoogleAdsManager.playRewardedAd();
        idle();
        activity.finish();
        // With the activity finishing, the show fails, which also logs "No reward", making two.
        GoogleAdsManager.playRewardedAd();
        assertEquals(2, logged("No reward was earned."));
        assertEquals(2, logged("The reward was earned."));
    }

    @Test
    public void interstitialShowsAndReloads() {
        GoogleAdsManager.showInterstitialAd();
        GoogleAdsManager.showInterstitialAd();
        assertEquals(1, logged("The interstitial wasn't loaded yet."));
        idle();
        GoogleAdsManager.showInterstitialAd();
        assertEquals(2, logged("The ad was shown."));

        idle();
        activity.finish();
        GoogleAdsManager.showInterstitialAd();
        // A failed show also reloads; otherwise the next call would log "wasn't loaded yet" again,
        // which the last assert rules out.
        idle();
        GoogleAdsManager.showInterstitialAd();
        assertEquals(2, logged("The ad failed to show."));
        assertEquals(1, logged("The interstitial wasn't loaded yet."));
    }

    @Test
    public void timerShowsAnInterstitial() throws Exception {
        // Sends 1000 from another thread, as the timer would.
        Thread timer = new Thread(() -> {
            Message msg = new Message();
            msg.what = 1000;
            AdsManager.handler.sendMessage(msg);
        });
        timer.start();
        timer.join();
        // Nothing shows until the main looper runs, so the show never happens on the sending
        // thread.
        assertEquals(0, logged("The ad was shown."));
        idle();
        assertEquals(1, logged("The ad was shown."));
    }
}
