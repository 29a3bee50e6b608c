/*
 * Declares two fixed int constants, playButton and pauseButton, for other code.
 */
package resources;

public final class ControlIds {

    public static final int playButton = 2131558481;

    public static final int pauseButton = 2131558482;

}
