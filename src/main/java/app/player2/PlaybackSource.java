package app.player2;

/**
 * The player a playback error came from; PostrollLayer.onPlaybackError receives it (null when
 * the error is its own).
 */
public interface PlaybackSource {
}
