/*
 * Supplies a fixed platform name, version, revision and dev-mode flag through a lazily created
 * singleton; every getter returns a constant.
 */
package app.config2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SdkVersion {
    @Nullable private static SdkVersion platform = null;

    @NonNull
    public static synchronized SdkVersion getInstance() {
        // The synchronized accessor keeps concurrent first calls from creating more than one
        // instance.
        if(platform == null) {
            platform = new SdkVersion();
        }

        return platform;
    }

    @NonNull
    public String getPlatform() {
        return "SDKAndroid";
    }

    @NonNull
    public String getVersion() {
        return "7.19.1";
    }

    public String getRevision() {
        return "035200e0";
    }

    /**
     * Hard-coded to false.
     */
    public boolean isDevMode() {
        return false;
    }
}
