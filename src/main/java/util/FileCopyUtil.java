package util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/**
 * File helpers of the immersive download service: a readable size for the logs and a close that
 * ignores failures.
 */
public final class FileCopyUtil {

    private FileCopyUtil() {
    }

    /**
     * Formats a byte count, in SI units (kB = 1000 B) or binary units (KiB = 1024 B), e.g.
     * 1500 gives "1.5 kB" in SI units. A negative count (unknown length) is shown as is.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
