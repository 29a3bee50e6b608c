/*
 * Holds one bid: name, body, markup, click URL, network id, priority, creative, tracking URLs,
 * headers, ad sizes and a format. As an AdResponse it returns itself from getBid, while getExtras
 * and getAdapter return null. Code that reads through the interface can therefore reach the bid
 * the same way for a BidResponse or an AdResult. The constructor starts name and body as empty
 * strings and format as UNKNOWN; setters fill the other fields.
 */
package app.ads4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.Adapter;
import app.ad.AdMetadata;
import creative.Creative;

import java.util.ArrayList;
import java.util.HashMap;

public class BidResponse
        implements AdResponse
{
    @NonNull
    private AdFormat format;
    @Nullable private Creative creative;
    @Nullable private ArrayList<String> trackingUrls;
    /**
     * Priority defaults to 0 here, while AdResult starts at -1.
     */
    private int priority;
    @NonNull private String name;
    /**
     * Body is a plain String that setBody replaces whole, unlike AdResult's reused buffer.
     */
    @NonNull private String body;
    @Nullable private String markup;
    @Nullable private String clickUrl;
    @Nullable private String networkId;
    @Nullable private AdMetadata[] adSizes;
    /**
     * Headers, tracking URLs and ad sizes are stored by reference in their setters, not copied.
     */
    @Nullable private HashMap<String, String> headers;

    private int loadAttempts;
    private int errorCount;

    public BidResponse()
    {
        name = "";
        body = "";
        trackingUrls = null;
        networkId = null;
        loadAttempts = 0;
        errorCount = 0;
        format = AdFormat.UNKNOWN;
    }

    @Nullable
    public String getClickUrl()
    {
        return clickUrl;
    }

    @Override
    @Nullable
    public BidResponse getBid()
    {
        // Returning this gives callers the bid through the same getBid call they use on an
        // AdResult.
        return this;
    }

    @Override
    public HashMap<String,Object> getExtras()
    {
        // A bid carries no extras, so this always returns null even though the override has no
        // Nullable annotation.
        return null;
    }

    @Override
    @NonNull
    public AdFormat getFormat()
    {
        return format;
    }

    @Nullable
    public String getMarkup()
    {
        return markup;
    }

    @Override
    @Nullable
    public String getNetworkId()
    {
        return networkId;
    }

    @Override
    public int getPriority()
    {
        return priority;
    }

    @Override
    @Nullable
    public Adapter getAdapter()
    {
        return null;
    }

    @Nullable
    public Creative getCreative()
    {
        return creative;
    }

    @NonNull
    public String getBody()
    {
        return body;
    }

    @NonNull
    public String getName()
    {
        return name;
    }

    @Nullable
    public HashMap<String, String> getHeaders()
    {
        return headers;
    }

    @Nullable
    public AdMetadata[] getAdSizes()
    {
        return adSizes;
    }

    public void setTrackingUrls(@Nullable ArrayList<String> trackingUrls)
    {
        this.trackingUrls = trackingUrls;
    }

    public void setNetworkId(@Nullable String s)
    {
        networkId = s;
    }

    public void setClickUrl(@Nullable String s)
    {
        clickUrl = s;
    }

    public void setFormat(@NonNull AdFormat format)
    {
        this.format = format;
    }

    public void setErrorCount(int i)
    {
        errorCount = i;
    }

    public void setMarkup(@Nullable String s)
    {
        markup = s;
    }

    public void setPriority(int i)
    {
        priority = i;
    }

    public void setCreative(@Nullable Creative creative)
    {
        this.creative = creative;
    }

    public void setBody(@NonNull String s)
    {
        body = s;
    }

    public void setName(@NonNull String s)
    {
        name = s;
    }

    public void setHeaders(@Nullable HashMap<String, String> hashmap)
    {
        headers = hashmap;
    }

    public void setAdSizes(@Nullable AdMetadata admetadata[])
    {
        adSizes = admetadata;
    }

    public void setLoadAttempts(int i)
    {
        loadAttempts = i;
    }
}
