// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): FirebaseCrashlytics, writing to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(@NonNull Throwable throwable) {
        // Only written to logcat here; the SDK instead queues the exception as a non-fatal report.
        Log.w(TAG, "non-fatal", throwable);
    }

    public void log(@NonNull String message) {
        Log.i(TAG, message);
    }
}
