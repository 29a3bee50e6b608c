/*
 * Marks which part of playback runs: preroll ad, main content, or postroll ad.
 */
package app.player.ui;

public enum VideoSegment {
	PREROLL,
	CONTENT,
	POSTROLL
}
