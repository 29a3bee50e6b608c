/*
 * Identifies an ad placement by app id, placement id, format id, tag, an optional variant and a
 * master flag, and offers predefined units as constants. The constructor builds one string key
 * from these fields. equals, hashCode and toString all use only that key, so two units are equal
 * exactly when every keyed field matches. There are no setters.
 */
package app.ads4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.util.Map;

public class AdUnit
{
    /**
     * These constants and REWARDED_VIDEO use the four-argument constructor, so each is a master
     * with no variant; they differ in placement id, format id or tag.
     */
    public static final AdUnit AD_UNIT_1 = new AdUnit(104808L, "663262", 15140L, "");
    public static final AdUnit AD_UNIT_2 = new AdUnit(104808L, "663530", 15140L, "");
    public static final AdUnit AD_UNIT_3 = new AdUnit(104808L, "977588", 15140L, "");
    public static final AdUnit AD_UNIT_4 = new AdUnit(104808L, "663531", 15140L, "");
    public static final AdUnit AD_UNIT_5 = new AdUnit(104808L, "663264", 12167L, "");
    public static final AdUnit AD_UNIT_6 = new AdUnit(104808L, "977590", 12167L, "");
    public static final AdUnit AD_UNIT_7 = new AdUnit(104808L, "977595", 12167L, "");
    public static final AdUnit REWARDED_VIDEO = new AdUnit(104808L, "795153", 12167L, "rewardedvideo");
    public static final AdUnit AD_UNIT_8 = new AdUnit(104808L, "977584", 15140L, "");
    public static final AdUnit AD_UNIT_9 = new AdUnit(104808L, "977585", 15140L, "");
    public static final AdUnit AD_UNIT_10 = new AdUnit(104808L, "720265", 15140L, "");
    public static final AdUnit AD_UNIT_11 = new AdUnit(104808L, "977587", 15140L, "");
    public static final AdUnit AD_UNIT_12 = new AdUnit(104808L, "692588", 15140L, "");
    /**
     * The three in-app bidding units share app, placement and format ids and differ only in tag,
     * which keeps their keys, and so their equality and hashes, apart.
     */
    public static final AdUnit BANNER_INAPP_BIDDING = new AdUnit(104808L, "1160279", 85867L, "banner-inapp-bidding");
    public static final AdUnit INTERSTITIAL_INAPP_BIDDING = new AdUnit(104808L, "1160279", 85867L, "interstitial-inapp-bidding");
    public static final AdUnit REWARDED_INAPP_BIDDING = new AdUnit(104808L, "1160279", 85867L, "rewarded-inapp-bidding");

    private boolean master;
    private long timestamp;
    @NonNull private String key;
    @NonNull private String placementId;

    private long formatId;
    private long appId;
    @Nullable private final String variant;

    @Nullable private URL url;
    @Nullable private Map<Object, Object> extras;
    @Nullable private final String tag;

    public AdUnit(long appId, @NonNull String placementId, long formatId, @Nullable String tag)
    {
        // Sets variant to null and master to true.
        this(appId, placementId, formatId, tag,null, true);
    }

    public AdUnit(long appId, @NonNull String placementId, long formatId, @Nullable String tag, @Nullable String variant, boolean master)
    {
        // timestamp and url are set before buildKey runs, so the key holds -1 and no URL segment;
        // the empty key is only a placeholder.
        timestamp = -1L;
        key = "";
        url = null;
        this.appId = appId;
        this.placementId = placementId;
        this.formatId = formatId;
        this.tag = tag;
        this.master = master;
        this.variant = variant;

        // buildKey must run last, after every keyed field is assigned, or the key would capture
        // default values.
        buildKey();
    }

    // Identity key used by equals, hashCode and toString
    private void buildKey()
    {
        // For new AdUnit(1L, "p", 2L, "t") the key is "1/-1/p/2/t/master"; with variant "v" and
        // master false it becomes "1/-1/p/2/t/slave/v". A null tag is appended as the text null.
        key = new StringBuilder()
                                .append(appId)
                                .append("/")
                                .append(timestamp)
                                .append("/")
                                .append(placementId)
                                .append("/")
                                .append(formatId)
                                .append("/")
                                .append(tag)
                                .append("/")
                                .append((master? "master" : "slave"))
                                .append(variant != null? "/" + variant: "")
                                .append(extras != null? "/" + extras.toString() : "")
                                .append(url != null? "/" + url.toString() : "")
                                .toString();
    }

    @Nullable
    public URL getUrl()
    {
        return url;
    }

    public long getFormatId()
    {
        return formatId;
    }

    @Nullable
    public String getTag()
    {
        return tag;
    }

    @Nullable
    public Map<Object, Object> getExtras()
    {
        return extras;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any object that is not an AdUnit, including null, gives false; otherwise only the two
        // key strings are compared.
        boolean flag = false;
        if(obj instanceof AdUnit)
        {
            AdUnit adunit = (AdUnit)obj;
            flag = key.equals(adunit.key);
        }
        return flag;
    }

    @NonNull
    public String getPlacementId()
    {
        return placementId;
    }

    public long getAppId()
    {
        return appId;
    }

    @Nullable
    public String getVariant()
    {
        return variant;
    }

    @Override
    public int hashCode()
    {
        // This agrees with equals because both use the same key string.
        return key.hashCode();
    }

    public boolean isMaster()
    {
        return master;
    }

    public boolean hasPlacementId()
    {
        // The null check guards the field even though it is annotated NonNull; the result is true
        // only for a non-empty id.
        return placementId != null && !placementId.isEmpty();
    }

    @Override
    @NonNull
    public String toString()
    {
        return key;
    }
}
