// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): cache.CacheEvictor.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
