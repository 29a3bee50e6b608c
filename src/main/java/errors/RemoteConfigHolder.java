package errors;

import com.google.firebase.remoteconfig.internal.h_2;

import config.ConfigHandle;

/**
 * Holds a remote config component.
 */
public final class RemoteConfigHolder implements ConfigHandle {

    /**
     * The held remote config component.
     */
    public final h_2 config;

    /**
     * Constructor
     *
     * @param config - The remote config component to hold.
     */
    public RemoteConfigHolder (final h_2 config)
    {
        // The reference is stored as given; it is public and final, so it never changes.
        this.config = config;
    }
}
