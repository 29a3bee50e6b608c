/*
 * Android fragment that hosts a video player made of swappable layers: a main PlayerControls
 * layer, and a PostrollLayer built around a VAST model. Parameters arrive through the builder,
 * setArguments or saved state, and are merged into one ParamsHolder. loadPlayer builds the main
 * layer once the view exists and defers the call otherwise. Layer callbacks drive the flow: when
 * the main layer finishes, replayOrContinue runs; when the post-roll layer finishes,
 * handleLayerFinished runs. The hosting activity or parent fragment must implement LayerHost, and
 * the lifecycle methods forward pause, resume, rotation and stop to the current layer.
 */
package app.player;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

import java.security.InvalidParameterException;

import app.player.layers.AbstractVideoLayer;
import app.player.layers.PlayerControls;
import app.player.layers.PostrollLayer;
import app.player.ui.AdEventData;
import app.player.ui.ParamsHolder;
import app.player.ui.PlayerAction;
import app.player.ui.PlayerParams;
import app.player.ui.UiConfiguration;
import app.player.ui.VideoSummary;
import com.talrania.R;
import app.vast2.VastModel;

import ads.AdUtils;
import app.debug.DebugLog;
import playerhost.LayerHost;
import app.player.host.PlayerCallbacks;
import screen.OrientationReader;
import app.screen.ScreenUtils;

public class PlayerFragment extends Fragment {

    /**
     * Cleared in onViewCreated when the cast button is absent or its setup throws, and passed to
     * every layer created afterwards.
     */
    private boolean showCastButton = true;
    /**
     * The single active layer. initMainLayer and showPrerollLayer each replace it, and the
     * lifecycle methods and callbacks act on whichever layer is current.
     */
    private AbstractVideoLayer playerLayer;
    private ParamsHolder playerSession;
    /**
     * Set by stopPlayback and checked by the delayed pause runnable posted in onPause.
     */
    private boolean destroyed = false;
    private Handler handler;
    /**
     * Set when loadPlayer is called before the view exists, then consumed in onViewCreated.
     */
    private boolean pendingLoad = false;
    /**
     * Playback position captured in onPause, and the delayed pause seeks back to it. It stays -1
     * until then.
     */
    private int savedPosition = -1;

    /**
     * Creating the holder here lets setPlayerParams and setArguments run before the fragment is
     * attached, as the builder does right after construction.
     */
    public PlayerFragment() {
        playerSession = new ParamsHolder();
    }

    /**
     * Does nothing without a host. It reveals the controls, then shows the post-roll when more
     * media remains, or tells the host that the playlist ended on the last item.
     */
    private void handleLayerFinished() {
        if (getPlayerHost() != null) {
            if (playerLayer instanceof PlayerControls) {
                ((PlayerControls) playerLayer).showControlsSilently();
            }
            if (!playerSession.getParams().isLastMedia()) {
                if (playerLayer instanceof PlayerControls) {
                    ((PlayerControls) playerLayer).showPostroll();
                }
            } else {
                getPlayerHost().onPlaylistEnd();
            }
        }
    }

    /**
     * The activity is checked before the parent fragment, and the method returns null when neither
     * implements LayerHost.
     */
    private LayerHost getPlayerHost() {
        if (getActivity() != null && getActivity() instanceof LayerHost) {
            return (LayerHost) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof LayerHost) {
            return (LayerHost) getParentFragment();
        }

        return null;

    }

    /**
     * Acts only when the current layer is a PlayerControls. If a post-roll is available, it resets
     * the controller and swaps in a post-roll layer for that layer's VAST model; otherwise it
     * behaves as a finished layer.
     */
    private void replayOrContinue() {

        if (playerLayer != null && playerLayer instanceof PlayerControls) {
            PlayerControls layer = ((PlayerControls) playerLayer);
            if (layer.isPostrollAvailable()) {
                playerLayer.getPlayerController().reset();
                VastModel vastModel = layer.getVastModel();
                layer.getPlaybackInfo();
                showPrerollLayer(vastModel, null);
            } else {
                handleLayerFinished();
            }
        }
    }

    /**
     * Returns early when not attached, because the layer needs getView and the child fragment
     * manager. The model is prepared before the layer is built.
     */
    private void showPrerollLayer(VastModel m, AdEventData data) {
        if (!isAdded()) {
            return;
        }
        m.prepare();
        // The layer receives PrerollCallback, so when it finishes handleLayerFinished runs instead
        // of replayOrContinue.
        PostrollLayer postrollLayer = new PostrollLayer(getView(), getPlayerHost(), this.playerSession.getParams(), new PrerollCallback(), getChildFragmentManager());
        postrollLayer.setVastModel(m);
        postrollLayer.setAdEventData(data);
        postrollLayer.setCastEnabled(showCastButton);
        playerLayer = postrollLayer;
        postrollLayer.resumeOrFinish();
    }

    /**
     * Destroys any previous layer before building the replacement with MainLayerCallback, then
     * shows related content.
     */
    private void initMainLayer() {
        if (!isAdded()) {
            return;
        }
        if (playerLayer != null) {
            playerLayer.onDestroy();
        }
        PlayerControls root = new PlayerControls(getView(), getPlayerHost(), this.playerSession.getParams(), new MainLayerCallback(), getChildFragmentManager());
        playerLayer = root;
        playerLayer.setCastEnabled(showCastButton);
        DebugLog.logStackTrace("MainPlayerLayer init", Thread.currentThread().getStackTrace());
        DebugLog.log("MainPlayerLayer init id", String.valueOf(System.identityHashCode(root)));
        root.showRelatedContent();
    }

    /**
     * Logs and builds nothing when the params lack playable media, leaving playerLayer unchanged.
     */
    private void initPlayerIfReady() {
        if (!playerSession.getParams().hasPlayableMedia()) {
            Log.e("WebediadsPlayer", "PlayerParams incomplet : id null ou url null");
            return;
        }

        initMainLayer();
    }

    /**
     * Sets destroyed first, so a delayed pause still pending from onPause will not act afterwards.
     * The player is stopped only when it is prepared and not already ended, finished or idle, and
     * the layer is released unless it reports itself finished.
     */
    public void stopPlayback() {
        destroyed = true;
        if (playerLayer != null && playerLayer.getPlayerController() != null) {
            playerLayer.stopProgressUpdates();
            if (playerLayer.getPlayerController().isPrepared()) {
                if (!playerLayer.getPlayerController().isEnded() && !playerLayer.getPlayerController().isFinished() && !playerLayer.getPlayerController().isIdle()) {
                    playerLayer.stop();
                }
            }
            if (!playerLayer.isFinished()) {
                playerLayer.release();
            }
        }
    }

    public void refreshOrientation() {
        if (this.getActivity() == null) {
            return;
        }
        // The orientation comes from OrientationReader rather than from a Configuration.
        int orientation = OrientationReader.getOrientation(getActivity());
        applyOrientation(orientation);
    }

    /**
     * Forwards the rotation in order: first the layer's position change, then a Rotation event
     * carrying the new orientation in a Bundle, then the playback controller's flags. When the
     * params require video rotation, a fresh host fragment for the ad position is swapped in.
     * Fullscreen handling runs even when no layer exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (playerLayer != null) {
            playerLayer.onPositionChanged(newConfig.orientation);
            Bundle d = new Bundle();
            d.putInt("WEBEDIADS_BUNDLE_VIDEO_ROTATION_ORIENTATION", newConfig.orientation);
            playerLayer.notifyPlaybackEventWithData(PlayerAction.Rotation, d);

            DebugLog.log("orientation", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");

            if (playerLayer instanceof PlayerControls) {
                PlayerControls root = ((PlayerControls) playerLayer);
                root.getPlaybackController().setOrientationChanged(true);
                root.getPlaybackController().setOrientation(newConfig.orientation);
                if (getPlayerHost() != null && playerSession.getParams().isVideoRotationRequired()) {
                    root.setFragment(getChildFragmentManager(), getPlayerHost().createFragment(playerLayer.getAdPosition()));
                }
            }
        }
        applyOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Throws InvalidParameterException if no LayerHost is found. Params saved under "arg-params"
     * are restored through setArguments, which merges them. The activity is set so that volume
     * keys control the music stream, the screen stays on and hardware acceleration is enabled.
     * Only a stub layout is inflated here; the layers are built later by loadPlayer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getPlayerHost() == null) {
            throw new InvalidParameterException(this.getClass().getCanonicalName() + " requires its parent fragment or activity to implement " + LayerHost.class.getCanonicalName());
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("arg-params")) {
            setArguments(savedInstanceState.getBundle("arg-params"));
        }
        DebugLog.setHost(getPlayerHost());
        if (getActivity() != null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            AdUtils.initialize(getActivity(), "1.0");
            DebugLog.log("Activity init id", String.valueOf(System.identityHashCode(getActivity())));
        }
        DebugLog.log("Fragment init id", String.valueOf(System.identityHashCode(this)));
        return inflater.inflate(R.layout.webediads_player_fragment_stub, container, false);
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // When this resource flag is true, the layer is neither paused nor told about onPause.
        if (getResources().getBoolean(R.bool.webediads_android_player_disable_video_pause_on_quit)) {
            super.onPause();
            return;
        }

        if (playerLayer != null && getView() != null) {
            playerLayer.onPause();
        }

        // Pausing is delayed by 1000 ms so that a quick return keeps playing, because onResume
        // cancels the runnable. For example, if the user leaves at 42,000 ms and returns after 500
        // ms, nothing happens; if they return after 2 s, the layer is paused and seeked back to
        // 42,000, unless playback is casting or the fragment was destroyed.
        if (playerLayer != null && playerLayer.getPlayerController().isPrepared() && !playerLayer.getPlayerController().isEnded()) {
            savedPosition = playerLayer.getPlayerController().getCurrentPosition();
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerLayer != null && !destroyed && !playerLayer.getPlayerController().isCasting()) {
                        playerLayer.pauseLayer();
                        playerLayer.getPlayerController().seekTo(savedPosition);
                    }
                }
            }, 1000);
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // Passing null removes every pending runnable and message on this handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (playerLayer != null && getView() != null) {
            playerLayer.onResume();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under "arg-params", which is the key onCreateView reads back after recreation.
        if (playerSession != null && playerSession.getParams() != null) {
            outState.putBundle("arg-params", playerSession.getParams().getBundle());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets USER_EXIT only when no exit reason has been recorded, so an earlier reason is kept.
        // It also logs the preview overlay closing when shouldShowPreview holds for the current
        // position and duration.
        if (playerLayer != null && playerLayer instanceof PlayerControls) {
            PlayerControls p = (PlayerControls) playerLayer;
            if (p.getPlaybackController().getExitReason() == null) {
                p.getPlaybackController().setExitReason(VideoSummary.ExitReason.USER_EXIT);
            }
            if (p.shouldShowPreview((int) (p.getPlayerController().getCurrentPosition()), (int) p.getPlayerController().getDuration())) {
                p.logEvent("video-postroll", "preview-overlay-close");
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setup throws, the button is hidden and casting is disabled for every layer built
        // afterwards, and the error is logged instead of crashing.
        MediaRouteButton mediaRouteButton = view.findViewById(R.id.webediads_cast_button);
        if (mediaRouteButton != null) {
            try {
                CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);
            } catch (RuntimeException e) {
                showCastButton = false;
                mediaRouteButton.setVisibility(View.GONE);
                String msg = "CRASH setting up the cast button - " + e.getMessage();
                DebugLog.logStackTrace(msg, e.getStackTrace());
            }
        } else {
            showCastButton = false;
        }
        // Applies fullscreen handling for the orientation the view starts in.
        refreshOrientation();

        // Runs a loadPlayer call that arrived before the view was created.
        if (pendingLoad) {
            pendingLoad = false;
            loadPlayer();
        }
    }

    /**
     * Acts only when fullscreen is enabled in the video configuration and an activity exists. It
     * always restores the system UI first and switches to fullscreen only in landscape, so
     * portrait leaves the system UI visible.
     */
    public void applyOrientation(int configOrientation) {
        if (playerSession.getVideoConfiguration().isFullscreenEnabled() && getActivity() != null) {
            ScreenUtils.restoreSystemUi(getActivity());

            final boolean isLandscape = configOrientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape) {
                ScreenUtils.setFullscreen(getActivity(), true);
            }
        }
    }

    /**
     * Before the view exists, the call is deferred through pendingLoad. The first call after that
     * builds the main layer, and later calls restart the existing layer instead.
     */
    public void loadPlayer() {
        if (!isAdded() || getView() == null) {
            pendingLoad = true;
            return;
        }
        if (playerLayer == null) {
            initPlayerIfReady();
        } else {
            playerLayer.startLayer();
        }
    }

    public void setPlayerParams(PlayerParams p) {
        this.playerSession.mergeParams(p);
    }

    /**
     * Does not call super, so the bundle is not kept as the fragment's arguments. It is converted
     * to PlayerParams and merged, and null is ignored.
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            setPlayerParams(new PlayerParams(args));
        }
    }

    /**
     * Releases the finished layer, then either shows the post-roll or ends the playlist.
     */
    private class PrerollCallback extends BaseLayerCallback {

        @Override
        public void onFinished() {
            playerLayer.release();
            handleLayerFinished();
        }
    }

    /**
     * Releases the finished layer, then offers the post-roll or advances.
     */
    private class MainLayerCallback extends BaseLayerCallback {

        @Override
        public void onFinished() {
            playerLayer.release();
            replayOrContinue();
        }
    }

    /**
     * isActive reports whether the fragment is attached. onItemSelected always releases the
     * current layer, but rebuilds the main layer only for an index within the content list. With
     * three items, index 3 or -1 leaves the released layer with no replacement.
     */
    private abstract class BaseLayerCallback implements PlayerCallbacks {

        @Override
        public boolean isActive() {
            return PlayerFragment.this.isAdded();
        }

        @Override
        public void onItemSelected(int pos) {
            playerLayer.release();
            if (pos >= 0 && pos < playerSession.getParams().getContentMediaList().size()) {
                playerSession.getParams().setPosition(pos);
                initPlayerIfReady();
            }
        }
    }

    /**
     * Collects the params, and build merges them into a new fragment before it is attached.
     */
    public static class PlayerFragmentBuilder {

        private PlayerParams params;

        public PlayerFragmentBuilder() {
            params = new PlayerParams();
        }

        public PlayerFragmentBuilder withCallbacks(UiConfiguration callback) {
            params.setVideoConfiguration(callback);
            return this;
        }

        public PlayerFragment build() {
            PlayerFragment fragment = new PlayerFragment();
            fragment.setPlayerParams(params);
            return fragment;
        }
    }
}
