/*
 * Drives the lesson player on a one-measure score of four C4 quarter notes at 120 bpm. A
 * MediaPlayer subclass reports a position that the test sets, and a listener records the last
 * progress time. Each test builds steps, then calls start(), which loads the score, attaches the
 * listener and starts the player. It then moves the audio position forward in jumps. tearDown
 * destroys the player so its timer stops between tests.
 */
package com.pelnonor.tanchang;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import com.pelnonor.tanchang.model.lesson.LrcModel;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyFragment.LessonStep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The study screen's lesson player, on a score whose first measure holds four C4 quarters at
 * 120 bpm (2000 ms measures), with the audio position set by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonLyricsPlayerTest {
    /**
     * Volatile because the test thread writes it while the player's timer reads it through
     * getCurrentPosition on another thread.
     */
    private volatile int position;
    /**
     * Written by the onProgress callback and read by the test thread, so volatile makes each side
     * see the other's last write.
     */
    private volatile long progress;
    private final LessonLyricsPlayer player = new LessonLyricsPlayer();

    /**
     * Overrides only getCurrentPosition, so the player reads the time set by playTo instead of a
     * real playback position.
     */
    private final MediaPlayer audio = new MediaPlayer() {
        @Override public int getCurrentPosition() { return position; }
    };

    /**
     * Only onProgress keeps anything; every other callback is ignored, so these tests can observe
     * nothing but the last reported time.
     */
    private final LessonLyricsPlayer.PlayerListener listener = new LessonLyricsPlayer.PlayerListener() {
        @Override public void onLessonComplete() { }
        @Override public void onStartListening() { }
        @Override public void onProgress(long currentTimeMs) { progress = currentTimeMs; }
        @Override public void onNoteEnd(int pitch) { }
        @Override public void onSeekTo(int positionMs) { }
        @Override public void onNoteMissed(int pitch) { }
        @Override public void onChordHit(int[] pitch) { }
        @Override public void onChordEnd() { }
        @Override public void onLyric(String lyric) { }
        @Override public void onScoreResult(int accuracy, int pitchScore, int rhythScore) { }
    };

    /**
     * Builds a step spanning the whole of one measure, beats 1 through 4, with the given step type
     * and enableLight set to 1.
     */
    private static LessonStep step(int measure, int type) {
        LessonStep step = new LessonStep();
        step.startMeasure = measure;
        step.endMeasure = measure;
        step.startBeat = 1;
        step.endBeat = 4;
        step.stepType = type;
        step.enableLight = 1;
        return step;
    }

    /**
     * At 120 bpm a quarter note lasts 500 ms. With 480 divisions per quarter, the notes at 0, 480,
     * 960 and 1440 divisions start at 0, 500, 1000 and 1500 ms, and the measure ends at 2000 ms.
     * The listener is set after load and before start, so the first tick already reports to it.
     */
    private void start(LessonStep... steps) {
        MusicXMLModel.MxmlScore score = new MusicXMLModel.MxmlScore();
        score.tempo = 120;
        score.divisions = 480;
        MusicXMLModel.MxmlMeasure measure = new MusicXMLModel.MxmlMeasure();
        for (int i = 0; i < 4; i++) {
            MusicXMLModel.MxmlNote note = new MusicXMLModel.MxmlNote();
            note.pitch = new MusicXMLModel.MxmlPitch();
            note.pitch.step = "C";
            note.pitch.octave = 4;
            note.start = 480 * i;
            note.duration = 480;
            measure.notes.add(note);
        }
        // Only one measure is added, so steps over measures 2 and 3 find no notes in the score.
        score.measures1.add(measure);
        player.load(steps, score, new LrcModel(), audio);
        player.setListener(listener);
        player.start();
    }

    /** Sets the audio position and lets the player's timer tick there. */
    private void playTo(int ms) throws InterruptedException {
        position = ms;
        Thread.sleep(100);
    }

    @After
    public void tearDown() {
        player.destroy();
    }

    @Test
    public void aGradedStepOfRestsIsPassed() throws Exception {
        start(step(1, 1), step(2, 5), step(3, 1));
        playTo(1990);
        playTo(2100);
        playTo(4500);
        // Waits at most 100 × 10 ms = 1 s for the timer to report 4500, then asserts, so a player
        // that stalls fails instead of hanging.
        for (int i = 0; i < 100 && progress != 4500; i++) {
            Thread.sleep(10);
        }
        assertEquals(4500, progress);
    }

    @Test
    public void aNoteStillPendingAfterTheLastStepCanBePlayed() throws Exception {
        // The last C starts at 1500 ms and the step ends at 2000 ms. The test passes as long as
        // pressing pitch 60, MIDI middle C, after that point returns without throwing.
        start(step(1, 5));
        // the last C's window is open, then the step ends
        playTo(1700);
        playTo(2000);
        player.onNotePressed(60);
    }
}
