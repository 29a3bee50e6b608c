/*
 * Lists the kinds of identifier IdentityManager can select for the device.
 */
package app.identity;

public enum IdType {

    UNKNOWN,
    ADVERTISING_ID,
    TRANSIENT_ID,
    CUSTOM_ID,
}
