// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): Player, only the members the app calls.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Only onPlayerStateChanged exists here; the library's EventListener has many more default
     * callbacks.
     */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void stop();

    void release();

    int getCurrentWindowIndex();

    long getCurrentPosition();

    long getContentPosition();

    long getDuration();

    int getBufferedPercentage();
}
