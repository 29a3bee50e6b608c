// Stand-in for Google Mobile Ads' native ad (com.google.android.gms.ads.nativead.NativeAd), under the name the app
// uses (nativead.AdResult). play-services-ads is not rebuilt here; the app's cache (app.config.AdSdk) never holds one.
package nativead;

import android.net.Uri;

public class AdResult {

    /** An image asset of the ad. */
    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() { return uri; }
    }

    private Image icon;
    private String title;
    private String advertiser;
    private String body;
    private String callToAction;

    public Image getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getAdvertiser() { return advertiser; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
}
