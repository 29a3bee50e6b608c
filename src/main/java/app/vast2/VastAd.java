package app.vast2;

import java.util.ArrayList;
import java.util.List;

/**
 * One Ad element of a VAST answer: its id, media file, click URLs, tracking URLs, error and
 * impression URLs, AdParameters and extension.
 */
public class VastAd {
    String id;
    String mediaUrl;
    String clickThroughUrl;
    String clickTrackingUrl;
    VastTrackingList trackingList = new VastTrackingList(null);
    final List<String> errorUrls = new ArrayList<>();
    final List<String> impressionUrls = new ArrayList<>();
    AdParameters adParameters = new AdParameters(null);
    String extraKey;
    String extraMessage;

    /** URL of the ad's video, or null when the ad has no media file. */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /** The ad's id attribute. */
    public String getRef() {
        return id;
    }

    boolean hasMedia() {
        return mediaUrl != null && !mediaUrl.isEmpty();
    }
}
