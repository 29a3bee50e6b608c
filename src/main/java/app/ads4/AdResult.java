/*
 * Holds one ad result: its network, unit id, URL, title, format, body text, optional bid, sizes
 * and extras, and counters for retries, impressions, load attempts and errors. The constructor
 * sets defaults such as format UNKNOWN, height, start and end time -1, and a cache duration of
 * 86400000 ms (24 hours). Other fields change only through plain setters. The class implements
 * AdResponse so it can be handled alongside BidResponse, and it is Serializable and Cloneable.
 */
package app.ads4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.Adapter;
import app.ad.AdMetadata;

import java.io.Serializable;
import java.util.HashMap;

public class AdResult
        implements Serializable, Cloneable, AdResponse
{
    private int position;
    @Nullable private String networkId;
    @Nullable private String title;
    @Nullable private String label;
    @Nullable private String adUnitId;
    @Nullable private String url;
    @Nullable private String prefix = "";
    /**
     * Prefix and suffix start as empty strings rather than null, but setPrefix accepts null.
     */
    @Nullable private String suffix = "";
    private int height;
    @NonNull private AdFormat format;
    /**
     * The body buffer is final, so setBody refills the same buffer, while getBody builds a new
     * String on each call.
     */
    @NonNull private final StringBuffer body;

    /**
     * Priority and maxRetries start at -1, but the other counters start at 0.
     */
    private int priority = -1;
    private int version = 1;
    private int retryCount;
    private int maxRetries = -1;
    private int impressionCount;
    private int loadAttempts;
    private int errorCount;
    /**
     * setSizes stores the caller's array by reference, so later edits by the caller show here.
     */
    @Nullable private AdMetadata sizes[];
    @Nullable private BidResponse bid;
    private boolean finished;
    private boolean loaded;
    private boolean dirty;
    private long cacheDuration;
    private boolean cached;
    @Nullable private HashMap<String, Object> extras;
    private long endTime;
    private long startTime;

    public AdResult()
    {
        endTime = -1;
        startTime = -1;
        height = -1;
        body = new StringBuffer();
        retryCount = 0;
        errorCount = 0;
        impressionCount = 0;
        loadAttempts = 0;
        loaded = dirty = false;
        cacheDuration = 86400000L;
        format = AdFormat.UNKNOWN;
    }

    public void setCached(boolean cached)
    {
        this.cached = cached;
    }

    public void setExtras(@Nullable HashMap<String, Object> extras)
    {
        this.extras = extras;
    }

    public void setFormat(@NonNull AdFormat format)
    {
        this.format = format;
    }

    public void setTitle(@Nullable String s)
    {
        title = s;
    }

    public void setPrefix(@Nullable String prefix)
    {
        this.prefix = prefix;
    }

    public void setPriority(int i)
    {
        priority = i;
    }

    public void setLoadAttempts(int i)
    {
        loadAttempts = i;
    }

    public void setErrorCount(int i)
    {
        errorCount = i;
    }

    public void setAdUnitId(@Nullable String s)
    {
        adUnitId = s;
    }

    public void setRetryCount(int i)
    {
        retryCount = i;
    }

    public void setImpressionCount(int i)
    {
        impressionCount = i;
    }

    public void setFinished(boolean flag)
    {
        finished = flag;
    }

    public void setSizes(@Nullable AdMetadata admetadata[])
    {
        sizes = admetadata;
    }

    @Nullable
    public String getUrl()
    {
        return url;
    }

    @Override
    @Nullable
    public BidResponse getBid()
    {
        return bid;
    }

    @Override
    @Nullable
    public HashMap<String,Object> getExtras()
    {
        return extras;
    }

    /**
     * super.clone makes a shallow copy, so the clone shares the same body StringBuffer, sizes
     * array, extras map and bid; setBody on one changes getBody on both.
     */
    @Override
    @NonNull
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    @NonNull
    public AdFormat getFormat()
    {
        return format;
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
        // An AdResult keeps no adapter, so callers going through AdResponse must handle null.
        return null;
    }

    @Nullable
    public String getSuffix()
    {
        return suffix;
    }

    @NonNull
    public String getBody()
    {
        return body.toString();
    }

    public int getVersion()
    {
        return version;
    }

    @Nullable
    public String getTitle()
    {
        return title;
    }

    public int getLoadAttempts()
    {
        return loadAttempts;
    }

    public int getErrorCount()
    {
        return errorCount;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public int getImpressionCount()
    {
        return impressionCount;
    }

    @Nullable
    public String getLabel()
    {
        return label;
    }

    @Nullable
    public AdMetadata[] getSizes()
    {
        return sizes;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void setNetworkId(@Nullable String s)
    {
        networkId = s;
    }

    public void setUrl(@Nullable String s)
    {
        url = s;
    }

    // Replaces the whole buffer contents with the given text
    public void setBody(@NonNull String s)
    {
        // On an empty buffer, delete(0, 0) does nothing, so the first call just appends.
        body.delete(0, body.length());
        body.append(s);
    }

    public void setPosition(int i)
    {
        position = i;
    }
}
