// Stand-in for the Smart AdServer Display SDK's native ad element (SASNativeAdElement), under the name the app
// uses (app.ads4.PostInfo). The SDK is not served on Maven Central; with the no-fill stand-ins no element is ever
// created by the app (app.config.AdRequests.load completes empty).
package app.ads4;

import android.view.View;

public class PostInfo {

    /** An image of the ad: its URL and size. */
    public static class ImageElement {
        private final String url;
        private final int width;
        private final int height;

        public ImageElement(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() { return url; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    /** Called with the clicked URL; returns true when the click was handled. */
    public interface ClickHandler {
        boolean handleClick(String url, PostInfo ad);
    }

    private ImageElement icon;
    private ImageElement image;
    private String title;
    private String sponsorMention;
    private String text;
    private String callToAction;
    private ClickHandler clickHandler;

    public ImageElement getIcon() { return icon; }
    public ImageElement getImage() { return image; }
    public String getTitle() { return title; }
    public String getSponsorMention() { return sponsorMention; }
    public String getText() { return text; }
    public String getCallToAction() { return callToAction; }

    public void setClickHandler(ClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Registers the ad's views for impressions and clicks, except the given ones. Nothing to track here. */
    public void bindViews(View view, View... excluded) {
    }

    /** Releases the views registered by bindViews. */
    public void unbind(View view) {
    }
}
