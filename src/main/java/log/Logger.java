package log;

import java.util.Locale;

import logging.Logger2;

/**
 * Debug log of the app with String.format-style arguments; the message goes to {@link Logger2}.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String format, Object... args) {
        Logger2.INSTANCE.log(args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }
}
