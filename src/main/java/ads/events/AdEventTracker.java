/*
 * Holds the state of one ad request and turns ad lifecycle events (responses, errors, timeouts,
 * shows, media info) into log entries sent through the AdEventLogger singleton. startAdRequest
 * records the start time and request context, and reportAdResponse measures elapsed time against
 * it and then clears it. markMediaStart pairs with reportMediaInfo in the same way. Most report
 * methods take optional request info and ad context and fall back to the stored fields when given
 * null; each builds nodes, asks buildEntry for an entry, and sends only when that entry is
 * non-null.
 */
package ads.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads4.AdFormat;
import app.ads4.AdResponse;
import app.ads4.AdResult;
import app.ads4.AdUnit;
import app.ads4.BidResponse;
import app.ads4.PostInfo;
import app.config2.SdkConfig;
import app.logging.node.ErrorNode;
import app.logging.node.LogNode;
import app.logging.node.MeasureNode;
import app.logging.node.VastErrorNode;
import app.logging.EventTracker;
import app.logging.LogEntry;
import app.logging.LogEntry.LogLevel;
import ads.logging.ErrorDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the current ad request context to ad events and sends them through {@link AdEventLogger}.
 */
public class AdEventTracker implements EventTracker {
    /**
     * Set by startAdRequest and read only by reportJsonParsingError, which puts them in its error
     * node; empty strings until then.
     */
    @NonNull
    private String adUnitId = "";
    @NonNull
    private String placement = "";

    /**
     * Non-null only between startAdRequest and the next reportAdResponse; reportAdResponse does
     * nothing while it is null.
     */
    @Nullable
    private Date requestStartTime;
    /**
     * Set by markMediaStart and cleared by reportMediaInfo or clearMediaStartTime.
     */
    @Nullable
    private Date mediaStartTime;

    /**
     * Passed unchanged to every sendAdRequest call; false until startAdRequest sets it.
     */
    private boolean trackingEnabled = false;
    /**
     * When true, resolveAdSourceType classes any non-null response as RTB, ahead of the mediation
     * and direct checks.
     */
    private boolean rtbEnabled;

    /**
     * Fallback request context for report methods whose own argument is null; reportAdResponse
     * clears both fields.
     */
    @Nullable
    private AdUnit requestInfo;
    @Nullable
    private AdFormat adContext;

    /**
     * No RTB and no request info until startAdRequest supplies them.
     */
    public AdEventTracker() {
        this(false, null);
    }

    public AdEventTracker(boolean rtbEnabled, @Nullable AdUnit requestInfo) {
        this.rtbEnabled = rtbEnabled;
        this.requestInfo = requestInfo;
    }

    /**
     * Checks run in order. With rtbEnabled, any response gives RTB; otherwise a response carrying
     * a bid gives MEDIATION, and any other response gives DIRECT unless its extras hold a non-null
     * "rtb" entry, which gives RTB. A null response gives UNKNOWN, and NOAD and BIDDING_WIN are
     * never returned. Example: rtbEnabled false, no bid, extras {rtb: x} resolves to RTB.
     */
    private AdEventLogger.AdSourceType resolveAdSourceType(@Nullable AdResponse adResponse) {
        AdEventLogger.AdSourceType type = AdEventLogger.AdSourceType.UNKNOWN;

        if (rtbEnabled && adResponse != null) {
            type = AdEventLogger.AdSourceType.RTB;
        } else if (adResponse != null && adResponse.getBid() != null) {
            type = AdEventLogger.AdSourceType.MEDIATION;
        } else if (adResponse != null) {
            type = AdEventLogger.AdSourceType.DIRECT;

            if (adResponse.getExtras() != null && adResponse.getExtras().get("rtb") != null) {
                type = AdEventLogger.AdSourceType.RTB;
            }
        }

        return type;
    }

    /**
     * Reports a VAST error to the logging endpoint.
     */
    @Override
    public void reportVastError(@NonNull String description, @NonNull String vastVersion, int vastErrorCode, int vastErrorSubCode, @Nullable String errorUrls, @Nullable Map<String, Object> extendedData) {
        // Takes no request info or ad context, so the stored fields are used; the entry is sent
        // with no response and source UNKNOWN.
        VastErrorNode vastError = new VastErrorNode(vastVersion, errorUrls, vastErrorCode, vastErrorSubCode, extendedData);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(vastError);

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                description,
                LogLevel.ERROR,
                "vast_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext, null, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Reports an ad call response with its response time and size.
     */
    public void reportAdResponse(@Nullable AdResponse adResponse, long responseSize, @NonNull AdEventLogger.AdSourceType adSourceType) {
        // Without a preceding startAdRequest there is no start time, so the report is dropped
        // silently; this also makes a second call for the same request do nothing.
        if (requestStartTime == null) {
            return;
        }

        // Milliseconds since startAdRequest: started at 1,000 ms and answered at 1,250 ms gives
        // 250.
        long responseTime = new Date().getTime() - requestStartTime.getTime();

        HashMap<String, Object> extendedData = new HashMap<>();
        extendedData.put("response_time", responseTime);
        // -1 leaves response_size out of the measure; any other value, including 0, is logged.
        if (responseSize != -1) {
            extendedData.put("response_size", responseSize);
        }

        MeasureNode measureData = new MeasureNode(extendedData);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(measureData);

        if (rtbEnabled && adResponse != null) {
            adResponse.getAdapter();
        }

        // Log data
        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad call response",
                LogLevel.INFO,
                "ad_call_response",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            // The caller's source type is sent as given; resolveAdSourceType is not consulted
            // here.
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext, adResponse, adSourceType, rtbEnabled, trackingEnabled);
        }

        // Runs even when no entry was built. Later reports then fall back to null context instead
        // of this request's, and a repeated response report is ignored until the next
        // startAdRequest.
        requestStartTime = null;
        requestInfo = null;
        adContext = null;
    }

    public void startAdRequest(@Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @NonNull String adUnitId, @NonNull String placement, boolean trackingEnabled) {
        // Overwrites any earlier request's state, so one tracker follows one request at a time.
        this.requestStartTime = new Date();
        this.requestInfo = requestInfo;
        this.adContext = adContext;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * The error text is the exception's toString, and null arguments fall back to the stored
     * request info and ad context. No response is attached and the source type is always UNKNOWN.
     */
    public void reportAdCallError(@NonNull Exception exception, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext) {
        ErrorNode errorNode = new ErrorNode(exception.toString(), null, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad call error",
                LogLevel.ERROR,
                "ad_call_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, null, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Same shape as reportAdCallError, but logged at WARNING level under its own event name.
     */
    public void reportAdCallTimeout(@NonNull Exception exception, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext) {
        ErrorNode errorNode = new ErrorNode(exception.toString(), null, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad call timeout",
                LogLevel.WARNING,
                "ad_call_timeout",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, null, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * adResult's network id, if any, becomes the error node's title, and media details are
     * appended as a second node when given. Request info always comes from the stored field; only
     * the ad context falls back when null.
     */
    public void reportAdLoadingError(@NonNull Exception exception, @Nullable AdFormat adContext, @Nullable AdResult adResult, @Nullable ErrorDetails media) {
        String title = adResult != null ? adResult.getNetworkId() : null;

        ErrorNode errorNode = new ErrorNode(exception.toString(), title, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        if (media != null) {
            nodes.add(media);
        }

        // For MEDIATION the result's bid is sent in place of adResult; for any other type adResult
        // itself is sent.
        AdEventLogger.AdSourceType adSourceType = resolveAdSourceType(adResult);
        BidResponse bid = null;

        if (adResult != null) {
            switch (adSourceType) {
                case NOAD:
                    break;
                case DIRECT:
                    break;
                case RTB:
                    if (rtbEnabled) {
                        adResult.getAdapter();
                    }
                    break;
                case MEDIATION:
                    bid = adResult.getBid();
                    break;
            }
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad loading error",
                LogLevel.ERROR,
                "ad_loading_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext == null ? this.adContext : adContext, bid == null ? adResult : bid, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    public void reportAdLoadingTimeout(@NonNull Exception exception, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse, @Nullable ErrorDetails media, @Nullable AdEventLogger.AdSourceType adSourceType) {
        String title = adResponse != null ? adResponse.getNetworkId() : null;

        // Unlike the other error reports, this node carries SdkConfig's timeout value.
        ErrorNode errorNode = new ErrorNode(exception.toString(), title, SdkConfig.getInstance().getTimeout(), null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        if (media != null) {
            nodes.add(media);
        }

        // With RTB enabled and a response present, RTB replaces the caller's source type,
        // including a null one.
        if (rtbEnabled && adResponse != null) {
            adSourceType = AdEventLogger.AdSourceType.RTB;
            adResponse.getAdapter();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad loading timeout",
                LogLevel.WARNING,
                "ad_loading_timeout",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, adResponse, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Sends the response's bid in place of the response when it has one, with the source type from
     * resolveAdSourceType; the entry carries no extra nodes.
     */
    public void reportAdShown(@Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse) {
        BidResponse bid = null;
        if (adResponse != null) {
            bid = adResponse.getBid();
        }

        AdEventLogger.AdSourceType adSourceType = resolveAdSourceType(adResponse);

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad shown",
                LogLevel.INFO,
                "ad_shown",
                SdkConfig.getInstance().getSdkKey(),
                null
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, bid == null ? adResponse : bid, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    public void reportAutoredirect(@Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResult adResult) {
        // The title is adResult's title, or its label when the title is null; it is null when
        // adResult is null.
        String title = adResult != null ? adResult.getTitle() != null ? adResult.getTitle() : adResult.getLabel() : null;
        ErrorNode errorNode = new ErrorNode("Autoredirect detected.", title, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        BidResponse bid = null;
        if (adResult != null) {
            bid = adResult.getBid();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Autoredirect detected",
                LogLevel.WARNING,
                "quality_autoredirect_detected",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            // No fallback to stored context: null arguments are sent as null, and the source type
            // is UNKNOWN.
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext, bid == null ? adResult : bid, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    public void reportInvalidResponseFormat(@NonNull Exception exception, @Nullable AdFormat adContext, @Nullable AdResponse adResponse, @NonNull AdEventLogger.AdSourceType adSourceType, @Nullable String title) {
        // A non-null response's network id replaces the caller's title, even when that id is null.
        title = adResponse != null ? adResponse.getNetworkId() : title;
        ErrorNode errorNode = new ErrorNode(exception.toString(), title, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        if (rtbEnabled && adResponse != null) {
            adSourceType = AdEventLogger.AdSourceType.RTB;
            adResponse.getAdapter();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad response invalid format error",
                LogLevel.ERROR,
                "ad_response_invalid_format_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            // Request info always comes from the stored field; only the ad context falls back.
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext == null ? this.adContext : adContext, adResponse, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    public void reportJsonParsingError(@NonNull Exception exception, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse, @Nullable String title) {
        AdEventLogger.AdSourceType adSourceType = AdEventLogger.AdSourceType.UNKNOWN;
        title = adResponse != null ? adResponse.getNetworkId() : title;

        // The only report that puts the stored ad unit id and placement into its error node; both
        // are empty strings if startAdRequest never ran. The source type stays UNKNOWN whatever
        // the RTB flag is.
        ErrorNode errorNode = new ErrorNode(exception.toString(), title, null, adUnitId, placement);
        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        if (rtbEnabled && adResponse != null) {
            adResponse.getAdapter();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad response JSON parsing error",
                LogLevel.ERROR,
                "ad_response_json_parsing_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, adResponse, adSourceType, rtbEnabled, trackingEnabled);
        }
    }


    public void reportMraidFeatureUsed(@Nullable String featureName, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResult adResult) {
        // "no data" is logged when there is no result; a result with no title logs null under
        // ad_markup.
        String adMarkup = adResult != null ? adResult.getTitle() : "no data";

        HashMap<String, Object> extendedData = new HashMap<>();
        extendedData.put("ad_markup", adMarkup);

        MeasureNode measure = new MeasureNode(extendedData);
        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(measure);

        // A null featureName is concatenated as the text "null".
        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "MRAID feature used : " + featureName,
                LogLevel.DEBUG,
                "mraid_feature_used",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, adResult, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    public void reportMediationError(@NonNull Exception exception, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse) {
        // Uses the exception's message, or an empty string if it has none, rather than toString,
        // and logs the response's network id as the bidder name. The source type is always
        // MEDIATION.
        String bidderName = (adResponse != null ? adResponse.getNetworkId() : null);
        String message = (exception.getMessage() != null ? exception.getMessage() : "");
        ErrorNode errorNode = new ErrorNode(message, bidderName, null, null, null);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(errorNode);

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad mediation error",
                LogLevel.ERROR,
                "ad_mediation_error",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, adResponse, AdEventLogger.AdSourceType.MEDIATION, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Sends no nodes of its own, and request info always comes from the stored field. A null
     * adContext still falls back to the stored context.
     */
    public void reportAdLoadingSuccess(@NonNull AdFormat adContext, @Nullable PostInfo adResponse) {
        ArrayList<LogNode> nodes = new ArrayList<>();

        AdEventLogger.AdSourceType adSourceType = resolveAdSourceType(adResponse);

        BidResponse bid = null;
        // Only a MEDIATION result has its bid sent in place of it. With rtbEnabled, a response
        // holding a bid resolves to RTB and is sent as it is.
        if (adResponse != null && adSourceType == AdEventLogger.AdSourceType.MEDIATION) {
            bid = adResponse.getBid();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Ad loading success",
                LogLevel.INFO,
                "ad_loading_success",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo, adContext == null ? this.adContext : adContext, bid == null ? adResponse : bid, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Handles the response like reportAdShown, but the source type is always UNKNOWN.
     */
    public void reportUnsupportedDeeplink(@Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse) {
        BidResponse bid = null;

        if (adResponse != null) {
            bid = adResponse.getBid();
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Unsupported deeplink detected",
                LogLevel.INFO,
                "quality_unsupported_deeplink_detected",
                SdkConfig.getInstance().getSdkKey(),
                null
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, bid == null ? adResponse : bid, AdEventLogger.AdSourceType.UNKNOWN, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Reports media loading info with the time elapsed since {@link #markMediaStart()}.
     */
    public void reportMediaInfo(@Nullable AdResult adResult, @NonNull ErrorDetails.Stage stage, @NonNull ErrorDetails.ErrorType errorType, @NonNull String message, long loadingTime, long firstFrameTimeMs, long totalBufferDuration, long videoDuration, long vastLoadingTime, @Nullable List<String> events, @Nullable List<String> urls) {
        // Requires a preceding markMediaStart; otherwise the report is dropped.
        if (mediaStartTime == null) {
            return;
        }

        long mediaLoadingTime = new Date().getTime() - mediaStartTime.getTime();
        // Cleared at once, so each markMediaStart yields at most one media report.
        mediaStartTime = null;

        HashMap<String, Object> extendedData = new HashMap<>();
        extendedData.put("media_loading_time", mediaLoadingTime);
        // A VAST loading time of zero or less is left out.
        if (vastLoadingTime > 0) {
            extendedData.put("vast_loading_time", vastLoadingTime);
        }

        MeasureNode measureData = new MeasureNode(extendedData);
        // The caller's timings and event and URL lists go in a separate ErrorDetails node, next to
        // the measured loading time.
        ErrorDetails errorDetails = new ErrorDetails(stage, errorType, message, loadingTime, firstFrameTimeMs, totalBufferDuration, videoDuration, events, urls);

        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(measureData);
        nodes.add(errorDetails);

        AdEventLogger.AdSourceType adSourceType = resolveAdSourceType(adResult);
        AdResponse bidResponse = null;

        // Same MEDIATION bid substitution as in reportAdLoadingError.
        if (adResult != null) {
            switch (adSourceType) {
                case NOAD:
                    break;
                case DIRECT:
                    break;
                case RTB:
                    if (rtbEnabled) {
                        adResult.getAdapter();
                    }
                    break;
                case MEDIATION:
                    bidResponse = adResult.getBid();
                    break;
            }
        }

        LogEntry logEntry = AdEventLogger.getInstance().buildEntry(
                "Media info",
                LogLevel.INFO,
                "media_info",
                SdkConfig.getInstance().getSdkKey(),
                nodes
        );

        if (logEntry != null) {
            AdEventLogger.getInstance().sendAdRequest(logEntry, requestInfo == null ? this.requestInfo : requestInfo, adContext == null ? this.adContext : adContext, bidResponse == null ? adResult : bidResponse, adSourceType, rtbEnabled, trackingEnabled);
        }
    }

    /**
     * Drops a pending media start, so a later reportMediaInfo is ignored until markMediaStart runs
     * again.
     */
    public void clearMediaStartTime() {
        mediaStartTime = null;
    }

    /**
     * Overwrites any pending start, so media time is measured from the latest call.
     */
    public void markMediaStart() {
        this.mediaStartTime = new Date();
    }
}
