/*
 * Sends ad-request log events to a fixed HTTP intake endpoint through one shared logger. Callers
 * get the singleton and pass in a LogEntry they have already built. sendAdRequest then attaches
 * two nodes: the request details, and a snapshot of SDK, device, privacy-consent and network state
 * read from SdkConfig and other singletons. It hands both to EventLogger.sendEvent. AdSourceType
 * gives each ad source a fixed integer code for the log.
 */
package ads.events;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads4.AdFormat;
import app.ads4.AdResponse;
import app.ads4.AdUnit;
import app.config2.SdkConfig;
import app.config2.SdkVersion;
import app.logging.node.LogNode;
import app.logging.node.SdkInfoNode;
import app.network.NetworkUtils;
import app.webview.AdvertisingUtils;
import app.webview.DeviceInfo;
import app.webview.WebViewUtils;
import app.logging.EventLogger;
import app.logging.LogEntry;
import consent.TcfConsent;
import ccpa.UspString;
import ads.logging.RequestDetails;

import java.util.ArrayList;

public class AdEventLogger extends EventLogger {
    /**
     * Created lazily by getInstance and kept for the life of the process; null only until the
     * first call.
     */
    @Nullable
    private static AdEventLogger instance;

    /**
     * Private so the only instance comes from getInstance; the platform string from SdkVersion is
     * passed to EventLogger as the prefix.
     */
    private AdEventLogger(@NonNull String prefix) {
        super("https://http-intake.logs.datadoghq.eu/v1/input/YOUR_DATADOG_CLIENT_TOKEN?&service=sdk&ddtags=display&ddsource=displaysdk", prefix);
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build a logger; later calls
     * just return the stored instance.
     */
    @NonNull
    public synchronized static AdEventLogger getInstance() {
        if (instance == null) {
            instance = new AdEventLogger(SdkVersion.getInstance().getPlatform());
        }

        return instance;
    }

    /**
     * Reads SDK and privacy state when the event is sent, not when the request started. Format,
     * extras and priority become null when adResponse is null. Throws IllegalStateException if
     * AdvertisingUtils has no Context, and this reaches every AdEventTracker report method that
     * builds an entry.
     */
    public void sendAdRequest(@NonNull LogEntry logEntry, @Nullable AdUnit requestInfo, @Nullable AdFormat adContext, @Nullable AdResponse adResponse, @NonNull AdSourceType adSourceType, boolean isRtbEnabled, boolean trackingEnabled) {
        // Ad request info
        RequestDetails requestDetails = new RequestDetails(requestInfo, SdkConfig.getInstance().getRequestTimeout(),
                adSourceType, isRtbEnabled, adContext, adResponse != null ? adResponse.getFormat() : null,
                adResponse != null ? adResponse.getExtras() : null, adResponse != null ? adResponse.getPriority() : null,
                SdkConfig.getInstance().getTimeout(), trackingEnabled);

        // Collect all SDK specific info
        String consentString = "";
        // When no TCF consent is configured, the defaults stand: empty string, not valid, unknown
        // version.
        boolean isConsentStringValid = false;
        TcfConsent.TcfVersion tcfVersion = TcfConsent.TcfVersion.TCF_VERSION_UNKNOWN;
        TcfConsent tcfConsent = SdkConfig.getInstance().getPrivacy().getTcfConsent();

        if (tcfConsent != null) {
            consentString = tcfConsent.getConsentString();
            isConsentStringValid = tcfConsent.isValid();
            tcfVersion = tcfConsent.getVersion();
        }

        // The US privacy string uses the same default scheme when no consent object is present.
        String uspString = "";
        boolean isUspStringValid = false;
        UspString.UspVersion uspVersion = UspString.UspVersion.CCPA_VERSION_UNKNOWN;
        UspString uspConsent = SdkConfig.getInstance().getPrivacy().getUspConsent();

        if (uspConsent != null) {
            uspString = uspConsent.getConsentString();
            isUspStringValid = uspConsent.isValid();
            uspVersion = uspConsent.getVersion();
        }

        Context context = AdvertisingUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("Application context is null and was not initialized");
        }
        // Mode is PRIMARY when SdkConfig reports enabled, otherwise SECONDARY.
        SdkInfoNode sdknfo = new SdkInfoNode("displaysdk", SdkVersion.getInstance().getVersion(),
                3061, SdkConfig.getInstance().getAppId(),
                WebViewUtils.getInstance().getUserAgent(),
                DeviceInfo.getInstance(context).getWidth(), DeviceInfo.getInstance(context).getHeight(), DeviceInfo.getInstance(context).getDensity(),
                Build.MODEL, Build.VERSION.RELEASE,
                SdkConfig.getInstance().getPrivacy().getGdprApplies(), SdkConfig.getInstance().getPrivacy().getCmpId(),
                consentString, isConsentStringValid, tcfVersion,
                uspString, isUspStringValid, uspVersion,
                NetworkUtils.getConnectionType().getName(), SdkConfig.getInstance().isEnabled() ? SdkInfoNode.Mode.PRIMARY : SdkInfoNode.Mode.SECONDARY);

        // Request details go first, then the SDK info node.
        ArrayList<LogNode> nodes = new ArrayList<>();
        nodes.add(requestDetails);
        nodes.add(sdknfo);

        super.sendEvent(logEntry, nodes);
    }

    /**
     * Each source has a fixed integer code; UNKNOWN uses -1, outside the 0 to 4 range of the
     * others.
     */
    public enum AdSourceType {
        NOAD(0), DIRECT(1), RTB(2), MEDIATION(3), BIDDING_WIN(4), UNKNOWN(-1);

        private int code;

        AdSourceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Inverse of getCode: 0 to 4 map to their constants, and any other value, such as -1 or 7,
         * yields UNKNOWN instead of throwing, so the result is never null.
         */
        @NonNull
        public static AdSourceType fromCode(int code) {
            AdSourceType type;

            switch (code) {
                case 0:
                    type = NOAD;
                    break;
                case 1:
                    type = DIRECT;
                    break;
                case 2:
                    type = RTB;
                    break;
                case 3:
                    type = MEDIATION;
                    break;
                case 4:
                    type = BIDDING_WIN;
                    break;
                default:
                    type = UNKNOWN;

            }

            return type;
        }
    }
}
