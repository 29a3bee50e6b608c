package app.tracking;

import android.util.Log;

/**
 * Logs a VAST answer that came with errors, with the document it was read from.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String source, String message) {
        Log.w("VastErrorLogger", message + " in " + source);
    }
}
