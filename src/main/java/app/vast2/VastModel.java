package app.vast2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.tracking.Analytics;

/**
 * The ads of a VAST answer and which of them plays. prepare() picks the next ad, createAd() hands
 * it out (null when it has no media) and moves past it, so each ad is tried once.
 */
public class VastModel {
    private final List<VastAd> ads;
    private final String source;
    /** Impression URLs not sent yet. */
    private final List<String> pending = new ArrayList<>();
    /** Set by the parser when the answer did not come in time. */
    public boolean timedOut;
    private int next;
    private int current = -1;
    private ExtraData extraData;

    public VastModel(List<VastAd> ads, String source) {
        this.ads = ads;
        this.source = source;
        for (VastAd ad : ads) {
            pending.addAll(ad.impressionUrls);
        }
    }

    public int getAdCount() {
        return ads.size();
    }

    /** Id of the current ad, or of the first one before any ad is picked. */
    public String getAdId() {
        VastAd ad = current >= 0 ? ads.get(current) : ads.isEmpty() ? null : ads.get(0);
        return ad == null ? null : ad.id;
    }

    public List<String> getAdIds() {
        List<String> ids = new ArrayList<>();
        for (VastAd ad : ads) {
            ids.add(ad.id);
        }
        return ids;
    }

    public String getSource() {
        return source;
    }

    /** Error URLs of the ads that have no media to play. */
    public List<String> getErrors() {
        List<String> errors = new ArrayList<>();
        for (VastAd ad : ads) {
            if (!ad.hasMedia()) {
                errors.addAll(ad.errorUrls);
            }
        }
        return errors;
    }

    /** Error URLs of the current ad. */
    public List<String> getErrorCodes() {
        VastAd ad = getCurrentAd();
        return ad == null ? new ArrayList<String>() : ad.errorUrls;
    }

    public int getPendingCount() {
        return pending.size();
    }

    /** Sends the impression URLs not sent yet. */
    public void clearPending() {
        Analytics.trackErrors(new ArrayList<>(pending));
        pending.clear();
    }

    /** The answer to the player's VAST URL holds postroll ads only; prerolls go through IMA. */
    public boolean hasPreroll() {
        return false;
    }

    public boolean hasPostroll() {
        return !ads.isEmpty();
    }

    public int getPostrollCount() {
        return ads.size();
    }

    /** Whether an ad is left to play. */
    public boolean isAvailable() {
        return next < ads.size();
    }

    /** Picks the next ad to play; calling it again before createAd keeps the same ad. */
    public void prepare() {
        if (isAvailable()) {
            current = next;
        }
    }

    /** The picked ad, or null when it has no media; either way the next call moves on. */
    public VastAd createAd(Context context) {
        if (current < 0 || current >= ads.size()) {
            return null;
        }
        VastAd ad = ads.get(current);
        next = current + 1;
        return ad.hasMedia() ? ad : null;
    }

    public VastAd getCurrentAd() {
        return current >= 0 && current < ads.size() ? ads.get(current) : null;
    }

    public int getAdIndex() {
        return current;
    }

    public boolean hasMedia() {
        VastAd ad = getCurrentAd();
        return ad != null && ad.hasMedia();
    }

    public AdParameters getAdInfo() {
        VastAd ad = getCurrentAd();
        return ad == null ? new AdParameters(null) : ad.adParameters;
    }

    /** Id and title of the video the current ad promotes, or null without AdParameters. */
    public VideoInfo getVideoInfo() {
        AdParameters parameters = getAdInfo();
        return parameters.getCode() == null && parameters.getTitle() == null ? null
                : new VideoInfo(parameters.getCode(), parameters.getTitle());
    }

    public boolean hasVideoTitle() {
        return getVideoInfo() != null && getVideoInfo().getTitle() != null;
    }

    /** First tracking URL of the current ad for the event, or null. */
    public String getEventUrl(TrackingEvent event) {
        VastAd ad = getCurrentAd();
        List<String> urls = ad == null ? null : ad.trackingList.getUrlsByEvent(event);
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    public String getClickThroughUrl() {
        VastAd ad = getCurrentAd();
        return ad == null ? null : ad.clickThroughUrl;
    }

    public String getClickTrackingUrl() {
        VastAd ad = getCurrentAd();
        return ad == null ? null : ad.clickTrackingUrl;
    }

    /** Reads the extension of the first ad that has one. */
    public void prepareExtraData() {
        extraData = null;
        for (VastAd ad : ads) {
            if (ad.extraKey != null || ad.extraMessage != null) {
                extraData = new ExtraData(ad.extraKey, ad.extraMessage);
                return;
            }
        }
    }

    public boolean hasExtraData() {
        return extraData != null;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public static class VideoInfo {
        private final String videoId;
        private final String title;

        VideoInfo(String videoId, String title) {
            this.videoId = videoId;
            this.title = title;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }
    }

    /** Text shown over the video before the postroll and the key of the data the host is asked for. */
    public static class ExtraData {
        private final String extraKey;
        private final String extraMessage;

        ExtraData(String extraKey, String extraMessage) {
            this.extraKey = extraKey;
            this.extraMessage = extraMessage;
        }

        public String getExtraKey() {
            return extraKey;
        }

        public String getExtraMessage() {
            return extraMessage;
        }
    }
}
