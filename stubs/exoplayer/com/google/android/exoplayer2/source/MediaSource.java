// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
