// Stand-in for the app's access to Google Mobile Ads' preloaded native ads (play-services-ads is not rebuilt here):
// the cache is always empty.
package app.config;

import android.content.Context;

import androidx.annotation.Nullable;

import nativead.AdResult;

public final class AdSdk {

    private static AdSdk instance;

    private AdSdk() {
    }

    public static synchronized AdSdk getInstance(Context context) {
        if (instance == null) instance = new AdSdk();
        return instance;
    }

    @Nullable
    public AdResult findCachedAd(ToolbarBinding slot) {
        return null;
    }
}
