// Stands in for the video player vendor SDK's ad helper (ads.AdUtils), not served on Maven Central.
// initialize() records the host activity and version; notifyVastLoaded() sends the SDK's local
// broadcast so a listener can tell that a VAST answer was read.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AdUtils {
    public static final String ACTION_VAST_LOADED = "com.gardenor.webediads.player.action.VAST_LOADED";
    private static String version;

    private AdUtils() {
    }

    public static void initialize(Activity activity, String sdkVersion) {
        version = sdkVersion;
    }

    public static void notifyVastLoaded(Context context) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_VAST_LOADED));
        }
    }
}
