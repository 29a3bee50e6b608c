package app.version;

import androidx.annotation.Nullable;

import app.support.g_2;

/**
 * Returns the version string, or null when its class is not on the classpath.
 */
public final class VersionProbe {
    @Nullable
    public static String findVersion() {
        // A NoClassDefFoundError thrown while reading this field is turned into null instead of
        // propagating.
        try {
            return g_2.u.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
