/*
 * Declares three fixed int constants: titleText, subtitleText and closeLabel.
 */
package resources;

public final class ErrorIds {

    public static final int titleText = 2131951833;
    public static final int subtitleText = 2131951834;
    public static final int closeLabel = 2131952403;

}
