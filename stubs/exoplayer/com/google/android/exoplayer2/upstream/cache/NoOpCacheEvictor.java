// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): cache.NoOpCacheEvictor.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
