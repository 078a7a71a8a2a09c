// Stand-in for ExoPlayer 2.9, which is not served: a source of a clip's bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    /** Opens the source; read then gives its bytes from the start. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes into buffer, or returns -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
