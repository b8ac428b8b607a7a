/*
 * Plays a served lesson through its study screen under Robolectric and checks what the user sees
 * and hears at each step. Lesson files are copied from the stub server's lesson folder into the
 * app's lesson directory, and a lesson model plus a lowest pitch are passed to the activity. The
 * test then follows the audio position: `playTo` waits on the real media player's position, which
 * the lesson's own timer thread also reads. After each wait it idles the main looper so the UI
 * changes that were posted land before the assertions. Keys are found by their pitch tag, touched
 * directly, and judged lit by their activated state.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnonor.tanchang.LessonLyricsPlayer;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.model.lesson.LessonListModel;
import com.soltevo.midicore.MidiEventListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The served lesson (4/4 at 120 bpm): measure 1 is shown, measure 2 waits for each note, measure
 * 3 is graded and must pass, measure 4 is graded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LessonStudyFragmentTest.SyncShadowMediaPlayer.class)
public class LessonStudyFragmentTest {
    @Rule
    public StartedApp app = new StartedApp();
    /**
     * The lesson player reads the audio position from its timer thread, as it may on Android;
     * Robolectric's media player is not thread-safe, so its position reads and state changes are
     * made atomic here.
     */
    @Implements(MediaPlayer.class)
    public static class SyncShadowMediaPlayer extends ShadowMediaPlayer {
        /**
         * All four overrides lock the same shadow instance, so a position read from another thread
         * never sees a start, pause or seek halfway done.
         */
        @Implementation
        @Override
        protected synchronized int getCurrentPosition() {
            return super.getCurrentPosition();
        }

        @Implementation
        @Override
        protected synchronized void start() {
            super.start();
        }

        @Implementation
        @Override
        protected synchronized void _pause() {
            super._pause();
        }

        @Implementation
        @Override
        protected synchronized void seekTo(int ms) {
            super.seekTo(ms);
        }
    }

    /**
     * Set by `open()`; `tearDown` destroys it unless a test has already destroyed it and set it to
     * null.
     */
    private ActivityController<LessonStudyActivity> controller;
    private Activity activity;
    private MediaPlayer mediaPlayer;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The score result's first child holds the star text; callers check only its end, so any text
     * before the stars is ignored.
     */
    private String stars() {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.scoreResult)).getChildAt(0)).getText().toString();
    }

    /**
     * `findViewWithTag` boxes the pitch to an Integer, so the keyboard must tag keys with Integer
     * pitches; the key that reacts to touch is the first child of the tagged view.
     */
    private View key(int pitch) {
        return ((ViewGroup) activity.findViewById(R.id.virtualKeyboard).findViewWithTag(pitch)).getChildAt(0);
    }

    private boolean lit(int pitch) {
        return key(pitch).isActivated();
    }

    private void touch(int pitch, int action) {
        // Down time, event time and the x and y coordinates are all 0, and the event goes straight
        // to the key view, so the key's position on screen plays no part.
        key(pitch).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Lets the lesson play until the audio reaches the time. */
    private void playTo(int ms) throws InterruptedException {
        // Polls from the test thread while the audio advances on its own; the short sleep lets
        // work scheduled around that position be posted before the main looper is idled to run it.
        StartedApp.waitFor(() -> mediaPlayer.getCurrentPosition() >= ms);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LessonStudyFragment open() throws Exception {
        // The model's `lesson_resource_md5` is "study", matching this directory name. `Files.copy`
        // throws if a target file already exists, so the directory must not already hold these
        // files.
        File dir = FileUtils.getSubDir("lesson", "study");
        dir.mkdirs();
        for (File file : new File("stubs/server/lessons/1").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        // Longer than the lesson's audio: Robolectric's player times its end from where it was
        // before a seek made while paused.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // `score_content` is itself a JSON string nested inside the JSON, hence the double
        // escaping; it carries bpm 90 and transposition 0.
        LessonListModel lesson = new Gson().fromJson("{\"lesson_name\": \"First chords\", \"score_name\": \"Morning Light\","
                + " \"lesson_resource_md5\": \"study\", \"score_content\": \"{\\\"bpm\\\": 90, \\\"transposition\\\": 0}\"}",
                LessonListModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonStudyActivity.class)
                .putExtra("lesson_model", lesson).putExtra("min_pitch", 48);
        controller = Robolectric.buildActivity(LessonStudyActivity.class, intent).setup();
        activity = controller.get();
        return (LessonStudyFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void lessonShowsLightsWaitsGradesRepeatsAFailedStepAndShowsStars() throws Exception {
        LessonStudyFragment fragment = open();
        // The private player field is read by reflection so the test can poll the same player the
        // fragment drives.
        mediaPlayer = ReflectionHelpers.getField(fragment, "mediaPlayer");
        assertEquals("First chords (Morning Light)", text(R.id.tv_lesson_name));

        // measure 1 is shown: each note's key lights on time, and the lyric line shows
        playTo(100);
        assertTrue(mediaPlayer.isPlaying());
        assertEquals("Listen to the C chord, note by note", text(R.id.tv_subtitle));
        assertTrue(lit(48));
        // At 120 bpm a beat lasts 500 ms, so 600 ms falls in measure 1's second beat, where key 48
        // has gone off and 52 has come on.
        playTo(600);
        assertFalse(lit(48));
        assertTrue(lit(52));

        // measure 2 waits at each note, its key lit and the audio paused, until the key is played
        int[] waiting = new int[]{53, 57, 60, 57};
        for (int i = 0; i < waiting.length; i++) {
            int pitch = waiting[i];
            // Each pitch in measure 2 must first pause the audio and light its key; the loop then
            // plays it and waits for playback to resume before moving to the next one.
            StartedApp.waitFor(() -> !mediaPlayer.isPlaying() && lit(pitch));
            if (i == 0) {
                // from the MIDI keyboard: a key event as MidiDevice hands it to this screen's keyboard
                MidiEventListener midi = ReflectionHelpers.getField(activity.findViewById(R.id.virtualKeyboard), "midiListener");
                // The first note arrives through the keyboard's MIDI listener and the rest by
                // touch, so both input paths are shown to release the wait.
                midi.onMidiEvent(7, new int[]{pitch});
            } else {
                touch(pitch, MotionEvent.ACTION_DOWN);
                touch(pitch, MotionEvent.ACTION_UP);
            }
            StartedApp.waitFor(() -> mediaPlayer.isPlaying());
        }
        assertEquals("Your turn with the F chord", text(R.id.tv_subtitle));

        // measure 3 unplayed fails: a countdown, then the audio goes back to the measure's start
        playTo(6000);
        StartedApp.waitFor(() -> activity.findViewById(R.id.tv_count_down).getVisibility() == View.VISIBLE);
        assertEquals("Again in 2", text(R.id.tv_count_down));
        StartedApp.waitFor(() -> activity.findViewById(R.id.tv_count_down).getVisibility() != View.VISIBLE);
        // Going back means a position near the measure start at 4000; the 100 ms margin allows for
        // playback that resumed after the seek.
        assertTrue(mediaPlayer.getCurrentPosition() < 4100);

        // played on time it passes, with five stars each
        int[] notes = new int[]{55, 59, 62, 59};
        for (int i = 0; i < notes.length; i++) {
            // Each note goes down on its beat and up 450 ms later, inside the 500 ms beat; for
            // example, i = 3 presses at 5500 ms and releases at 5950 ms.
            playTo(4000 + 500 * i);
            touch(notes[i], MotionEvent.ACTION_DOWN);
            playTo(4450 + 500 * i);
            touch(notes[i], MotionEvent.ACTION_UP);
        }
        StartedApp.waitFor(() -> activity.findViewById(R.id.scoreResult).getVisibility() == View.VISIBLE);
        assertTrue(stars().endsWith("★★★★★"));
        assertEquals("All three notes of C together", text(R.id.tv_subtitle));

        // the last step is graded but does not hold: unplayed, it gets one star and goes on
        playTo(8000);
        // Measure 4 ends at 8000 ms with no notes played; it is graded with one star, and the
        // hidden countdown shows it was not repeated.
        StartedApp.waitFor(() -> stars().endsWith("★☆☆☆☆"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_count_down).getVisibility());
    }

    @Test
    public void recreatedLessonHasOneFragmentAndLeavingInACountdownIsSafe() throws Exception {
        open();
        controller.recreate();
        activity = controller.get();
        // Only fragments in the container are counted, so a fragment added again on recreate would
        // make the count 2.
        assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container).count());

        // the player asks to go back (a failed step): the countdown starts, and the lesson is left within a second
        LessonStudyFragment fragment = (LessonStudyFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        // The listener is reached through the fragment's player by nested reflection and called as
        // the player would call it for a failed step, starting the countdown without any playback.
        LessonLyricsPlayer.PlayerListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "player"), "listener");
        listener.onSeekTo(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_count_down).getVisibility());
        controller.pause().stop().destroy();
        // Nulled so `tearDown` does not destroy the controller a second time.
        controller = null;
        // Runs any delayed countdown work queued after destruction; the test fails only if that
        // work throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
