// Stand-in for ExoPlayer 2.9, which is not served: reads a clip from the app's assets, as in asset:///name.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource implements DataSource {

    public static final class AssetDataSourceException extends IOException {

        public AssetDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private final AssetManager assetManager;
    private Uri uri;
    private InputStream inputStream;

    public AssetDataSource(Context context) {
        assetManager = context.getAssets();
    }

    @Override
    public long open(DataSpec dataSpec) throws AssetDataSourceException {
        uri = dataSpec.uri;
        try {
            // Only the leading slash is dropped, whereas ExoPlayer's source also strips an
            // /android_asset/ prefix and skips to the spec's position.
            inputStream = assetManager.open(uri.getPath().substring(1));
            return inputStream.available();
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws AssetDataSourceException {
        try {
            return inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws AssetDataSourceException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        } finally {
            inputStream = null;
        }
    }
}
