/*
 * Plays a body scan video from the app's assets in an on-screen player and, when it ends, either
 * plays an alarm sound or moves on to FinalActivity. onCreate reads whether the alarm is wanted
 * and hands the body scan to ExoPlayerManager, which builds a fresh player for whatever asset it
 * is given. The player's state listener decides what happens next: the end of the body scan calls
 * SetAlarm or opens the final screen, and the end of the alarm opens the final screen. AlarmCheck
 * and bodyScanPlaying are the shared state that pick the branch, and onBackPressed and onDestroy
 * both release the player.
 */
package com.nortafen.relax.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.nortafen.relax.R;

public class PlayerActivity extends AppCompatActivity implements VideoRendererEventListener{

    private static final String TAG = "PlayerActivity";
    /**
     * Static, so every instance of this activity shares one meter; the adaptive track selector
     * built from it uses its bandwidth estimates when choosing tracks.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    DefaultDataSourceFactory dataSourceFactory;
    /**
     * The asset spec last handed to ExoPlayerManager: the body scan at first, then the alarm after
     * SetAlarm.
     */
    DataSpec dataSpec;

    private PlayerView mExoPlayerView;
    /**
     * Null until the first ExoPlayerManager call and again after releasePlayer; each new player is
     * created only after the old one is released, so at most one exists at a time.
     */
    private SimpleExoPlayer player;
    /**
     * Used inside the anonymous listener, where "this" would mean the listener and not the
     * activity.
     */
    private Activity thisActivity;
    // true while the body scan plays, false once the alarm has been started
    private boolean bodyScanPlaying = true;
    /**
     * Holds the Alarm extra as a string; only a case-insensitive "true" makes SetAlarm run after
     * the body scan, so "TRUE" plays the alarm while "yes" does not.
     */
    String AlarmCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        thisActivity = this;
        mExoPlayerView = findViewById(R.id.Exo_player);
        // A fresh launch reads the extra. Missing extras leave AlarmCheck null, which later counts
        // as not "true", so no alarm plays.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                AlarmCheck= null;
            } else {
                AlarmCheck= extras.getString("Alarm");
            }
        } else {
            // On recreation the saved value replaces the intent's extra, and a null that was saved
            // stays null.
            AlarmCheck= (String) savedInstanceState.getSerializable("Alarm");
        }
        dataSpec = new DataSpec(Uri.parse("asset:///bodyscan.mp4"));
        ExoPlayerManager(dataSpec);
    }

    /**
     * Replaces any current player with a new one that plays the given spec from the start. The
     * steps run in this order: release the old player, build a track selector and player, attach
     * the player to the view, wrap the asset in a media source, prepare, add the end-of-playback
     * listener, then start. It is called from onCreate for the body scan and from SetAlarm for the
     * alarm.
     */
    public void ExoPlayerManager(DataSpec dataSpec)
    {
        // Releasing first keeps a single player alive; without it, each call would leave the
        // previous player holding its decoder and audio output.
        releasePlayer();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);



        player = ExoPlayerFactory.newSimpleInstance(thisActivity, trackSelector);
        // Shows the view's on-screen playback controls for this player.
        mExoPlayerView.setUseController(true);
        mExoPlayerView.requestFocus();
        mExoPlayerView.setPlayer(player);
        AssetDataSource assetDataSource = new AssetDataSource(this);
        try {
            // Opening sets the URI that getUri() returns below; a failure only prints the stack
            // trace, and setup carries on.
            assetDataSource.open(dataSpec);
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
        // Every call hands back the same source rather than a new one.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return assetDataSource;
            }
        };
        // The two nulls register no event handler or listener, so media loading events go
        // unreported; DefaultExtractorsFactory works out the container format from the data
        // itself.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(assetDataSource.getUri(),
                factory, new DefaultExtractorsFactory(), null, null);
        // The player opens the source again itself, so this first opening is closed.
        try {
            assetDataSource.close();
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
        player.prepare(mediaSource);
        // Each new player gets its own listener, so this one reacts only to the asset that this
        // call plays.
        player.addListener(new Player.EventListener()
        {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.i("PlayerActivity", "onTimelineChanged: ");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.i("PlayerActivity", "onTracksChanged: ");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i("PlayerActivity", "onLoadingChanged: ");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.i("PlayerActivity", "onPlayerStateChanged: ");
                // Only the end of playback matters here; every other state change is just logged.
                if(playbackState == Player.STATE_ENDED)
                {
                    // bodyScanPlaying separates the body scan's end from the alarm's end. SetAlarm
                    // clears it, so when the alarm finishes this always falls to the else branch.
                    if(bodyScanPlaying)
                    {
                        // Putting the literal first means a null AlarmCheck gives false instead of
                        // throwing.
                        if("true".equalsIgnoreCase(AlarmCheck))
                        {
                            // Starts a new player for the alarm; this branch does not call finish,
                            // so the screen stays open while the alarm plays.
                            SetAlarm();
                        }
                        else
                        {
                            Intent intent = new Intent(thisActivity, FinalActivity.class);
                            startActivity(intent);
                            // Calling finish after startActivity removes this screen from the back
                            // stack, so Back on the final screen does not return here.
                            finish();
                        }
                    }
                    else
                    {
                        Intent intent = new Intent(thisActivity, FinalActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.i("PlayerActivity", "onRepeatModeChanged: ");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.i("PlayerActivity", "onShuffleModeEnabledChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // An error does not lead to STATE_ENDED, so the branch above never runs and the
                // screen stays where it is.
                Log.i("PlayerActivity", "onPlayerError: ");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.i("PlayerActivity", "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.i("PlayerActivity", "onPlaybackParametersChanged: ");
            }

            @Override
            public void onSeekProcessed() {
                Log.i("PlayerActivity", "onSeekProcessed: ");
            }
        });
        // Playback begins as soon as the player is ready, with no tap needed.
        player.setPlayWhenReady(true);
        player.setVideoDebugListener(this);
    }

    /**
     * The null check makes repeated calls do nothing, as when onBackPressed and then onDestroy
     * both release.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Switches from the body scan to the alarm sound. bodyScanPlaying is cleared before the new
     * player starts, so the alarm's own end takes the path to the final screen.
     */
    public void SetAlarm()
    {
        bodyScanPlaying = false;
        dataSpec = new DataSpec(Uri.parse("asset:///alarm.mpeg"));
         ExoPlayerManager(dataSpec);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the screen, and releasing right after stops the sound
        // without waiting for onDestroy.
        releasePlayer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated screen, as after a rotation, keeps the alarm choice.
        outState.putSerializable("Alarm", AlarmCheck);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen goes, its player goes with it.
        releasePlayer();
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }


}
