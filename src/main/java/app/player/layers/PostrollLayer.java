/*
 * Plays postroll ads from the VAST model inside the inherited player controls, acting as its own
 * player listener and preview-overlay listener. startAd prepares the model, creates an ad, fires
 * creativeView and loads the ad's media URL. On a playback error, onPlaybackError reports a mapped
 * error code and restartPostroll stops playback; resumeOrFinish then starts the next ad while the
 * model reports one available, or closes through the navigator. Closing and click-through both set
 * the USER_EXIT reason, then stop, close and release in that order.
 */
package app.player.layers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import playerevent.PlaybackInfo;
import app.player.listener.AdControlListener;
import playerhost.LayerHost;
import app.player.host.PlayerCallbacks;
import app.player.overlay.PreviewOverlay;
import app.player.ui.AdEventData;
import app.player.ui.PlayerAction;
import app.player.ui.PlayerParams;
import app.player.ui.VideoSummary;
import app.player2.PlaybackSource;
import app.tracking.Analytics;
import app.vast2.ErrorCodeMacros;
import app.vast2.TrackingEvent;
import app.vast2.VastAd;

public class PostrollLayer extends PlayerControls implements AdControlListener, PreviewOverlay.Listener {
    /**
     * Set by each startAd call; it is null when createAd returned nothing.
     */
    protected VastAd currentAd;
    private AdEventData adEventData;

    public PostrollLayer(View rootView, LayerHost playerLayerHost,
                         PlayerParams params, PlayerCallbacks callbacks, FragmentManager fragmentManager) {
        super(rootView, playerLayerHost, params, callbacks, fragmentManager);
        setPlayerListener(this);
        previewOverlay.setListener(this);
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        PlaybackInfo playbackInfo = super.getPlaybackInfo();
        // Adds one to the model's ad index, so index 0 is reported as 1; without a model the base
        // info is returned unchanged.
        if (getVastModel() != null) {
            playbackInfo.setAdIndex(getVastModel().getAdIndex() + 1);
        }
        return playbackInfo;
    }

    @Override
    protected void updatePreviewOverlay(int duration, int position) {
        if (shouldShowPreview(duration, position)) {
            String title = getVastModel().getAdInfo().getTitle();
            // Replacing a null title keeps updateText from ever receiving null.
            title = title == null ? "" : title;
            // The time left: position 5000 with duration 15000 passes 10000.
            String text = formatCountdown(duration - position);
            previewOverlay.updateText(text, title);
        } else {
            previewOverlay.hide();
        }
    }

    @Override
    protected void bindVideoInfo() {
    }

    @Override
    protected void onVastMessage(TrackingEvent event) {
        // Forwards each tracking event to the URL the model returns for it.
        String url = getVastModel().getEventUrl(event);
        Analytics.track(url);
    }

    @Override
    protected void onProgressTick(int time) {
        super.onProgressTick(time);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Refreshing after the bars move lets shouldShowPreview decide again, from the current
        // duration and position, whether the overlay shows or hides.
        updatePreviewOverlay(getPlayerController().getDuration(), getPlayerController().getCurrentPosition());
    }

    @Override
    public boolean isPostrollAvailable() {
        // Returns false when there is no model.
        return getVastModel() != null && getVastModel().isAvailable();
    }

    @Override
    public void onUnmute() {
        getHandler().sendVastMessage(TrackingEvent.unmute);
    }

    @Override
    public void onCloseClicked() {
        getPlaybackController().setExitReason(VideoSummary.ExitReason.USER_EXIT);
        stop();
        closeAd();
        release();
    }

    @Override
    public void onMute() {
        getHandler().sendVastMessage(TrackingEvent.mute);
    }

    @Override
    protected void shareVideo() {
        Bundle bundle = null;
        // Without a video id the bundle stays null, but the share event is still sent.
        if (getVastModel().getVideoInfo() != null && getVastModel().getVideoInfo().getVideoId() != null) {
            bundle = new Bundle();
            bundle.putString("WEBEDIADS_BUNDLE_VIDEO_CODE", getVastModel().getVideoInfo().getVideoId());
        }
        notifyPlaybackEventWithData(PlayerAction.Share, bundle);
    }

    @Override
    public void showControls() {
        super.showControls();
        updatePreviewOverlay(getPlayerController().getDuration(), getPlayerController().getCurrentPosition());
    }

    @Override
    protected void showInfoTextTemporarily() {
    }

    public void openClickThrough() {
        // The click is tracked before the URL is opened. The view intent is started only for a
        // non-empty URL, but the ad closes either way.
        Analytics.track(getVastModel().getClickTrackingUrl());
        logEvent("video-postroll", "overlay-clic");

        String url = getVastModel().getClickThroughUrl();
        if (url != null && !url.isEmpty()) {
            Intent clickThroughIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(clickThroughIntent);
        }

        getPlaybackController().setExitReason(VideoSummary.ExitReason.USER_EXIT);
        stop();
        closeAd();
        release();
    }

    public void startAd() {
        // Does nothing unless a model exists and reports an available ad.
        if (getVastModel() != null && getVastModel().isAvailable()) {
            resetOverlays();

            getVastModel().prepare();
            currentAd = getVastModel().createAd(getContext());

            if (currentAd == null) {
                // A failed createAd is reported as what -1004 with extra 403, which maps to error
                // code 403 and then moves on to the next ad or closes.
                onPlaybackError(null, -1004, 403);
                return;
            }

            getHandler().sendVastMessage(TrackingEvent.creativeView);
            onAdStarted(null);

            // The video code is set only when the model also has media.
            if (getVastModel().isAvailable() && getVastModel().hasMedia()) {
                setVideoCode(getVastModel().getAdInfo().getCode());
            }
            loadVideo(currentAd.getMediaUrl());

            if (getVastModel().hasVideoTitle()) {
                setTitle(getVastModel().getVideoInfo().getTitle());
            }
        }
    }

    @Override
    protected void onTimeUpdate(int time) {
        super.onTimeUpdate(time);
    }

    public void restartPostroll() {
        stop();
        resumeOrFinish();
    }

    public boolean onPlaybackError(PlaybackSource source, int what, int extra) {
        playPauseButton.setSelected(false);
        getPlaybackController().setExitReason(VideoSummary.ExitReason.ERROR);
        logAdEvent("video-postroll", "crash", "What : " + what + " Extra : " + extra);
        // Mapping: -110 gives 402, 100 gives 401, 1 gives 900, and -1004 or -1007 give 403 when
        // extra is 403, else 405. -1010 and any unlisted value fall to 405; for example what 100
        // with extra 0 reports 401.
        int errorCode = 900;
        switch(what) {
            case -110:
                errorCode = 402;
                break;
            case 100:
                errorCode = 401;
                break;
            default:
            case -1010:
                errorCode = 405;
                break;
            case -1004:
            case -1007:
                if (extra == 403) {
                    errorCode = 403;
                } else {
                    errorCode = 405;
                }
                break;
            case 1:
                errorCode = 900;
                break;
        }
        // The chosen code is substituted into the model's error URLs before they are tracked.
        Analytics.trackErrors(ErrorCodeMacros.replaceErrorCode(getVastModel().getErrorCodes(), errorCode));
        Log.d("PostrollLayer", "Can't play video from ad " + getVastModel().getAdIndex());
        // startAd, onPlaybackError, restartPostroll and resumeOrFinish call each other, so this
        // chain repeats while the model keeps reporting an available ad.
        restartPostroll();
        return true;
    }

    protected void closeAd() {
        navigator.onFinished();
    }

    public void setAdEventData(AdEventData data) {
        adEventData = data;
    }

    public void onAdStarted(AdEventData data) {
        // empty
    }

    public void onAdFailed(AdEventData data) {
        // empty
    }

    /**
     * Starts the next ad when the model reports one available; otherwise it finishes through the
     * navigator.
     */
    public void resumeOrFinish() {
        if (getVastModel().isAvailable()) {
            startAd();
        } else {
            closeAd();
        }
    }
}
