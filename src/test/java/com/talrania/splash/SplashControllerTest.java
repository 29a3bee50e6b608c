package com.talrania.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import adhistory.AdHistory;
import app.ads.AdCallback;
import app.ads.AdRequest;
import splash.BaseSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch interstitial of the splash (BaseSplashActivity / SplashController; its no-fill path runs in
 * ads/AdsStartTest from the start): an ad shown less than the request's interval ago is not asked for again. (The splash's minimum second is counted on the wall clock,
 * which Robolectric does not drive, so it is not checked here.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashControllerTest {

    /** A splash as the launcher builds it, with the ad it is given. */
    public static class Splash extends BaseSplashActivity {
        static AdRequest ad;
        boolean dismissed;

        @Override
        public AdRequest createInterstitial() {
            return ad;
        }

        @Override
        protected void onSplashDismissed(boolean finishRequested) {
            dismissed = true;
        }
    }

    @Test
    public void adShownWithinTheInterval_isNotAskedAgain() {
        AdHistory.markShown(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        int[] asked = {0};
        Splash.ad = new AdRequest() {
            @Override
            public long interval() {
                return 60_000L;
            }

            @Override
            public void show(Context context, AdCallback callback) {
                asked[0]++;
            }
        };
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        idle(1100);
        assertEquals(0, asked[0]);
        assertTrue(splash.dismissed);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
