/*
 * Runs the chord game on a two-chord song built inline, first in LessonGameActivity and then in
 * LessonPlayerActivity, opened from the intent that the portrait screen starts. lit() reads
 * whether the key tagged with a pitch has its first child activated, and playChord sends a down
 * and an up touch to the chord key with that tag. The test relies on chord 1 lighting pitch 60 and
 * chord 5 pitch 55, and on the player state in play_status resuming the landscape screen at the
 * same chord.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.pelnonor.tanchang.ChordPlayer;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.model.lesson.ScoreContentModel;
import com.pelnonor.tanchang.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The chord game on a song whose chord 1 comes at 200 ms and chord 5 at 400 ms, portrait then
 * landscape.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonGameTest {
    @Rule
    public StartedApp app = new StartedApp();
    private Activity activity;

    private boolean lit(int pitch) {
        // The key's tag is the boxed pitch, so findViewWithTag needs the same Integer value.
        View key = activity.findViewById(R.id.virtualKeyboard).findViewWithTag(pitch);
        return ((ViewGroup) key).getChildAt(0).isActivated();
    }

    private void playChord(String chord) {
        View key = activity.findViewById(R.id.chordKeyboard).findViewWithTag(chord);
        // Only the down and the up matter to the key, so the coordinates are zero.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gameWaitsForEachChordRestartsAndHandsItsPlaceToLandscapeWhichSwitchesKeyboards() throws Exception {
        // At 300 bpm a beat lasts 60000 / 300 = 200 ms, which puts chord 1 at 200 ms and chord 5
        // at 400 ms.
        ScoreContentModel score = new Gson().fromJson("{\"lyrics\": \"a[1]b[5]\", \"bpm\": 300, \"transposition\": 0}",
                ScoreContentModel.class);
        ActivityController<LessonGameActivity> game = Robolectric.buildActivity(LessonGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonGameActivity.class)
                        .putExtra("score_content", score).putExtra("score_name", "Two Chords").putExtra("score_id", "9")).setup();
        // recreated, it keeps the one game
        activity = game.recreate().get();
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());

        // it runs once open, and waits at chord 1 with its keys lit until the chord is played
        StartedApp.waitFor(() -> lit(60));
        // Waiting past chord 5's time shows the game is holding at chord 1: pitch 60 stays lit and
        // 55 does not.
        Thread.sleep(300);
        StartedApp.waitFor(() -> lit(60) && !lit(55));
        playChord("1");
        // Playing chord 1 moves the game on to chord 5.
        StartedApp.waitFor(() -> !lit(60) && lit(55));

        // restart goes back to chord 1
        activity.findViewById(R.id.iv_lesson_restart).performClick();
        StartedApp.waitFor(() -> lit(60));
        Thread.sleep(300);
        StartedApp.waitFor(() -> lit(60) && !lit(55));
        playChord("1");
        // After the restart chord 1 waits again, and playing it reaches chord 5 once more.
        StartedApp.waitFor(() -> lit(55));

        // recording asks for login first
        activity.findViewById(R.id.iv_public).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // to landscape, at the same place (waiting at chord 5)
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_lesson_screen).performClick();
        Intent landscape = shadowOf(activity).getNextStartedActivity();
        // The portrait screen finishes as it hands over to landscape.
        assertTrue(activity.isFinishing());
        ChordPlayer.PlayerState state = landscape.getParcelableExtra("play_status");
        // Index 1 is the second chord, chord 5, where the portrait game was waiting.
        assertEquals(1, state.chordIndex);
        // Tears the portrait screen down so it does not keep running next to the landscape one.
        game.pause().stop().destroy();

        // Set up, then recreated at once, to check that landscape also keeps a single game
        // fragment.
        activity = Robolectric.buildActivity(LessonPlayerActivity.class, landscape).setup().recreate().get();
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());
        StartedApp.waitFor(() -> lit(55) && !lit(60));
        ToggleButton switchButton = activity.findViewById(R.id.switchButton);
        // Checking the switch hides the piano keys and shows the chord keys.
        switchButton.setChecked(true);
        assertEquals(View.GONE, activity.findViewById(R.id.virtualKeyboard).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chordKeyboard).getVisibility());
        // Chord 5 is the song's last chord, so playing it ends the song and it starts over.
        playChord("5");
        // the song ends and starts over at chord 1
        StartedApp.waitFor(() -> lit(60));
    }
}
