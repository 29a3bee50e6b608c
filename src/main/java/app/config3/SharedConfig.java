/*
 * Lazily builds one process-wide BaseConfig from the platform name and dev-mode flag of SdkVersion
 * plus the SdkConfig instance. The private constructor forces all access through getInstance.
 * Because getInstance is synchronized on the class, concurrent first calls still create only one
 * instance, and later calls return it.
 */
package app.config3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.BaseConfig;
import app.config.Environment2;
import app.config2.SdkConfig;
import app.config2.SdkVersion;

public class SharedConfig extends BaseConfig {

    @Nullable
    private static SharedConfig instance;

    private SharedConfig(@NonNull String sdkName,
                         @NonNull Environment2 sdkOptions,
                         boolean devMode) {

        super(sdkName, sdkOptions, devMode);
    }

    @NonNull
    public synchronized static SharedConfig getInstance() {
        if (instance == null) {
            instance = new SharedConfig(
                    SdkVersion.getInstance().getPlatform(),
                    SdkConfig.getInstance(),
                    SdkVersion.getInstance().isDevMode());
        }

        return instance;
    }
}
