// Stand-in for ExoPlayer 2.9, which is not served. Nothing is rendered: once prepared and set to
// play, it reads the clip through the media source's DataSource to its end, then tells its
// listeners, on the main thread, ready and then ended; a clip that cannot be read is told through
// onPlayerError. Nothing is told after release().
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && mediaSource != null) {
            handler.post(this::play);
        }
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void play() {
        try {
            DataSource dataSource = mediaSource.open();
            byte[] buffer = new byte[8192];
            while (dataSource.read(buffer, 0, buffer.length) != -1) {
                // The clip is read to its end; there is no renderer to hand it to.
            }
            dataSource.close();
        } catch (IOException e) {
            for (EventListener listener : listeners) {
                if (!released) {
                    listener.onPlayerError(new ExoPlaybackException(e));
                }
            }
            return;
        }
        tell(STATE_READY);
        tell(STATE_ENDED);
    }

    private void tell(int playbackState) {
        for (EventListener listener : listeners) {
            // A listener may release this player, as PlayerActivity does to start its next clip.
            if (!released) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }
}
