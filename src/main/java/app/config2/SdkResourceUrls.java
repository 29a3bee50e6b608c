/*
 * Holds three shared URL matchers, one for the wrapper page and one for each of the two bridge
 * scripts. Each matcher is built from a production address, a development address and a false
 * flag.
 */
package app.config2;

import app.webview.UrlMatcher;

public class SdkResourceUrls {
    /**
     * These fields are static final, so each matcher is built once when the class loads and is
     * shared by every caller.
     */
    public static final UrlMatcher vpaidWrapperUrl = new UrlMatcher(
        "https://apps.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html",
        "https://apps-dev.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html",
        false
    );

    public static final UrlMatcher mraidBridgeUrl = new UrlMatcher(
        "https://apps.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js",
        "https://apps-dev.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js",
        false
    );

    public static final UrlMatcher parallaxBridgeUrl = new UrlMatcher(
        "https://apps.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js",
        "https://apps-dev.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js",
        false
    );
}
