/*
 * Holds two fixed integer resource identifiers as compile-time constants.
 */
package app.res.ids;

public final class ResourceIdsAlpha {

    public static final int firstId = 2131034123;
    public static final int secondId = 2131034124;

}
