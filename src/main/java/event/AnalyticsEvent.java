package event;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.TagManager;

/**
 * The data layer of {@link TagManager#newDataLayer()}: one event (a name and its parameters) sent
 * to Firebase Analytics with {@link #send()} or {@link #push()}, a screen view, or a user property.
 * Nothing is sent while the TagManager has no analytics (initAnalytics not called).
 */
public class AnalyticsEvent {

    private final TagManager tagManager;
    private final Bundle params = new Bundle();
    @Nullable
    private String name;

    public AnalyticsEvent(TagManager tagManager) {
        this.tagManager = tagManager;
    }

    /** Names the event to send. */
    public AnalyticsEvent event(String name) {
        this.name = name;
        return this;
    }

    /** Same as {@link #event(String)}. */
    public AnalyticsEvent pushEvent(String name) {
        return event(name);
    }

    public AnalyticsEvent put(String key, @Nullable String value) {
        params.putString(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, long value) {
        params.putLong(key, value);
        return this;
    }

    public AnalyticsEvent put(String key, double value) {
        params.putDouble(key, value);
        return this;
    }

    public AnalyticsEvent putInt(String key, int value) {
        return put(key, value);
    }

    public AnalyticsEvent putString(String key, @Nullable String value) {
        return put(key, value);
    }

    /** Adds a parameter of any of the put types; other values are sent as their text. */
    public AnalyticsEvent addParam(String key, @Nullable Object value) {
        if (value instanceof Integer) {
            return put(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            return put(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            return put(key, (boolean) (Boolean) value);
        } else if (value instanceof Number) {
            return put(key, ((Number) value).doubleValue());
        }
        return put(key, value == null ? null : value.toString());
    }

    /** Logs the named event with its parameters; an event with no name is dropped. */
    public void send() {
        if (name == null) {
            return;
        }
        TagManager.log("event " + name + " " + params);
        FirebaseAnalytics analytics = tagManager.getAnalytics();
        if (analytics != null) {
            analytics.logEvent(name, params);
        }
    }

    /** Same as {@link #send()}. */
    public void push() {
        send();
    }

    /** Reports a screen view of {@code screenName} shown by {@code activity}, under {@code screenClass}. */
    public void trackScreen(Activity activity, String screenName, @Nullable String screenClass) {
        TagManager.log("screen " + screenName);
        FirebaseAnalytics analytics = tagManager.getAnalytics();
        if (analytics != null) {
            analytics.setCurrentScreen(activity, screenName, screenClass);
        }
    }

    /** Reports a screen view under the activity's own class. */
    public void logEvent(Activity activity, String screenName) {
        trackScreen(activity, screenName, null);
    }

    /** Sets the user property {@code name}; a null value clears it. */
    public AnalyticsEvent report(String name, @Nullable String value) {
        TagManager.log("user property " + name + "=" + value);
        FirebaseAnalytics analytics = tagManager.getAnalytics();
        if (analytics != null) {
            analytics.setUserProperty(name, value);
        }
        return this;
    }
}
