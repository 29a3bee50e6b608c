// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): cache.CacheDataSource.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSource implements DataSource {

    public interface EventListener {
    }

    /**
     * Unlike the library, cannot be constructed.
     */
    private CacheDataSource() {
    }
}
