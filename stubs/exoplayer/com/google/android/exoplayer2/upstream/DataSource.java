// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): DataSource (no reading here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
