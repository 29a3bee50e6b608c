// Stand-in for the IMA SDK 3.10.6 (com.google.ads.interactivemedia.v3:interactivemedia): api.AdsLoader.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {

    interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    void addAdsLoadedListener(AdsLoadedListener listener);
}
