// Stand-in for the Smart AdServer native ad request (SASNativeAdManager) behind the app's AdRequests.load: the SDK
// is not served on Maven Central, so every request answers "no fill" (an empty Maybe).
package app.config;

import app.ads4.PostInfo;
import io.reactivex.Maybe;

public final class AdRequests {

    private AdRequests() {
    }

    public static Maybe<PostInfo> load(AdRequestConfig config) {
        return Maybe.empty();
    }
}
