/*
 * Provides one shared configuration for the display layer, created lazily by a synchronized
 * accessor on top of an inherited core configuration. Logging checks, location, identifier and
 * equality are passed to that core configuration. Loading the class logs the display and core
 * version and revision once, and construction adds a list of framework codes to the inherited
 * extra parameters.
 */
package app.config2;

import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.webview.CoreConfig;
import app.webview.CoreVersion;
import logging.BaseConfig;
import logging.Environment2;
import location.LocationProvider;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SdkConfig extends CoreConfig implements Environment2, LocationProvider {
    /**
     * Created on the first getInstance call and then reused; the constructor is package-private,
     * so code outside this package must go through getInstance.
     */
    @Nullable private static SdkConfig instance = null;

    /**
     * Ten seconds, since 10 * 1000 = 10000 milliseconds.
     */
    private int timeoutMs = 10 * 1000;
    private boolean enabled = true;

    static {
        // Runs once when the class loads; each placeholder word in the template is replaced by the
        // matching string from the two version singletons.
        Log.d("SASLibrary",
                "[SmartAdServer] Smart-Display-SDK DISPLAY_VERSION (DISPLAY_REVISION) / Smart-Core-SDK CORE_VERSION (CORE_REVISION)"
                .replace("DISPLAY_VERSION",     SdkVersion.getInstance().getVersion())
                .replace("DISPLAY_REVISION",    SdkVersion.getInstance().getRevision())
                .replace("CORE_VERSION",        CoreVersion.getInstance().getVersion())
                .replace("CORE_REVISION",       CoreVersion.getInstance().getRevision())
        );
    }

    SdkConfig() {
        // Arrays.asList gives a fixed-size list, so this stored value cannot be grown or shrunk
        // later.
        List<Integer> iabFrameworks = Arrays.asList(1,2,3,4,5,7);
        extraParameters.put("iabFrameworks", iabFrameworks);
    }

    // Errors are logged even when logging is disabled.
    @Override
    public boolean shouldLog(@NonNull BaseConfig.Severity status) {
        // With logging off, ERROR still returns true and every other severity returns false.
        return isLoggingEnabled() || status == BaseConfig.Severity.ERROR;
    }

    @Override
    public boolean isLoggingEnabled() {
        return super.isLoggingEnabled();
    }

    @NonNull
    public static synchronized SdkConfig getInstance() {
        // Because the method is synchronized on the class, two threads calling it at once cannot
        // each build an instance.
        if(instance == null) {
            instance = new SdkConfig();
        }

        return instance;
    }

    public int getTimeout() {
        return timeoutMs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isLocationEnabled() {
        return super.isLocationEnabled();
    }

    @Override
    @Nullable
    public String getIdentifier() {
        return super.getIdentifier();
    }

    @Override
    @Nullable
    public Location getLocation() {
        return super.getLocation();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;

        if(!(o instanceof SdkConfig))
            return false;

        // After the type check, equality rests only on the inherited comparison; timeoutMs and
        // enabled take no part.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the inherited hash keeps objects that are equal under the inherited
        // equals on the same hash value.
        return Objects.hash(super.hashCode());
    }
}
