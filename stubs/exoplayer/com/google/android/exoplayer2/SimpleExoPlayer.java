// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): SimpleExoPlayer.
// Decodes nothing: prepare() goes BUFFERING, then READY on the next main-loop turn with a duration of
// DEFAULT_DURATION_MS; while playWhenReady the position follows the uptime clock, and the player
// goes ENDED when the position reaches the duration. Listeners get onPlayerStateChanged on each change.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks position as positionMs plus the uptime elapsed since runningSince; freezePosition folds
 * the elapsed time in before each change, and updateClock restarts the clock and schedules
 * endCheck on the main-looper handler.
 */
public class SimpleExoPlayer implements Player {

    /** Duration given to every prepared source (no media is read). */
    public static long DEFAULT_DURATION_MS = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnded;

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    /** Uptime at which the position last started to run, or -1 while it stands still. */
    private long runningSince = -1;
    private int windowIndex;
    private boolean released;

    protected SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * mediaSource and resetState are unused; the library prepares the given source and, with
     * resetState, clears the old timeline.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        freezePosition();
        if (resetPosition) {
            positionMs = 0;
            windowIndex = 0;
        }
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (released || state != STATE_BUFFERING) {
                return;
            }
            durationMs = DEFAULT_DURATION_MS;
            positionMs = Math.min(positionMs, durationMs);
            setState(STATE_READY);
            updateClock();
        });
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        this.playWhenReady = playWhenReady;
        notifyListeners();
        updateClock();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        freezePosition();
        // Any window index is accepted; the library throws IllegalSeekPositionException for one
        // outside a non-empty timeline.
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        if (state == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        }
        updateClock();
    }

    @Override
    public void stop() {
        freezePosition();
        handler.removeCallbacksAndMessages(null);
        durationMs = C.TIME_UNSET;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        freezePosition();
        handler.removeCallbacksAndMessages(null);
        released = true;
        state = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        if (runningSince < 0) {
            return positionMs;
        }
        long position = positionMs + SystemClock.uptimeMillis() - runningSince;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    /** No media is read: a prepared source counts as fully buffered. */
    @Override
    public int getBufferedPercentage() {
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        runningSince = -1;
        handler.removeCallbacks(endCheck);
    }

    /** Starts the position clock when playing, and schedules the end of the media. */
    private void updateClock() {
        handler.removeCallbacks(endCheck);
        if (playWhenReady && state == STATE_READY) {
            runningSince = SystemClock.uptimeMillis();
            handler.postDelayed(endCheck, Math.max(0, durationMs - positionMs));
        }
    }

    private void checkEnded() {
        if (state != STATE_READY || !playWhenReady) {
            return;
        }
        if (getCurrentPosition() >= durationMs) {
            freezePosition();
            positionMs = durationMs;
            setState(STATE_ENDED);
        } else {
            updateClockFromCurrent();
        }
    }

    private void updateClockFromCurrent() {
        freezePosition();
        updateClock();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        notifyListeners();
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
