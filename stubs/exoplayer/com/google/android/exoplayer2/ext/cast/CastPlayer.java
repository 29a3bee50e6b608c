// Stand-in for ExoPlayer 2.9.6 extension-cast: CastPlayer. No Cast device is ever reachable here, so
// no session becomes available and the player stays idle.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer implements Player {

    public interface SessionAvailabilityListener {
        void onCastSessionAvailable();

        void onCastSessionUnavailable();
    }

    private final CastContext castContext;
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean playWhenReady;

    /**
     * Unlike the library, nothing listens for sessions, so the availability listener is never
     * called.
     */
    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    /**
     * Does nothing; the library sends the item to the cast session.
     */
    public void loadItem(MediaQueueItem item, long positionMs) {
    }

    /**
     * Listeners are dropped and never called, unlike the library.
     */
    @Override
    public void addListener(EventListener listener) {
    }

    @Override
    public void removeListener(EventListener listener) {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return STATE_IDLE;
    }

    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        sessionAvailabilityListener = null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getContentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }
}
