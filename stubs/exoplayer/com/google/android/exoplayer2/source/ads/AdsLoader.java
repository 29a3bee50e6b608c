// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): source.ads.AdsLoader.
package com.google.android.exoplayer2.source.ads;

import android.view.ViewGroup;

public interface AdsLoader {

    interface AdViewProvider {
        ViewGroup getAdViewGroup();
    }

    /**
     * Only release is declared; the library's interface has more methods.
     */
    void release();
}
