// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): DataSink.
package com.google.android.exoplayer2.upstream;

public interface DataSink {

    interface Factory {
    }
}
