/*
 * Static trace helper: log sends each key/value pair to logcat under one tag and also to the host
 * stored by setHost. Every other method ends up calling log.
 */
package app.debug;

import android.util.Log;

import java.util.Arrays;

import playerhost.LayerHost;

/**
 * Debug trace of the player: each entry goes to logcat and to the host's logKeyValue.
 */
public final class DebugLog {
    private static final String TAG = "WebediadsPlayer";
    private static LayerHost host;

    private DebugLog() {
    }

    public static void setHost(LayerHost layerHost) {
        host = layerHost;
    }

    public static void log(String key, String value) {
        Log.d(TAG, key + " : " + value);
        // Before setHost is called, or after setHost(null), entries go only to logcat.
        if (host != null) {
            host.logKeyValue(key, value);
        }
    }

    public static void logValue(String key, String value) {
        log(key, value);
    }

    public static void logStack(String key, StackTraceElement[] stackTrace) {
        // Arrays.toString puts all frames on one line, such as "[a, b]", and turns a null array
        // into "null".
        log(key, Arrays.toString(stackTrace));
    }

    public static void logStackTrace(String key, StackTraceElement[] stackTrace) {
        logStack(key, stackTrace);
    }
}
