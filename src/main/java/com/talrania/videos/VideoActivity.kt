/*
 * Builds the player's colour scheme and its source list from the intent and hands both to a player
 * fragment kept under the tag "player". The fragment is found or created first. It is then
 * configured with one ContentMedia that holds every available quality, and it is loaded before it
 * is attached.
 */
package com.talrania.videos

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.talrania.R
import com.talrania.content.post.model.VideoMedia
import app.player.PlayerFragment
import playerhost.LayerHost
import app.player.ui.ContentMedia
import app.player.ui.MediaSource
import app.player.ui.PlayerAction
import app.player.ui.PlayerParams
import app.player.ui.UiConfiguration
import app.player.ui.VideoSegment
import playerevent.EventInfo
import playerevent.PlaybackInfo
import playererror.ErrorInfo
import playersession.SessionInfo
import java.util.Collections

/**
 * Hosts a PlayerFragment for the single video passed in the "videoMp4" extra. Only exit and cancel
 * react, both ending the activity; the other callbacks do nothing.
 */
class VideoActivity : AppCompatActivity(), LayerHost {
    /**
     * Assigned in onCreate before any use, to either the restored fragment or a new one.
     */
    private lateinit var playerFragment: PlayerFragment
    /**
     * Kept as a field, but only read while uiConfig is built in onCreate.
     */
    private lateinit var mUiConfigurationBuilder: UiConfiguration.Builder

    override fun onErrorEvent(errorInfo: ErrorInfo?, extras: Bundle?) {

    }

    override fun onSummary(sessionInfo: SessionInfo?, obfuscationInfo: Bundle?) {

    }

    override fun requestExtraData(mediaId: String?) {

    }

    override fun onExit() {
        finish()
    }

    override fun onCancel() {
        finish()
    }

    override fun onPlaylistEnd() {

    }

    override fun onEvent(
        eventInfo: EventInfo?,
        playbackInfo: PlaybackInfo?,
        errorCode: String?,
        errorDescription: String?,
        resolution: String?,
    ) {

    }

    override fun onPlaybackEvent(
        currentMode: VideoSegment?,
        playbackState: PlayerAction?,
        extrasMap: Bundle?,
    ) {

    }

    override fun logKeyValue(key: String?, value: String?) {
        Log.d("VideoActivity", "key : $key value : $value")
    }

    /**
     * Returning null supplies no custom fragment for any segment.
     */
    override fun createFragment(contentMode: VideoSegment?): Fragment? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // This is the intent itself, not its extras bundle; a missing "videoMp4" extra gives null.
        val extras = intent

        val videoMp4 = extras.getParcelableExtra<VideoMedia>("videoMp4")

        mUiConfigurationBuilder = UiConfiguration.Builder(this)
            .setFullscreenEnabled(true)
            .setActionBarBackgroundColor(R.color.royal_purple)
            .setTitleColor(R.color.colorAccent)
            .setActionsColor(R.color.colorAccent)
            .setActionsColorNormal(R.color.colorAccent)
            .setActionsColorPressed(R.color.purple_pink_50)
            .setTimeTextColor(R.color.colorAccent)
            .setControlsColor(R.color.colorAccent)
            .setSeekBarColorBkg(R.color.purple_pink_30)
            .setSeekBarColorProgress(R.color.purple_pink)
            .setSeekBarColor2ndProgress(R.color.purple_pink_50)

        val uiConfig = mUiConfigurationBuilder
            .build()
        // The player restored on recreation is reused, otherwise a new one is built. It is given its
        // params and loaded; a new one is then attached to the container below.
        playerFragment = (supportFragmentManager.findFragmentByTag("player") as? PlayerFragment)
            ?: PlayerFragment.PlayerFragmentBuilder().withCallbacks(uiConfig).build()
        val params = PlayerParams()
        params.setVideoRotationRequired(false)

        // Sources are added from lowest to highest quality, and only for paths that exist. For
        // example, a video with only 360p and 720p paths yields [360p, 720p], and a missing video
        // yields an empty list.
        val sourceList: MutableList<MediaSource> = ArrayList()

        videoMp4?.media?.paths?.quality180p?.let {
            sourceList.add(MediaSource("180p", it))
        }

        videoMp4?.media?.paths?.quality360p?.let {
            sourceList.add(MediaSource("360p", it))
        }

        videoMp4?.media?.paths?.quality480p?.let {
            sourceList.add(MediaSource("480p", it))
        }

        videoMp4?.media?.paths?.quality720p?.let {
            sourceList.add(MediaSource("720p", it))
        }

        videoMp4?.media?.paths?.quality1080p?.let {
            sourceList.add(MediaSource("1080p", it))
        }

        val streamLink = ""

        // The id is turned into text after a safe call, so a missing video gives the id string
        // "null".
        val contentMedia = ContentMedia(
            videoMp4?.id.toString(),
            sourceList,
            streamLink,
        )

        // Capacity 1 matches the single entry, so the player receives a one-item list.
        val videoAssets: ArrayList<ContentMedia> = ArrayList(1)

        Collections.addAll(videoAssets, contentMedia)

        params.setContentMediaList(videoAssets)
        playerFragment.setPlayerParams(params)
        playerFragment.loadPlayer()

        // Repeats the tag lookup from above, so a fragment restored on recreation is not added a
        // second time.
        if (supportFragmentManager.findFragmentByTag("player") == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, playerFragment, "player").commit()
        }
    }
}
