package launch;

/**
 * Thrown by a {@link uri.UriLauncher} that cannot open the URI it is given. Unchecked: the caller
 * (promo.DiscoveryAd) lets it propagate.
 */
public class LaunchException extends RuntimeException {

    public LaunchException(String message) {
        super(message);
    }
}
