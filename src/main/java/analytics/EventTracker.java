/*
 * Contract for reporting an ad event and an elapsed time in milliseconds.
 */
package analytics;

import androidx.annotation.NonNull;

import app.webview.AdEvent;

public interface EventTracker {
	
	void trackEvent(@NonNull AdEvent event);
	
	void trackTime(long ms);
}
