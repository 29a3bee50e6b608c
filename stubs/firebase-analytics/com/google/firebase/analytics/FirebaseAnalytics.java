// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): FirebaseAnalytics, keeping what it is
// given in memory (events, user properties, user id, current screen); nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event: its name and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private String userId;
    private String currentScreen;
    private String currentScreenClass;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        // Names and parameters are stored unchecked here, whereas the SDK drops events whose names
        // break its naming rules.
        events.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
    }

    public synchronized void setUserProperty(@NonNull String name, @Nullable String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void setUserId(@Nullable String id) {
        userId = id;
    }

    public synchronized void setCurrentScreen(@NonNull Activity activity, @Nullable String screenName,
                                              @Nullable String screenClassOverride) {
        currentScreen = screenName;
        currentScreenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
    }

    /**
     * Exists only in this stub, with no SDK counterpart: it returns a snapshot copy for reading
     * back what was logged.
     */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
    }

    @Nullable
    public synchronized String getUserId() {
        return userId;
    }

    @Nullable
    public synchronized String getCurrentScreen() {
        return currentScreen;
    }

    @Nullable
    public synchronized String getCurrentScreenClass() {
        return currentScreenClass;
    }
}
