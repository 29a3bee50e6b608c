// Stand-in for the IMA SDK 3.10.6 (com.google.ads.interactivemedia.v3:interactivemedia): api.AdEvent.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
