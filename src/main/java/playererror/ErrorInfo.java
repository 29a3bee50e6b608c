package playererror;

/**
 * Kinds of report a layer sends to LayerHost.onErrorEvent. SUMMARY carries the VideoSummary
 * under "WEBEDIADS_BUNDLE_VIDEO_SUMMARY".
 */
public enum ErrorInfo {
    SUMMARY
}
