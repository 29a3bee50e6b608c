package analytics;

import android.content.Context;

import app.core.TagManager;

/**
 * Analytics of the rate prompt (EasyRateActivity): its answers go to the Firebase data layer of
 * {@link TagManager} as events.
 */
public final class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void onRateClicked() {
        TagManager.newDataLayer().event("rate_clicked").send();
    }

    public void onRateClosed() {
        TagManager.newDataLayer().event("rate_closed").send();
    }
}
