// Stand-in for ExoPlayer 2.9.6 (com.google.android.exoplayer2:exoplayer-core): FileDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {
}
