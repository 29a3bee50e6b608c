package app.vast.error;

/**
 * A VAST answer that could not be read.
 */
public class VastException extends Exception {

    public VastException(String message) {
        super(message);
    }
}
