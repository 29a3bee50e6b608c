/*
 * Ad item for a discovery promo that records impressions and clicks, and opens its url on click
 * either in an external viewer or through the current session.
 */
package promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.session2.SessionManager;
import admodel.AdItem;
import t7.c_2;

public class DiscoveryAd extends AdItem implements DiscoveryListener {

    @SuppressWarnings("unused")
    private static final String TAG = DiscoveryAd.class.getSimpleName();

    @c_2("image")
    private String image;

    @c_2("openInside")
    private int openInside;

    @Override
    public void onClick(Context context) {
        // The click is tracked before the url check, so an empty url still counts as a click.
        trackClick();
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Any url starting with http, https included, opens externally unless openInside is
            // set; other urls and openInside ones need an active session, otherwise nothing
            // happens.
            if (url.startsWith("http") && !isOpenInside()) {
                // case of an external url
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (SessionManager.getInstance().hasSession()) {
                SessionManager.getInstance().getSession().launch(
                        context,
                        Uri.parse(url), isOpenInside());
            }
        }
    }

    @Override
    public void onShown() {
        trackImpression();
    }

    public boolean isOpenInside() {
        // Only the value 1 means inside; any other number is treated as external.
        return openInside == 1;
    }

    @Override
    public String toString() {
        return "Discovery{" +
                "super.toString='" + super.toString() + '\'' +
                ", image='" + image + '\'' +
                ", openInside=" + openInside +
                '}';
    }

}
