/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package app.res.ids;

public final class ResourceIdsDelta {

    public static final int singleId = 2131820566;

}
