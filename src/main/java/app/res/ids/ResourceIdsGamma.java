/*
 * Holds four fixed integer resource identifiers as compile-time constants that callers read
 * directly.
 */
package app.res.ids;

public final class ResourceIdsGamma {

    public static final int firstId = 2131558578;
    public static final int secondId = 2131558735;
    public static final int thirdId = 2131558736;
    public static final int fourthId = 2131558741;

}
