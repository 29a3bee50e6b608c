// Stand-in for ExoPlayer 2.9.6 extension-ima: ImaAdsLoader. No ad is ever loaded (the IMA SDK is a stand-in too).
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.Player;

public final class ImaAdsLoader implements com.google.android.exoplayer2.source.ads.AdsLoader {

    private final Uri adTagUri;
    // Keeps the listeners; no ads manager ever loads.
    private final AdsLoader adsLoader = listener -> { };
    private Player player;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    public AdsLoader getAdsLoader() {
        return adsLoader;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }
}
