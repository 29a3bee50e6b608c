// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): cache.Cache.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {

    void release();
}
