// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Context ignored; no renderers built.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer() {
        };
    }
}
