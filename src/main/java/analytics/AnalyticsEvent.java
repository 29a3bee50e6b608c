/*
 * Carries one tracked event's category, action, numeric value and non-interaction flag; all are
 * set once in the constructor and read back through the TrackerEvent getters.
 */
package analytics;

import androidx.annotation.NonNull;

import tracking.TrackerEvent;

public class AnalyticsEvent implements TrackerEvent {
	
	@NonNull private final String category, action;
	private final boolean nonInteractive;
	private long value;
	
	
	/**
	 * Category and action must be non-null; value is stored as given, with no range check.
	 */
	public AnalyticsEvent(@NonNull String category, @NonNull String action, boolean nonInteractive,
	                      long value) {
		this.category = category;
		this.action = action;
		this.nonInteractive = nonInteractive;
		this.value = value;
	}
	
	@Override
	public long getValue() {
		return value;
	}
	
	@Override
	@NonNull
	public String getCategory() {
		return category;
	}
	
	@Override
	@NonNull
	public String getAction() {
		return action;
	}
	
	@Override
	public boolean isNonInteractive() {
		return nonInteractive;
	}
}
