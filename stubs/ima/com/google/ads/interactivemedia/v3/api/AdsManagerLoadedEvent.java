// Stand-in for the IMA SDK 3.10.6 (com.google.ads.interactivemedia.v3:interactivemedia): api.AdsManagerLoadedEvent.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
}
