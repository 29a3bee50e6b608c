// Stand-in for the YouTube Android Player API 1.2: YouTubePlayer, only the members the app calls.
package com.google.android.youtube.player;

/**
 * Unlike the library's YouTubePlayer, this declares no playback controls such as play, pause or
 * cueVideo.
 */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void addFullscreenControlFlag(int controlFlag);

    void loadVideo(String videoId);
}
