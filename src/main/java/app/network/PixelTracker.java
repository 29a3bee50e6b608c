/*
 * Sends a tracking pixel for a URL, optionally allowing later retry.
 */
package app.network;

import androidx.annotation.Nullable;

public interface PixelTracker {
    void trackPixel(@Nullable String url, boolean retry);
}
