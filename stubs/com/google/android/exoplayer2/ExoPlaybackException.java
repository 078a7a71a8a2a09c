// Stand-in for ExoPlayer 2.9, which is not served: the error that onPlayerError is told.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
