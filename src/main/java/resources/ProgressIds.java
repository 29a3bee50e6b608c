/*
 * Declares one fixed int constant, spinner, for other code to reference.
 */
package resources;

public final class ProgressIds {

    public static final int spinner = 2131689474;

}
