// Stand-in for ExoPlayer 2.9, which is not served: a type its callers only name.
package com.google.android.exoplayer2.upstream;

public final class DefaultDataSourceFactory {
}
