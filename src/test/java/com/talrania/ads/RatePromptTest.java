package com.talrania.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardenor.core.rate.activity.EasyRateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrania.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rate prompt (EasyRateActivity) and its analytics: the application's TagManager (set up at start by
 * Framework.init) logs the answers on Firebase Analytics (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void answerIsTrackedAndThePromptFadesOut() {
        EasyRateActivity prompt = Robolectric.buildActivity(EasyRateActivity.class).setup().get();
        // Taps count once the entrance (2 s) is over.
        idle(2100);
        int clicked = count("rate_clicked");
        int closed = count("rate_closed");

        prompt.findViewById(R.id.easy_rate_close_button).performClick();
        assertEquals(clicked + 1, count("rate_clicked"));
        assertFalse("it fades out first", prompt.isFinishing());
        idle(500);
        assertTrue(prompt.isFinishing());
        assertEquals(closed + 1, count("rate_closed"));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int count(String event) {
        int n = 0;
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            if (e.name.equals(event)) n++;
        }
        return n;
    }
}
