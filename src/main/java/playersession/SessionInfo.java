package playersession;

/**
 * Kinds of session report a layer sends to LayerHost.onSummary. SUMMARY carries the KruxSummary
 * under "WEBEDIADS_BUNDLE_KRUX_SUMMARY".
 */
public enum SessionInfo {
    SUMMARY
}
