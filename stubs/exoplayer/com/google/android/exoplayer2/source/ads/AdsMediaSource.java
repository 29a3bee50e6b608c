// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): AdsMediaSource.
// The stand-in ads loader never fills, so the content source plays as it is.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class AdsMediaSource implements MediaSource {

    private final MediaSource contentMediaSource;

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory,
                          AdsLoader adsLoader, AdsLoader.AdViewProvider adViewProvider) {
        this.contentMediaSource = contentMediaSource;
    }

    public MediaSource getContentMediaSource() {
        return contentMediaSource;
    }
}
