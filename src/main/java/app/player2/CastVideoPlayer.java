/*
 * Plays a video either locally through an ExoPlayer or remotely on a Cast device, sending each
 * control call to whichever of the two is active. Construction builds the local player over an
 * OkHttp data source, which is backed by an on-disk cache when the provider gives a cache
 * directory, and then creates the CastPlayer when casting is allowed. setVideoURI2 either sends
 * the video to the cast receiver or prepares it locally, wrapped in an IMA ad source when a
 * pre-roll URI is given. The stored URIs let onResume2 and a newly available cast session load
 * that video again. onPause2 releases the local player and saves its window, position and
 * duration; onResume2 rebuilds the player and seeks back.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.ui.ContentMedia;
import app.player.ui.PlayerParams;
import com.talrania.R;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class CastVideoPlayer implements
        Player.EventListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {

    private static final String TAG = CastVideoPlayer.class.getSimpleName();

    // content type of HLS streams
    private static final int CONTENT_TYPE_HLS = 2;

    private final Context context;
    private final SimpleExoPlayerView playerView;

    /**
     * Holds the ad UI: it is shown when a pre-roll source is prepared and emptied by onDestroy2.
     */
    private final ViewGroup container;

    /**
     * Supplies the cache directory and the title and images sent to the cast receiver.
     */
    private final PlayerParams videoProvider;

    /**
     * Controller to play the video on the cast device
     */
    private CastPlayer castPlayer;
    /**
     * Main player to play the local video
     */
    private SimpleExoPlayer player;
    /**
     * -1 means no saved window, and initializePlayer2 seeks only when a window is saved.
     */
    private int resumeWindow = -1;
    /**
     * This value equals ExoPlayer's C.TIME_UNSET; releasePlayer2 overwrites it with the content
     * position, clamped to at least 0.
     */
    private long resumePosition = -9223372036854775807L;
    /**
     * Saved from getCurrentPosition at release, so during an ad it is the ad's position, not the
     * content's.
     */
    private long resumeWindowPosition = -1;
    private long duration = -9223372036854775807L;

    /**
     * Current source of the video, either a local playback or a remote url of video hosted online
     */
    private Uri videoUri;
    /**
     * Ad tag for IMA; null means the video is prepared without ads.
     */
    private Uri preRollUri;

    /**
     * These factories and the cache are built together in initializePlayer2 and rebuilt after each
     * release.
     */
    private ExtractorMediaSource.Factory extractorFactory;
    private HlsMediaSource.Factory hlsFactory;
    private DataSource.Factory dataSourceFactory;
    private Cache downloadCache;

    /**
     * Set once setLocalVideo has prepared a source and cleared on release; initializePlayer2
     * prepares again only when it is false.
     */
    private boolean sourceLoaded;

    /**
     * Google IMA SDK Ads Loader
     */
    private ImaAdsLoader adsLoader;

    /**
     * Gates both the creation of the cast player in initializeCast and its release in
     * releaseCastPlayer.
     */
    private boolean autoPlay = true;

    private StateListener stateListener;
    private ControlListener controlListener;

    /**
     * Last position read from the cast player by getCurrentPosition.
     */
    private Long castPosition;

    /**
     * The constructor runs initializeCast before setAutoPlay can be called, so autoPlay is still
     * true at that point. No URI is set yet, so the local player starts without a source.
     */
    public CastVideoPlayer(Context context, SimpleExoPlayerView playerView, ViewGroup container,
                           PlayerParams videoProvider) {
        this.context = context;
        this.container = container;
        this.videoProvider = videoProvider;
        this.playerView = playerView;
        resetResumePosition();
        initializePlayer2();
        initializeCast();
    }

    // Players

    private void resetResumePosition() {
        Log.d(TAG, "clearResumePosition() called");
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
        resumeWindowPosition = -1L;
        duration = -9223372036854775807L;
    }

    /**
     * Chooses the HLS source when ExoPlayer infers HLS from the URI, and the progressive extractor
     * source for anything else.
     */
    private MediaSource buildMediaSource(Uri uri) {
        if (Util.inferContentType(uri) == CONTENT_TYPE_HLS) {
            return hlsFactory.createMediaSource(uri);
        }
        return extractorFactory.createMediaSource(uri);
    }

    /**
     * A cast player that has no available session does not count. The local player is null between
     * onPause2 and onResume2.
     */
    private Player getCurrentPlayer() {
        return isCasting() ? castPlayer : player;
    }

    private void initializePlayer2() {
        Log.d(TAG, "initializePlayer() called");

        // 1. Create the player if it has not been created yet
        if (player == null) {
            // The app's label becomes the application-name part of the user agent built by
            // Util.getUserAgent.
            String userAgent = context.getApplicationInfo().loadLabel(context.getPackageManager())
                    .toString();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE, so the interceptor logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .build();

            // OkHttpClient is a Call.Factory, so all network reads go through this client.
            OkHttpDataSourceFactory httpDataSourceFactory = new OkHttpDataSourceFactory(
                    (Call.Factory) (Object) okHttpClient,
                    Util.getUserAgent(
                            context, userAgent));

            String externalCacheDir = videoProvider.getCacheDir();
            File cacheDir = externalCacheDir != null ? new File(externalCacheDir) : null;
            // The disk cache is used only when the provider names a directory that exists or can
            // be created; otherwise reads go straight to HTTP.
            if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs())) {
                // NoOpCacheEvictor never removes entries.
                downloadCache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
                // Data the cache holds is read from disk through FileDataSourceFactory; everything
                // else comes over HTTP.
                this.dataSourceFactory =
                        new CacheDataSourceFactory((Cache) downloadCache, httpDataSourceFactory,
                                new FileDataSourceFactory(), null,
                                0, null);
            } else {
                this.dataSourceFactory = httpDataSourceFactory;
            }
            this.extractorFactory = new ExtractorMediaSource.Factory((DataSource.Factory) dataSourceFactory);
            // Chunkless preparation lets the HLS source prepare from playlist data where it can,
            // without first loading media segments.
            this.hlsFactory = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true);

            player = ExoPlayerFactory.newSimpleInstance(context);
            // Registering this class routes local state changes to onPlayerStateChanged and on to
            // stateListener.
            player.addListener(this);
            playerView.setPlayer(player);
        }

        // 2. Set up the last playback position
        boolean hasResumeWindow = resumeWindow != -1;
        // The saved window and position are restored before the source is prepared. When a window
        // was saved, the source is prepared with resetPosition false so this seek stands. For
        // example, after a pause at window 0 and 42000 ms, the player seeks to (0, 42000) and
        // setLocalVideo gets false, false.
        if (hasResumeWindow) {
            player.seekTo(resumeWindow, resumePosition);
        }

        // 3. Set up the video
        if (videoUri != null) {
            // A source that is still loaded keeps playing; only a release re-prepares it.
            if (!sourceLoaded) {
                setLocalVideo(preRollUri, videoUri, !hasResumeWindow, false);
            }
        }
    }

    /**
     * Release resources used by the cast player
     */
    private void releaseCastPlayer() {
        // Released only when autoPlay is true, and the field is cleared afterwards.
        if (autoPlay && castPlayer != null) {
            castPlayer.release();
            castPlayer = null;
        }
    }

    private void releasePlayer2() {
        if (player != null) {
            // These values must be read before release(). The getters and the next
            // initializePlayer2 use them.
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
            resumeWindowPosition = player.getCurrentPosition();
            duration = player.getDuration();
            player.release();
            player = null;
            // Cleared so the next initializePlayer2 prepares videoUri again.
            sourceLoaded = false;
        }

        if (downloadCache != null) {
            // The cache is rebuilt together with the player's factories in initializePlayer2.
            downloadCache.release();
            downloadCache = null;
        }
        Log.d(TAG, "releasePlayer() called, resumePosition = " + resumePosition);

        // This also drops the cast player when autoPlay is true, so the next initializeCast
        // creates a new one.
        releaseCastPlayer();
    }

    /**
     * Affects only later initializeCast and releaseCastPlayer calls.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    // Video

    public void setVideoURI2(@Nullable Uri preRollUri, @NonNull Uri videoUri) {
        Log.d(TAG, "setVideoURI() called with: preRollUri = [" + preRollUri + "], videoUri = [" + videoUri + "]");
        // While casting, the pre-roll URI is not used.
        if (isCasting()) {
            castVideo(videoUri);
        } else {
            // Both flags are true, so a new video starts at its beginning and the player's earlier
            // state is cleared.
            setLocalVideo(preRollUri, videoUri, true, true);
        }

        // URIs are stored after dispatch so castVideo can tell a new video from the current one,
        // and a later resume or cast session start can reuse them.
        this.videoUri = videoUri;
        this.preRollUri = preRollUri;
    }

    public void stop2() {
        // Stops whichever player is active; releaseCastPlayer then applies its autoPlay rule.
        getCurrentPlayer().stop();
        releaseCastPlayer();
    }

    public int getCurrentWindow() {
        // Always reads the local player, even while casting.
        return player.getCurrentWindowIndex();
    }

    /**
     * Returns milliseconds truncated to int, which holds up to about 24.8 days. The cast player's
     * position is also kept in castPosition.
     */
    public int getCurrentPosition() {
        Player currentPlayer = getCurrentPlayer();
        if (currentPlayer instanceof CastPlayer) {
            castPosition = currentPlayer.getCurrentPosition();
        }
        return currentPlayer == null ? 0 : (int) currentPlayer.getCurrentPosition();
    }

    public int getDuration() {
        // Returns -1 with no local player or an unset duration; the cast player's duration is
        // never read.
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return -1;
        }
        return (int) player.getDuration();
    }

    /**
     * This returns the position that was saved the last time the video (local) was being played
     */
    public long getResumePosition() {
        // This differs from resumePosition, the content position used for the seek on resume.
        return resumeWindowPosition;
    }

    public long getResumeDuration() {
        // Returns the local player's duration at the last release, or the unset value until one
        // has happened.
        return duration;
    }

    public int getPlaybackState() {
        // With no player this returns 4, which is Player.STATE_ENDED, so isEnded and isFinished
        // both report true.
        return getCurrentPlayer() != null ? getCurrentPlayer().getPlaybackState() : 4;
    }

    // Casting

    private void castVideo(Uri uri) {
        // The title comes from the current media. One image is added, chosen first from the HD
        // URL, then the LD URL, then the poster.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        ContentMedia provider = videoProvider.getCurrentMedia();
        movieMetadata.putString(MediaMetadata.KEY_TITLE, provider.getTitle());
        WebImage image = null;
        if (videoProvider.hasVideoImageHdUrl()) {
            image = new WebImage(Uri.parse(videoProvider.getVideoImageHdUrl()));
            movieMetadata.addImage(image);
        } else if (videoProvider.hasVideoImageLdUrl()) {
            image = new WebImage(Uri.parse(videoProvider.getVideoImageLdUrl()));
            movieMetadata.addImage(image);
        } else {
            if (provider.getPosterUrl() != null) {
                movieMetadata.addImage(new WebImage(Uri.parse(provider.getPosterUrl())));
            }
        }

        // HLS is sent as application/x-mpegURL and every other inferred type as video/mp4.
        int type = Util.inferContentType(uri);
        MediaInfo mediaInfo = new MediaInfo.Builder(uri.toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(type == CONTENT_TYPE_HLS ? "application/x-mpegURL" : "video/mp4")
                .setMetadata(
                        movieMetadata)
                .setStreamDuration(getDuration())
                .build();
        // With autoplay set, the receiver starts playback as soon as the item loads.
        MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).build();

        // For the same video the remote item starts at the local player's current position so
        // playback continues where it was; a different video starts at its beginning.
        castPlayer.loadItem(mediaItem, uri.equals(videoUri) ? player.getCurrentPosition() : 0);
    }

    /**
     * Prepares the local player, passing resetPosition and resetState to prepare. A null video
     * returns early and leaves sourceLoaded as it was.
     */
    private void setLocalVideo(@Nullable Uri preRollUri, @Nullable Uri videoUri, boolean resetPosition, boolean resetState) {
        Log.d(TAG, "setLocalVideoURI() called with: preRollUri = [" + (preRollUri != null ? "YES" : "NO") + "], videoUri = [" + videoUri + "], resetPosition = [" + resetPosition + "], resetState = [" + resetState + "]");
        // prevent from incoming NPE
        if (videoUri == null) {
            return;
        }

        if (preRollUri != null) {
            // The loader is created once and reused, together with the ad tag it was created with,
            // until onDestroy2 releases it.
            if (adsLoader == null) {
                adsLoader = new ImaAdsLoader(context, preRollUri);
            }
            // IMA is tied to the local player and the listener is added before prepare, so the ads
            // load against this player.
            adsLoader.setPlayer(player);
            adsLoader.getAdsLoader().addAdsLoadedListener(this);

            // The content source is wrapped; ad media is loaded through the same data source
            // factory, and the container is handed to the ads source.
            AdsMediaSource mediaSourceWithAds = new AdsMediaSource(
                    buildMediaSource(videoUri),
                    dataSourceFactory,
                    adsLoader,
                    new AdViewGroupProvider(container)
            );

            player.prepare(mediaSourceWithAds, resetPosition, resetState);
            container.setVisibility(View.VISIBLE);
        } else {
            player.prepare(buildMediaSource(videoUri), resetPosition, resetState);
        }
        sourceLoaded = true;
    }

    /**
     * A CastPlayer is created only when autoPlay is true, cast_disabled is false, Google Play
     * services are available and no cast player is held.
     */
    public void initializeCast() {
        if (!autoPlay) {
            return;
        }

        boolean castDisabled = context.getResources().getBoolean(R.bool.cast_disabled);
        if (!castDisabled) {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    context);
            // 0 means Google Play services are available
            if (resultCode != 0) {
                return;
            }

            // A new CastPlayer is created only when none is held; releaseCastPlayer clears the
            // field.
            if (castPlayer != null) {
                return;
            }
            castPlayer = new CastPlayer(CastContext.getSharedInstance(context));
            castPlayer.setSessionAvailabilityListener(new CastPlayer.SessionAvailabilityListener() {
                @Override
                public void onCastSessionAvailable() {
                    // When a session starts, local playback is paused and the current video goes
                    // to the receiver. Because the URI matches videoUri, castVideo starts it at
                    // the local position, so local playback at 65000 ms loads remotely at 65000
                    // ms.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    if (videoUri != null) {
                        castVideo(videoUri);
                    }
                }

                @Override
                public void onCastSessionUnavailable() {
                    // Releasing and rebuilding the local player re-prepares videoUri at the
                    // position it had when it was paused for casting.
                    onPause2();
                    onResume2();
                }
            });
        }
    }

    /** Clears the saved resume position, so the next source starts from its beginning. */
    public void reset() {
        resetResumePosition();
    }

    /** Whether a source has been loaded into the local player. */
    public boolean isPrepared() {
        return sourceLoaded;
    }

    /** Percentage of the media buffered by the local player (0 without one). */
    public int getBufferedPercent() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    public boolean isEnded() {
        // With no player this is true, because getPlaybackState returns ENDED.
        return getPlaybackState() == Player.STATE_ENDED;
    }

    /**
     * The player is idle after the first creation
     */
    public boolean isIdle() {
        return getPlaybackState() == Player.STATE_IDLE;
    }

    /**
     * One the player has buffered enough media, before it starts playing any video
     */
    public boolean isReady() {
        // The state comes from the active player, but the play-when-ready flag always comes from
        // the local player.
        return getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    public boolean isLocal() {
        return !isCasting();
    }

    public boolean isCasting() {
        return castPlayer != null && castPlayer.isCastSessionAvailable();
    }

    // Player Control

    public boolean isPlaying() {
        Player player = getCurrentPlayer();
        // Play must be requested and the player must be ready, so buffering with play requested
        // counts as not playing.
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() == Player.STATE_READY;
    }

    public boolean isFinished() {
        // Idle also covers a player that has no prepared source yet.
        return getPlaybackState() == Player.STATE_ENDED
                || getPlaybackState() == Player.STATE_IDLE;
    }

    public void onDestroy2() {
        Log.d(TAG, "onDestroy() called");
        // The ads loader is released before the player it was attached to.
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }

        if (container != null) {
            // Removes the ad views placed in the container.
            container.removeAllViews();
        }

        this.releasePlayer2();
        // Released here whatever autoPlay is, since nothing recreates it after destroy.
        if (castPlayer != null) {
            castPlayer.release();
            castPlayer = null;
        }
    }

    public void onPause2() {
        Log.d(TAG, "onPause() called");
        this.releasePlayer2();
    }

    public void onResume2() {
        Log.d(TAG, "onResume() called");
        // The local player is rebuilt before the cast player, so a session that becomes available
        // finds a player to pause.
        this.initializePlayer2();
        this.initializeCast();
    }

    public void pause2() {
        Log.d(TAG, "pause() called");
        getCurrentPlayer().setPlayWhenReady(false);
    }

    public void play2() {
        Log.d(TAG, "play() called");
        getCurrentPlayer().setPlayWhenReady(true);
    }

    public void seekTo(long position) {
        // The position is in milliseconds within the current window of the active player.
        getCurrentPlayer().seekTo(position);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (stateListener != null) {
            stateListener.onStateChanged(playbackState);
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
    }

    @Override
    public void onAdEvent(AdEvent event) {
    }

    public interface ControlListener {
    }

    /**
     * Set through setStateListener; onPlayerStateChanged forwards each playback state to it.
     */
    public interface StateListener {
        /** The local player went to that Player.STATE_* state. */
        void onStateChanged(int playbackState);
    }
}
