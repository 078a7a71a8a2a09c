/*
 * Runs a guided breathing exercise for a chosen number of rounds and then opens FinalActivity2.
 * The round count arrives as the "count" extra, and pressing the start button posts the first
 * round to handler. Each round restarts the anxiety.mp4 sound through ExoPlayerManager, hides the
 * twelve circles and reveals them one at a time with the scale animation over about twelve
 * seconds. It then posts the next round 14.2 seconds after its own start. After the last round a
 * delayed post opens the final screen, and onDestroy clears what handler still holds and releases
 * the player.
 */
package com.nortafen.relax.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.nortafen.relax.R;

public class animation extends AppCompatActivity {

    private static final String TAG = "PlayerActivity";
    /**
     * Static, so all instances share one meter, which feeds the adaptive track selector built in
     * ExoPlayerManager.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Set once in onCreate and replayed unchanged every round.
     */
    DataSpec dataSpec;
    /**
     * Loaded once from the scale anim resource and started on each circle in turn.
     */
    Animation scaleAnimation;

    /**
     * Container for the circles; it stays hidden until the first round, so nothing shows before
     * start is pressed.
     */
    RelativeLayout mParentView;
    /**
     * Within each round, circle 1 shows at once, circle 2 at 1200 ms, and each later one 1100 ms
     * after the one before, ending with circle 12 at 12200 ms.
     */
    ImageView mCircle1;
    ImageView mCircle2;
    ImageView mCircle3;
    ImageView mCircle4;
    ImageView mCircle5;
    ImageView mCircle6;
    ImageView mCircle7;
    ImageView mCircle8;
    ImageView mCircle9;
    ImageView mCircle10;
    ImageView mCircle11;
    ImageView mCircle12;
    int mCount ,mCountDown;
    Button mStart;
    TextView TextCount;
    /**
     * Drives the round-to-round rescheduling and the move to the final screen. It is created with
     * the activity, so it posts to the main thread.
     */
    final Handler handler = new Handler();
    /**
     * Number of the round about to run, starting at 1; the post-increment test in the runnable
     * compares it with mCount and only then raises it.
     */
    int count = 1;

    /**
     * Replaced each round by ExoPlayerManager; null before the first round and after
     * releasePlayer.
     */
    private SimpleExoPlayer player;
    private Activity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation);
        thisActivity = this;
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        // startActivity puts the count under "count"; getInt returns 0 when the key is absent, and
        // a count of 0 still runs one round.
        Bundle bundle = getIntent().getExtras();
        // mCount stays fixed as the round limit, while mCountDown counts down for display.
        mCount = bundle.getInt("count");
        mCountDown = bundle.getInt("count");
        mStart = findViewById(R.id.start);
        mParentView = findViewById(R.id.parent_view);
        mParentView.setVisibility(View.GONE);
        mCircle1 = findViewById(R.id.circle1);
        mCircle2 = findViewById(R.id.circle2);
        mCircle3 = findViewById(R.id.circle3);
        mCircle4 = findViewById(R.id.circle4);
        mCircle5 = findViewById(R.id.circle5);
        mCircle6 = findViewById(R.id.circle6);
        mCircle7 = findViewById(R.id.circle7);
        mCircle8 = findViewById(R.id.circle8);
        mCircle9 = findViewById(R.id.circle9);
        mCircle10 = findViewById(R.id.circle10);
        mCircle11 = findViewById(R.id.circle11);
        mCircle12 = findViewById(R.id.circle12);
        TextCount = findViewById(R.id.text_count);
        // Shows the full count before the first round starts.
        TextCount.setText(String.valueOf(mCountDown));
        // The same sound is replayed at the start of every round.
        dataSpec = new DataSpec(Uri.parse("asset:///anxiety.mp4"));

        // All circles start hidden; each round hides them again before revealing them in order.
        mCircle1.setVisibility(View.INVISIBLE);
        mCircle2.setVisibility(View.INVISIBLE);
        mCircle3.setVisibility(View.INVISIBLE);
        mCircle4.setVisibility(View.INVISIBLE);
        mCircle5.setVisibility(View.INVISIBLE);
        mCircle6.setVisibility(View.INVISIBLE);
        mCircle7.setVisibility(View.INVISIBLE);
        mCircle8.setVisibility(View.INVISIBLE);
        mCircle9.setVisibility(View.INVISIBLE);
        mCircle10.setVisibility(View.INVISIBLE);
        mCircle11.setVisibility(View.INVISIBLE);
        mCircle12.setVisibility(View.INVISIBLE);

        // One breathing round: plays the sound and reveals the circles one after another,
        // then reschedules itself until mCount rounds have run.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The value is shown before it is lowered, so with a count of 3 the label reads 3
                // before start and then 3, 2, 1 as the rounds run.
                TextCount.setText(String.valueOf(mCountDown--));
                // Builds a new player and releases the previous one, so the sound restarts from
                // the beginning every round.
                ExoPlayerManager(dataSpec);

                // Hidden again so the previous round's circles vanish before this round reveals
                // them anew.
                mCircle1.setVisibility(View.INVISIBLE);
                mCircle2.setVisibility(View.INVISIBLE);
                mCircle3.setVisibility(View.INVISIBLE);
                mCircle4.setVisibility(View.INVISIBLE);
                mCircle5.setVisibility(View.INVISIBLE);
                mCircle6.setVisibility(View.INVISIBLE);
                mCircle7.setVisibility(View.INVISIBLE);
                mCircle8.setVisibility(View.INVISIBLE);
                mCircle9.setVisibility(View.INVISIBLE);
                mCircle10.setVisibility(View.INVISIBLE);
                mCircle11.setVisibility(View.INVISIBLE);
                mCircle12.setVisibility(View.INVISIBLE);

                Log.d("Check", "Run test count: " + count);



                // Only the first round changes anything here; later rounds find the parent already
                // visible.
                mParentView.setVisibility(View.VISIBLE);

                mCircle1.setVisibility(View.VISIBLE);
                mCircle1.startAnimation(scaleAnimation);

                // Each reveal is its own post, timed from this round's start, so the delays are
                // offsets from that start and not gaps between steps.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle2.setVisibility(View.VISIBLE);
                        mCircle2.startAnimation(scaleAnimation);
                    }
                }, 1200);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle3.setVisibility(View.VISIBLE);
                        mCircle3.startAnimation(scaleAnimation);
                    }
                }, 2300);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle4.setVisibility(View.VISIBLE);
                        mCircle4.startAnimation(scaleAnimation);
                    }
                }, 3400);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle5.setVisibility(View.VISIBLE);
                        mCircle5.startAnimation(scaleAnimation);
                    }
                }, 4500);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle6.setVisibility(View.VISIBLE);
                        mCircle6.startAnimation(scaleAnimation);
                    }
                }, 5600);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle7.setVisibility(View.VISIBLE);
                        mCircle7.startAnimation(scaleAnimation);
                    }
                }, 6700);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle8.setVisibility(View.VISIBLE);
                        mCircle8.startAnimation(scaleAnimation);
                    }
                }, 7800);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle9.setVisibility(View.VISIBLE);
                        mCircle9.startAnimation(scaleAnimation);
                    }
                }, 8900);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle10.setVisibility(View.VISIBLE);
                        mCircle10.startAnimation(scaleAnimation);
                    }
                }, 10000);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle11.setVisibility(View.VISIBLE);
                        mCircle11.startAnimation(scaleAnimation);
                    }
                }, 11100);

                // Circle 12 at 12200 ms is the last; the 14200 ms reschedule below leaves 2000 ms
                // with every circle showing before the next round hides them.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCircle12.setVisibility(View.VISIBLE);
                        mCircle12.startAnimation(scaleAnimation);
                    }
                }, 12200);


                // With mCount 3, runs one and two compare 1 and 2, both below 3, and reschedule;
                // run three compares 3 and takes the else branch, so exactly three rounds run. A
                // count of 0 or less still gives one round, because the first test, 1 < mCount,
                // fails.
                if (count++ < mCount) {
                    Log.d("ExoPlayerManager", "Run test count: " + count);
                    // Reposts this same runnable on handler, 14200 ms after this round started.
                    handler.postDelayed(this, 14200);

                }
                else
                {
                    // Waits 15000 ms after the last round began, so that round's twelfth circle at
                    // 12200 ms still appears, then opens FinalActivity2 and finishes so Back does
                    // not return here.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(animation.this, FinalActivity2.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 15000);
                }
            }
        };


        // Hiding the button removes it from view once the rounds begin.
        mStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStart.setVisibility(View.INVISIBLE);
                // Posting through handler, not calling run directly, runs the first round on the
                // main loop and puts it in the same queue that onDestroy clears.
                handler.post(runnable);
            }


        });
    }



    /**
     * Starts the given spec from the beginning on a new player, after releasing the old one.
     * Unlike the body scan screen, no view is set for this player, and its listener only logs, so
     * round timing comes entirely from handler and not from playback events.
     */
    public void ExoPlayerManager(DataSpec dataSpec)
    {
        // Without this, each round would leave the previous round's player alive and playing.
        releasePlayer();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        player = ExoPlayerFactory.newSimpleInstance(thisActivity, trackSelector);

        // Opened here so getUri() below returns the asset URI. The factory hands back this same
        // source, closed below, as the player opens it again itself.
        AssetDataSource assetDataSource = new AssetDataSource(this);
        try {
            assetDataSource.open(dataSpec);
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return assetDataSource;
            }
        };
        // The two nulls register no event handler or listener for media loading.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(assetDataSource.getUri(),
                factory, new DefaultExtractorsFactory(), null, null);
        try {
            assetDataSource.close();
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
        player.prepare(mediaSource);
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
        // Starts playing as soon as preparation finishes.
        player.setPlayWhenReady(true);

    }

    /**
     * The null check lets onBackPressed and onDestroy both call this; the second call does
     * nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the screen, and releasing here stops the sound at once; pending rounds
        // are cleared later in onDestroy.
        releasePlayer();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rounds and the final screen still waiting are dropped with the screen, and so is the sound.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }



}
