/*
 * Plays a YouTube video by initializing the YouTubePlayerView in onCreate with the API key from
 * resources and this activity as listener. On success it adds fullscreen control flags. Unless the
 * player was restored, it then loads the id from the EXTRA_VIDEO_ID intent extra. A recoverable
 * failure shows the library's error dialog, and its result comes back through onActivityResult,
 * which initializes the player again. Any other failure shows a toast and finishes the activity.
 */
package com.talrania.youtube

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.talrania.R
import app.ui.view.showToast

class YoutubeActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, errorReason: YouTubeInitializationResult?) {
        // A null reason is treated as unrecoverable and takes the toast-and-finish branch.
        if (errorReason != null && errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(
                this, REQUEST_CODE_RECOVER_FROM_PLAYER_ERROR
            ).show()
        } else {
            this showToast R.string.youtube_player_error
            finish()
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        if (player != null) {
            // fullscreen control flags
            player.addFullscreenControlFlag(
                4
            )
            player.addFullscreenControlFlag(
                1
            )
            player.addFullscreenControlFlag(
                2
            )
            player.addFullscreenControlFlag(
                8
            )
            // The video is loaded only on a fresh initialization, not when the player reports a
            // restored state.
            if (!wasRestored) {
                // A missing extra leaves the player initialized with no video loaded.
                intent.getStringExtra(EXTRA_VIDEO_ID).let { id ->
                    if (id != null) {
                        player.loadVideo(id)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Initialization is retried for this request code whatever resultCode the dialog returned.
        if (requestCode == REQUEST_CODE_RECOVER_FROM_PLAYER_ERROR) {
            (getViewById(R.id.youtubePlayerView) as YouTubePlayerView).initialize(
                getString(R.string.youtube_api_key), this
            )
        }
    }

    fun getViewById(id: Int): View? {
        val cachedView = viewCache[id]
        // Only found views are stored, so an absent id is searched for on each call and yields
        // null.
        if (cachedView != null) return cachedView

        val view = findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        (getViewById(R.id.youtubePlayerView) as YouTubePlayerView).initialize(
            getString(R.string.youtube_api_key), this
        )
    }

    companion object {

        /**
         * Callers put the video id under this key in the starting intent.
         */
        const val EXTRA_VIDEO_ID = "videoId"
        private const val REQUEST_CODE_RECOVER_FROM_PLAYER_ERROR = 1
    }
}
