/*
 * Carries the inputs for one ad load: the ad unit, a request id, and an optional config, format,
 * callback, request URL and extra string, plus enabled and preloaded flags. All fields are set
 * once in the constructor and are read only through getters.
 */
package app.ads4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bid.Bid;

import org.json.JSONObject;

public class AdLoadRequest
{
    @NonNull private AdUnit adUnit;
    @NonNull private String requestId;
    @Nullable private Bid callback;
    @Nullable private String requestUrl;
    @Nullable private AdFormat format;
    @Nullable private JSONObject config;
    @Nullable private String extra;
    private boolean enabled;
    private boolean preloaded;

    /**
     * Arguments are stored exactly as given, with no null checks and no copying, so the config
     * JSONObject is the caller's own object and later changes to it show through getConfig.
     */
    public AdLoadRequest(@NonNull String requestId, @NonNull AdUnit adUnit, @Nullable JSONObject config, @Nullable AdFormat format, boolean preloaded, @Nullable Bid callback, boolean enabled, @Nullable String requestUrl, @Nullable String extra)
    {
        this.requestId = requestId;
        this.adUnit = adUnit;
        this.config = config;
        this.format = format;
        this.preloaded = preloaded;
        this.callback = callback;
        this.enabled = enabled;
        this.requestUrl = requestUrl;
        this.extra = extra;
    }

    @NonNull
    public AdUnit getAdUnit()
    {
        return adUnit;
    }

    @NonNull
    public String getRequestId()
    {
        return requestId;
    }

    @Nullable
    public Bid getCallback()
    {
        return callback;
    }

    @Nullable
    public String getRequestUrl()
    {
        return requestUrl;
    }

    /**
     * Unlike AdResponse.getFormat, this may be null, so callers must check before use.
     */
    @Nullable
    public AdFormat getFormat()
    {
        return format;
    }

    @Nullable
    public JSONObject getConfig()
    {
        return config;
    }

    @Nullable
    public String getExtra()
    {
        return extra;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
