/*
 * Holds two fixed integer resource identifiers as compile-time constants.
 */
package app.res.ids;

public final class ResourceIdsEpsilon {

    public static final int firstId = 2131952719;
    public static final int secondId = 2131952723;

}
