/*
 * Lists the ad formats, each with an integer code, and maps a code back to its constant, falling
 * back to UNKNOWN.
 */
package app.ads4;

import androidx.annotation.NonNull;

import java.util.HashMap;

public enum  AdFormat
{
    UNKNOWN(-1),
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED_VIDEO(2),
    NATIVE(3);

    @NonNull private static HashMap<Integer, AdFormat> formatsByCode = new HashMap<Integer, AdFormat>();

    static
    {
        for(AdFormat format: values())
        {
            formatsByCode.put(format.code, format);
        }
    }

    private final int code;

    private AdFormat(int code)
    {
        this.code = code;
    }

    @NonNull
    public static AdFormat fromCode(int i)
    {
        AdFormat adformat = formatsByCode.get(i);
        // Codes not in the map, such as 7, give null from get and so return UNKNOWN.
        return adformat == null? UNKNOWN : adformat;
    }

    public int getCode()
    {
        return code;
    }

}
