/*
 * Drives the app under Robolectric as a user would. It launches the manifest's launcher activity,
 * walks the intro by clicking visible buttons found by their text, and checks each screen's next
 * Intent, its extras and that the screen finishes. The player tests depend on the ExoPlayer
 * classes here, which read the asset clip on the main looper and report ready and then ended, so
 * idling the looper plays a clip through. The breathing tests move the main looper's clock forward
 * from the moment Start was tapped. exercise() sets the shared started and controller fields, so
 * it must run before at() or any controller step.
 */
package com.nortafen.relax.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nortafen.relax.R;
import com.nortafen.relax.appintro.BodyScanInfo1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

/** Each job as a user runs it: from the launcher or the screen before, by taps and typing. */
@RunWith(RobolectricTestRunner.class)
public class RelaxAppTest {

    /**
     * Clicks post their fragment transactions and activity starts to this looper, and they run
     * only when it is idled or advanced.
     */
    private final ShadowLooper looper = shadowOf(getMainLooper());

    // Intro slides

    /** Starts the app as Android does: the launcher entry of the manifest. */
    private Activity launch() throws Exception {
        // This returns the MAIN/LAUNCHER entry, or null if the manifest declares none; null makes
        // the next line throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nortafen.relax");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its window
        // holds views that can be searched.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        looper.idle();
        return activity;
    }

    private static ArrayList<View> shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches views that are no longer visible, such as the layout of a
        // replaced slide. Dropping them keeps each count to what is on screen.
        found.removeIf(view -> !view.isShown());
        return found;
    }

    private void tap(Activity activity, String button) {
        for (View view : shown(activity, button)) {
            // A title or description that contains the word is matched as well but is not clicked.
            // If two visible buttons match, both are clicked.
            if (view instanceof Button) {
                view.performClick();
            }
        }
        looper.idle();
    }

    @Test
    public void introShowsSlidesInOrderAndSkipOrDoneOpensInfoOnce() throws Exception {
        Activity intro = launch();
        assertEquals(1, shown(intro, "Welcome!").size());
        tap(intro, "Next");
        assertEquals(1, shown(intro, "You are about to start").size());
        tap(intro, "Next");
        assertEquals(1, shown(intro, "Let's begin!").size());
        assertTrue(shown(intro, "Welcome!").isEmpty());
        tap(intro, "Done");
        assertOpensOnce(intro, BodyScanInfo1.class);

        Activity skipped = launch();
        tap(skipped, "Skip");
        assertOpensOnce(skipped, BodyScanInfo1.class);
    }

    private static void assertOpensOnce(Activity from, Class<? extends Activity> to) {
        // getNextStartedActivity removes the intent it returns, so a null on the second call
        // proves there was exactly one start. If nothing started, the first call gives null and
        // getComponent throws.
        assertEquals(to.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(from).getNextStartedActivity());
        assertTrue(from.isFinishing());
    }

    // Body scan

    @Test
    public void infoSendsAlarmChoiceAndOpensBreathingSetup() {
        BodyScanInfo1 info = Robolectric.setupActivity(BodyScanInfo1.class);
        info.findViewById(R.id.btn_begin).performClick();
        Intent begin = shadowOf(info).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), begin.getComponent().getClassName());
        // The choice is sent as the text "true" or "false", not as a boolean extra.
        assertEquals("false", begin.getStringExtra("Alarm"));
        ((CheckBox) info.findViewById(R.id.Enable_alarm)).performClick();
        info.findViewById(R.id.btn_begin).performClick();
        assertEquals("true", shadowOf(info).getNextStartedActivity().getStringExtra("Alarm"));
        info.findViewById(R.id.btn_begin2).performClick();
        assertEquals(startActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** The player screen while its first clip plays: later stages of setup() would let it end. */
    private ActivityController<PlayerActivity> play(String alarm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        return Robolectric.buildActivity(PlayerActivity.class, intent.putExtra("Alarm", alarm)).create();
    }

    @Test
    public void bodyScanWithoutAlarmEndsOnFinalScreen() {
        PlayerActivity player = play("false").get();
        looper.idle();
        // With no alarm, the last clip opened is the body scan, and the final screen follows it
        // directly.
        assertEquals("asset:///bodyscan.mp4", player.dataSpec.uri.toString());
        assertOpensOnce(player, FinalActivity.class);
    }

    @Test
    public void alarmInAnyCasePlaysAfterBodyScanBeforeFinalScreen() {
        // The upper-case extra checks that the alarm choice is matched without regard to case.
        PlayerActivity player = play("TRUE").get();
        looper.idle();
        // One idle plays the body scan, then the alarm, then opens the final screen.
        assertEquals("asset:///alarm.mpeg", player.dataSpec.uri.toString());
        assertOpensOnce(player, FinalActivity.class);

        // recreate() rebuilds the activity from the same intent, as a rotation does, and the alarm
        // must still follow.
        PlayerActivity rotated = play("true").recreate().get();
        looper.idle();
        assertEquals("asset:///alarm.mpeg", rotated.dataSpec.uri.toString());
        assertOpensOnce(rotated, FinalActivity.class);
    }

    @Test
    public void backOrDestroyReleasesThePlayer() {
        PlayerActivity player = play("true").get();
        // Back finishes the screen, and the player's pending playback must not open the final
        // screen.
        player.onBackPressed();
        looper.idle();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());

        PlayerActivity left = play("true").destroy().get();
        looper.idle();
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    // Breathing

    @Test
    public void setupOpensExerciseOnlyWithATypedNumber() {
        startActivity setup = Robolectric.setupActivity(startActivity.class);
        // The number field is still empty here, so the tap must start nothing.
        setup.findViewById(R.id.start).performClick();
        assertNull(shadowOf(setup).getNextStartedActivity());
        ((EditText) setup.findViewById(R.id.editText2)).setText("3");
        setup.findViewById(R.id.start).performClick();
        Intent exercise = shadowOf(setup).getNextStartedActivity();
        assertEquals(animation.class.getName(), exercise.getComponent().getClassName());
        // If the count extra were missing, the default of 0 would fail this check.
        assertEquals(3, exercise.getIntExtra("count", 0));
    }

    /**
     * Uptime at the tap on Start, set by exercise(). Every mark given to at() is measured from it.
     */
    private long started;
    /**
     * Kept so a test can take the exercise through pause, stop and destroy after exercise()
     * returns.
     */
    private ActivityController<animation> controller;

    private animation exercise(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), animation.class);
        controller = Robolectric.buildActivity(animation.class, intent.putExtra("count", count)).setup();
        animation exercise = controller.get();
        exercise.findViewById(R.id.start).performClick();
        started = SystemClock.uptimeMillis();
        // A zero span runs only what is already due, which is enough to hide the Start button.
        at(0);
        assertEquals(View.INVISIBLE, exercise.findViewById(R.id.start).getVisibility());
        return exercise;
    }

    /**
     * Runs the main looper to about ms after Start was tapped: Robolectric runs each circle's
     * animation to its end, so the clock may pass the mark by up to a second.
     */
    private void at(long ms) {
        // The span is measured from started, not from the last call. For example, with started
        // 1000 and the clock now at 13500, at(14300) idles 1800 ms.
        looper.idleFor(Duration.ofMillis(started + ms - SystemClock.uptimeMillis()));
    }

    private static String count(Activity exercise) {
        return ((TextView) exercise.findViewById(R.id.text_count)).getText().toString();
    }

    @Test
    public void roundsCountDownRevealTheCirclesThenOpenFinalScreen() {
        animation exercise = exercise(2);
        assertEquals("2", count(exercise));
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.circle1).getVisibility());
        assertEquals(View.INVISIBLE, exercise.findViewById(R.id.circle2).getVisibility());
        // By 12.3 s into the first round, all twelve circles are shown.
        at(12300);
        for (int n = 1; n <= 12; n++) {
            // Looking the ids up by name covers circle1 to circle12 without listing each one.
            int id = exercise.getResources().getIdentifier("circle" + n, "id", "com.nortafen.relax");
            assertEquals(View.VISIBLE, exercise.findViewById(id).getVisibility());
        }
        at(14300);
        // At 14.3 s the counter has dropped from 2 to 1 and circle12 is hidden again, so the
        // second round has begun.
        assertEquals("1", count(exercise));
        assertEquals(View.INVISIBLE, exercise.findViewById(R.id.circle12).getVisibility());
        at(29000);
        // The final screen opens after 29.0 s and by 29.3 s, once the second round has ended.
        assertNull(shadowOf(exercise).getNextStartedActivity());
        at(29300);
        assertOpensOnce(exercise, FinalActivity2.class);
    }

    @Test
    public void zeroCountStillRunsOneRound() {
        animation exercise = exercise(0);
        at(15100);
        // A count of 0 still runs one round and opens the final screen by 15.1 s, with the counter
        // left at 0.
        assertEquals("0", count(exercise));
        assertOpensOnce(exercise, FinalActivity2.class);
    }

    @Test
    public void leavingTheExerciseDropsLaterRoundsAndTheFinalScreen() {
        animation exercise = exercise(2);
        exercise.onBackPressed();
        assertTrue(exercise.isFinishing());
        // Back only marks the screen as finishing. The controller then stops and destroys it as
        // Android would, before the clock passes where both rounds would end.
        controller.pause().stop().destroy();
        at(30000);
        // The counter still reads 2, so no later round ran.
        assertEquals("2", count(exercise));
        assertNull(shadowOf(exercise).getNextStartedActivity());

        animation last = exercise(1);
        // Destroying the screen without Back must also stop the final screen from opening.
        controller.pause().stop().destroy();
        at(16000);
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
