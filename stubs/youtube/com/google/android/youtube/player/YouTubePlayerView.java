// Stand-in for the YouTube Android Player API 1.2: YouTubePlayerView. initialize() hands the listener a
// player that keeps the fullscreen flags and the id of the video it loads, and shows that id in the frame.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private final class Player implements YouTubePlayer {

        private int fullscreenFlags;
        private String videoId;

        @Override
        public void addFullscreenControlFlag(int controlFlag) {
            fullscreenFlags |= controlFlag;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            TextView frame = new TextView(getContext());
            frame.setText(videoId);
            removeAllViews();
            addView(frame);
        }
    }
}
