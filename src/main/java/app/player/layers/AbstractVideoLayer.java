/*
 * Base for a video layer that wraps an inflated view tree, a CastVideoPlayer, a loading screen and
 * a display controller, and reports what happens to a LayerHost. The constructor finds the child
 * views, builds the player and hooks its state so STATE_READY hides the loading screen and
 * STATE_ENDED calls onCompleted. VAST data loads in the background through loadVast, and
 * vastCallback stores the parsed model and tells the VastListener. Playback runs through
 * loadVideoWithAd, startLayer, pauseLayer, stop and release, while a self-rescheduling handler
 * message drives onTimeUpdate. Whether the layer is a PostrollLayer or PlayerControls decides the
 * segment, refs, page URL and video id put on events.
 */
package app.player.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.gardenor.webediads.player.views.LoadingScreen;

import java.util.List;

import ads.AdUtils;
import playerevent.EventInfo;
import analytics.EventNames;
import playerevent.PlaybackInfo;
import app.debug.DebugLog;
import widget.DisplayController;
import playererror.ErrorInfo;
import app.player.listener.AdControlListener;
import playerhost.LayerHost;
import krux.KruxIds;
import krux.KruxSummary;
import playersession.SessionInfo;
import mediasession.MediaSessionUtils;
import app.player2.CastVideoPlayer;
import app.player.ui.MediaDetails;
import app.player.ui.PlayerAction;
import app.player.ui.PlayerParams;
import app.player.ui.UiConfiguration;
import app.player.ui.VideoSegment;
import com.talrania.R;
import app.tracking.Analytics;
import app.vast.VastParsingTask;
import app.vast2.TrackingEvent;
import app.vast2.VastModel;

public abstract class AbstractVideoLayer implements LoadingScreen.c_2, View.OnClickListener {

    /**
     * The layer view is cast here, so a view that is not a RelativeLayout fails in the
     * constructor; it is also the source of getContext and getResources2.
     */
    public RelativeLayout rootLayout;
    /**
     * Created only in startLayer, and only when the media_session_enabled resource is true;
     * pauseLayer, stop, setAdTracking and release all check for null.
     */
    MediaSession mediaSession;
    /**
     * Replaced on every loadVideoWithAd; setAdTracking writes into it, so it needs a video to have
     * been loaded first.
     */
    MediaDetails adTracker;
    protected int adPosition;
    /**
     * Built fresh by each startLayer; stop sends it as a summary only when it exists, so a stop
     * before any start sends none.
     */
    protected KruxSummary kruxSummary;
    private final DisplayController displayController;
    private SimpleExoPlayerView playerView;
    private LoadingScreen loadingScreen;
    private PlayerParams adConfig;
    private CastVideoPlayer playerController;
    private LayerHost callback;
    private final ViewGroup adContainer;
    private boolean finished = false;
    /**
     * Reset by loadVideoWithAd, so the first startLayer after each load sends Start once and later
     * starts send only Play.
     */
    private boolean started = false;
    protected VastModel vastModel;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the layer,
     * so progress ticks run on that thread.
     */
    protected LayerHandler handler = new LayerHandler();
    /**
     * Starts true and is handed to setAutoPlay; setMuted keeps this flag and the player in step.
     */
    private boolean muted = true;
    /**
     * Static, so the "starts" event is logged once per process however many layers are built.
     */
    private static boolean startReported;
    VastParsingTask.Listener vastCallback = new VastParsingTask.Listener() {
        @Override
        public void onError(Exception e) {
            DebugLog.log("vast response", "failed");
            Log.w("Layer", "VAST failed", e);
            // A failed parse leaves the stored model unchanged and is only forwarded when a
            // listener is set.
            if (AbstractVideoLayer.this.layerListener != null) {
                AbstractVideoLayer.this.layerListener.onVastError(e);
            }
        }

        @Override
        public void onParsed(VastModel vastModel) {
            // Builds a log text from the ad ids, or "vast null" when the parser gave no model.
            String vastUrl;
            if (vastModel == null) {
                vastUrl = "vast null";
            } else {
                vastUrl = "";
                for (int i = 0; i < vastModel.getAdCount(); i++) {
                    vastUrl = vastUrl + vastModel.getAdId() + " ";
                }
            }

            DebugLog.log("vast response", "ok " + vastUrl);
            Log.d("vast response", "ok " + vastUrl);
            // The model, even a null one, is stored before onVastLoaded fires, so the listener can
            // read it through getVastModel.
            AbstractVideoLayer.this.setVastModel(vastModel);
            if (AbstractVideoLayer.this.layerListener != null) {
                AbstractVideoLayer.this.layerListener.onVastLoaded();
            }
            AdUtils.notifyVastLoaded(getContext());
        }
    };
    private VastListener layerListener;
    private AdControlListener playerListener;
    private VolumeReceiver volumeReceiver;


    /**
     * Order matters: views are looked up before the loading screen is configured, and the player
     * is built only after playerView and adContainer exist. setupLayer runs last but still inside
     * this constructor, so a subclass override runs before the subclass's own field initializers.
     */
    public AbstractVideoLayer(View layer, LayerHost layerHost, PlayerParams playerParams) {
        callback = layerHost;
        adConfig = playerParams;
        rootLayout = (RelativeLayout) layer;
        if (!startReported) {
            startReported = true;
            logEvent("video-player", "starts");
        }
        playerView = layer.findViewById(R.id.video_view);
        adContainer = layer.findViewById(R.id.ad_container);
        loadingScreen = layer.findViewById(R.id.loading_screen);
        loadingScreen.d(playerParams.getVideoConfiguration());
        displayController = new DisplayController(getContext());
        displayController.apply(playerParams.getVideoConfiguration());
        loadingScreen.setOnCancel(this);
        hideLoadingScreen();
        playerController = new CastVideoPlayer(getContext(), playerView, adContainer, playerParams);
        // With muted at its default of true, autoplay is switched on.
        playerController.setAutoPlay(muted);
        playerController.setControlListener(new CastVideoPlayer.ControlListener() {
        });
        playerController.setStateListener(new CastVideoPlayer.StateListener() {
            @Override
            public void onStateChanged(int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    hideLoadingScreen();
                } else if (playbackState == Player.STATE_ENDED) {
                    onCompleted();
                }
            }
        });
        setupLayer();
    }

    /**
     * Listens for system volume change broadcasts; only setPlayerListener calls this, and only
     * while no receiver is registered, which avoids registering twice.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getContext().registerReceiver(volumeReceiver, intentFilter);
    }

    private void unregisterVolumeReceiver() {
        // Clearing the field makes repeat calls harmless and lets setPlayerListener register again
        // later.
        if (volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    public PlaybackInfo getPlaybackInfo() {
        PlaybackInfo playbackInfo = new PlaybackInfo();
        // Duration is copied only when a player exists and reports something other than -1;
        // otherwise the PlaybackInfo keeps its default.
        if (!(getPlayerController() == null || getPlayerController().getDuration() == -1)) {
            playbackInfo.setDuration(getPlayerController().getDuration());
        }
        return playbackInfo;
    }

    public SimpleExoPlayerView getVideoView() {
        return playerView;
    }

    public CastVideoPlayer getPlayerController() {
        return playerController;
    }

    public LayerHandler getHandler() {
        return handler;
    }

    public LayerHost getLayerListener() {
        return callback;
    }

    public PlayerParams getAdConfig() {
        return adConfig;
    }

    public Resources getResources2() {
        return rootLayout.getResources();
    }

    public UiConfiguration getPlayerConfig() {
        return adConfig.getVideoConfiguration();
    }

    public VastModel getVastModel() {
        return vastModel;
    }

    /**
     * Empty here; called as the last step of the constructor.
     */
    @Deprecated
    public void setupLayer() {
    }

    /**
     * Receives every handler message whose what is neither 1 nor 5.
     */
    protected abstract void handleLayerMessage(Message message);

    /** The video of the layer played to its end. */
    protected void onCompleted() {
        // Called from the player state listener on STATE_ENDED; stopping updates keeps the tick
        // loop from rescheduling after the end.
        stopProgressUpdates();
    }

    /**
     * Only reached through handler message 5, and only when a VAST model is set.
     */
    protected void onVastMessage(TrackingEvent trackingEvent) {
    }

    protected abstract void onTimeUpdate(int i);

    public abstract void onPositionChanged(int i);

    protected abstract boolean isPlaying();

    /**
     * Only crossings of zero count: 0 to 5 calls onUnmute, 5 to 0 calls onMute, and 3 to 7 calls
     * nothing.
     */
    protected void onVolumeChanged(int newVolume, int oldVolume) {
        if (playerListener != null) {
            if (oldVolume == 0 && newVolume > 0) {
                playerListener.onUnmute();
            } else if (oldVolume > 0 && newVolume == 0) {
                playerListener.onMute();
            }
        }
    }

    /**
     * Shows the loading screen before play2 so it covers buffering; the player's STATE_READY hides
     * it again. Start is sent only on the first call after a load.
     */
    public void startLayer() {
        kruxSummary = new KruxSummary();
        kruxSummary.setSegment(getAdPosition());
        // The ad id goes into the summary only for a segment other than CONTENT and only when a
        // VAST model is present.
        if (!getAdPosition().equals(VideoSegment.CONTENT) && getVastModel() != null) {
            kruxSummary.setAdId(getVastModel().getAdId());
        }
        showLoadingScreen();
        getPlayerController().play2();
        startProgressUpdates();
        notifyPlaybackEvent(PlayerAction.Play);
        if (!started) {
            started = true;
            notifyPlaybackEvent(PlayerAction.Start);
        }
        if (getResources2().getBoolean(R.bool.media_session_enabled)) {
            // ensureSession is given the current session, so repeated starts can keep using the
            // same one.
            mediaSession = MediaSessionUtils.ensureSession(getContext(), mediaSession);
            mediaSession.setActive(true);
            MediaSessionUtils.setPlaybackState(mediaSession, 3, getPlayerController().getCurrentPosition());
            MediaSessionUtils.loadArtwork(getContext(), mediaSession, adTracker);
        }
    }

    public void pauseLayer() {
        if (mediaSession != null) {
            MediaSessionUtils.setPlaybackState(mediaSession, 2, getPlayerController().getCurrentPosition());
        }
        getPlayerController().pause2();
        stopProgressUpdates();
        notifyPlaybackEvent(PlayerAction.Pause);
    }

    public void showLoadingScreen() {
        loadingScreen.a();
    }

    public void logVastAds() {
        if (vastModel != null) {
            // Passes the ad ids to analytics, then clears pending entries when the model reports
            // any.
            List ids = vastModel.getAdIds();
            Analytics.logAdIds(ids);
            if (ids != null && !ids.isEmpty()) {
                Log.d("Hitman", "ad with id = 0 " + ids.toString());
            }
            if (vastModel.getPendingCount() > 0) {
                vastModel.clearPending();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void loadVast(String str) {
        logEvent("video-player", "calls-vast");
        DebugLog.log("vast load", str);
        Log.d("vast load", str);
        (new VastParsingTask(vastCallback)).execute(str);
    }

    public void onPause() {
        playerController.onPause2();
    }

    public void onResume() {
        playerController.onResume2();
    }

    public void onDestroy() {
        playerController.onDestroy2();
    }

    public void loadVideo(String str) {
        // Plays content with no ad URI.
        loadVideoWithAd(null, str);
    }

    public void loadVideoWithAd(@Nullable String str, String str2) {
        started = false;
        Uri uri = null;
        // A null first argument gives a null ad URI; the second string is both the video URI and
        // the poster URL.
        if (str != null) {
            uri = Uri.parse(str);
        }
        getPlayerController().setVideoURI2(uri, Uri.parse(str2));
        adTracker = new MediaDetails();
        adTracker.setPosterUrl(str2);
        showLoadingScreen();
    }

    public void hideLoadingScreen() {
        loadingScreen.c();
    }

    // Cancel from the loading screen
    @Override
    public void a() {
        // Invoked through the loading screen's cancel hook set in the constructor; does nothing
        // without a host.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void logLayerEvent(String str) {
        // All the logging methods do nothing until the SDK is initialized; the category here comes
        // from EventNames for this layer.
        if (PlayerParams.isSdkInitialized()) {
            logEventWithMeta(EventNames.forLayer(this), str, adConfig.getCurrentMedia().getTitle());
        }
    }

    public void logEvent(String str, String str2) {
        if (PlayerParams.isSdkInitialized()) {
            logEventWithMeta(str, str2, adConfig.getCurrentMedia().getTitle());
        }
    }

    public void logEventWithMeta(String str, String str2, String str3) {
        if (PlayerParams.isSdkInitialized()) {
            // EventInfo and PlaybackInfo are built at call time, so they reflect the current media
            // and duration.
            sendEvent(createEventInfo(), getPlaybackInfo(), str, str2, str3);
        }
    }

    public void sendEvent(EventInfo eventInfo, PlaybackInfo playbackInfo, String str, String str2, String str3) {
        getLayerListener().onEvent(eventInfo, playbackInfo, str, str2, str3);
    }

    public void logAdEvent(String str, String str2, String str3) {
        if (PlayerParams.isSdkInitialized()) {
            EventInfo createEventInfo = createEventInfo();
            // The third argument becomes the event detail, and the media title takes its place as
            // the last value sent.
            createEventInfo.setDetail(str3);
            sendEvent(createEventInfo, getPlaybackInfo(), str, str2, adConfig.getCurrentMedia().getTitle());
        }
    }

    public void startProgressUpdates() {
        // Queues an immediate tick; LayerHandler then reschedules itself while isPlaying is true.
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        getPlayerController().stop2();
        stopProgressUpdates();
        notifyPlaybackEvent(PlayerAction.Stop);
        if (mediaSession != null) {
            mediaSession.setActive(false);
        }
        if (kruxSummary != null) {
            // The summary gets its position from adPosition through KruxIds and travels in a
            // Bundle under a fixed key.
            kruxSummary.setPosition(KruxIds.forPosition(adPosition));
            Bundle bundle = new Bundle();
            bundle.putParcelable("WEBEDIADS_BUNDLE_KRUX_SUMMARY", kruxSummary);
            notifySummary(SessionInfo.SUMMARY, bundle);
        }
    }

    public Context getContext() {
        return rootLayout.getContext();
    }

    public void stopProgressUpdates() {
        handler.removeMessages(1);
    }

    public VideoSegment getAdPosition() {
        // PostrollLayer maps to POSTROLL, PlayerControls to CONTENT, and any other subclass to
        // null.
        if (this instanceof PostrollLayer) {
            return VideoSegment.POSTROLL;
        }
        if (this instanceof PlayerControls) {
            return VideoSegment.CONTENT;
        }
        return null;
    }

    public String getPageUrl() {
        return this instanceof PostrollLayer ? adConfig.getCurrentMedia().getPageUrl() : null;
    }

    public String getVideoId() {
        return this instanceof PlayerControls ? ((PlayerControls) this).selectedQuality : null;
    }

    protected String getAdsRef() {
        String trackingId = null;
        if (this instanceof PostrollLayer) {
            PostrollLayer postrollLayer = (PostrollLayer) this;
            // Each step of the chain is checked for null, so a missing model, ad or ref leaves the
            // result null.
            if (!(postrollLayer.getVastModel() == null || postrollLayer.getVastModel().getCurrentAd() == null || postrollLayer.getVastModel().getCurrentAd().getRef() == null)) {
                trackingId = postrollLayer.getVastModel().getCurrentAd().getRef();
            }
        } else if (this instanceof PlayerControls) {
            // For the content layer the ref is the media content id, again null when any link is
            // missing.
            if (!(adConfig == null || adConfig.getCurrentMedia() == null || adConfig.getCurrentMedia().getContentId() == null)) {
                trackingId = adConfig.getCurrentMedia().getContentId();
            }
        }
        return trackingId;
    }

    public EventInfo createEventInfo() {
        EventInfo eventInfo = new EventInfo();
        if (adConfig.getCurrentMedia().getContentId() != null) {
            eventInfo.setMediaRef(adConfig.getCurrentMedia().getContentId());
        }
        // Only non-null values are set, so EventInfo leaves its defaults for the rest.
        if (getAdsRef() != null) {
            eventInfo.setAdsRef(getAdsRef());
        }
        if (getPageUrl() != null) {
            eventInfo.setPageUrl(getPageUrl());
        }
        if (getVideoId() != null) {
            eventInfo.setVideoId(getVideoId());
        }
        return eventInfo;
    }

    /** Shows the cast button of the layer only when casting can be set up. */
    public void setCastEnabled(boolean enabled) {
        View castButton = rootLayout.findViewById(R.id.webediads_cast_button);
        // Layouts without the cast button are skipped; disabling uses GONE, so the button takes no
        // space.
        if (castButton != null) {
            castButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setMuted(boolean z) {
        muted = z;
        if (playerController != null) {
            playerController.setAutoPlay(z);
        }
    }

    public void setPlayerListener(AdControlListener adControlListener) {
        playerListener = adControlListener;
        // The volume receiver lives only as long as a listener is set: null unregisters it, and a
        // listener registers it once.
        if (adControlListener == null) {
            unregisterVolumeReceiver();
        } else if (volumeReceiver == null) {
            registerVolumeReceiver();
        }
    }

    public void setVastModel(VastModel vastModel) {
        // The model is stored first, then its ids and the caller's stack trace are logged.
        this.vastModel = vastModel;
        String vstr;
        if (vastModel == null) {
            vstr = "vast null";
        } else {
            vstr = "";
            for (int i = 0; i < vastModel.getAdCount(); i++) {
                vstr = vstr + vastModel.getAdId() + " ";
            }
        }
        DebugLog.log("set vastmodel", vstr);
        DebugLog.logStack("set vastmodel", Thread.currentThread().getStackTrace());
        Log.d("set vastmodel", vstr);
        Log.d("set vastmodel", Thread.currentThread().getStackTrace().toString());
    }

    public void setListener(VastListener vastListener) {
        layerListener = vastListener;
    }

    public void notifySummary(SessionInfo sessionInfo, @Nullable Bundle bundle) {
        // Summaries, error events and playback events all go straight to the LayerHost given to
        // the constructor.
        getLayerListener().onSummary(sessionInfo, bundle);
    }

    public void notifyEvent(ErrorInfo errorInfo, Bundle bundle) {
        getLayerListener().onErrorEvent(errorInfo, bundle);
    }

    public void notifyPlaybackEvent(PlayerAction playerAction) {
        getLayerListener().onPlaybackEvent(getAdPosition(), playerAction, null);
    }

    public void notifyPlaybackEventWithData(PlayerAction playerAction, Bundle bundle) {
        getLayerListener().onPlaybackEvent(getAdPosition(), playerAction, bundle);
    }

    public void setAdTracking(String title, String thumbnail, String description) {
        adTracker.setTitle(title);
        adTracker.setThumbnailUrl(thumbnail);
        adTracker.setDescription(description);
        if (mediaSession != null) {
            MediaSessionUtils.loadArtwork(getContext(), mediaSession, adTracker);
        }
    }

    public void release() {
        // Removing the player listener also unregisters the volume receiver; the player itself is
        // torn down separately by onDestroy.
        finished = true;
        setPlayerListener(null);
        stopProgressUpdates();
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
    }

    protected void broadcastVastError(String vastTagUrl, Throwable throwable) {
        Intent intent = new Intent("com.gardenor.webediads.player.action.VAST_ERROR");
        intent.putExtra("com.gardenor.webediads.player.layerType", AbstractVideoLayer.this.getClass().getName());
        intent.putExtra("com.gardenor.webediads.player.vastUrl", vastTagUrl);
        intent.putExtra("com.gardenor.webediads.player.vastError", throwable);
        if (AbstractVideoLayer.this.getContext() != null) {
            // Sent through LocalBroadcastManager, so only receivers in this app process get the
            // layer class, tag URL and error.
            LocalBroadcastManager.getInstance(AbstractVideoLayer.this.getContext()).sendBroadcast(intent);
        }
    }

    public interface VastListener {
        void onVastError(Exception exc);

        void onVastLoaded();
    }

    protected class LayerHandler extends Handler {
        public void sendVastMessage(TrackingEvent trackingEvent) {
            // Message 5 carries the tracking event as its obj.
            sendMessage(obtainMessage(5, trackingEvent));
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Removing pending ticks first keeps two loops from running when
                    // startProgressUpdates is called while a tick is queued.
                    removeMessages(1);
                    int currentPosition = getPlayerController().getCurrentPosition();
                    onTimeUpdate(currentPosition);
                    if (isPlaying()) {
                        // Waits until the next whole second of playback: at 2350 ms the delay is
                        // 1000 - 350 = 650 ms, so the next tick lands near 3000.
                        sendMessageDelayed(obtainMessage(1), (long) (1000 - (currentPosition % 1000)));
                        return;
                    }
                    return;
                case 5:
                    // Tracking events that arrive before a model is set are dropped.
                    if (getVastModel() != null) {
                        onVastMessage((TrackingEvent) message.obj);
                        return;
                    }
                    return;
                default:
                    handleLayerMessage(message);
                    return;
            }
        }
    }

    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseBundle extras = intent.getExtras();
            // Reads the new and previous volume from the broadcast extras without checking the
            // stream type, so a change on any stream is passed on.
            int i = extras.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE");
            onVolumeChanged(i, extras.getInt("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE"));
        }
    }
}
