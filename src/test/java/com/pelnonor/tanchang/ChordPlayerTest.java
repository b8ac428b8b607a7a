/*
 * Robolectric tests of ChordPlayer's wait mode and play mode. Events from the listener go into a
 * synchronized list, and waits poll it. Play-mode timings are measured from startedAt. Sounds sent
 * to the synthesizer are read back from Robolectric's log under one tag as MIDI bytes in hex:
 * status 90 is note-on, 80 is note-off. Each test builds its own player and releases it in
 * tearDown.
 */
package com.pelnonor.tanchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Pair;

import com.pelnonor.tanchang.ui.widgets.LyricsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The chord game's player, loaded by the game's LyricsView: at 300 bpm chord 1 comes at 200 ms,
 * chord 5 at 400 ms and the song ends at 600 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class ChordPlayerTest {
    /**
     * Two chords, 1 then 5, with a syllable before each.
     */
    private static final String LYRICS = "a[1]b[5]";
    private final List<String> events = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    /**
     * Written by player callbacks off the test thread and read by the test, hence volatile.
     */
    private volatile long progress;
    private long startedAt;
    private ChordPlayer player;

    private final ChordPlayer.PlayerListener listener = new ChordPlayer.PlayerListener() {
        @Override public void onProgress(long elapsedMs) { progress = elapsedMs; }
        @Override public void onChordShown(String symbol) { add("shown " + symbol); }
        @Override public void onChordHit(int[] notes) { add("hit " + notes[0]); }
        @Override public void onChordStart(int[] notes) { add("start " + notes[0]); }
        @Override public void onNoteOn(int note) { add("on " + note); }
        @Override public void onNoteOff(int note) { add("off " + note); }
        @Override public void onFinished() { add("finished"); }
    };

    /**
     * Synchronized because callbacks come from the player's thread while the test reads. Only
     * "shown" and "finished" are timed, since those are the events checked against the schedule.
     */
    private synchronized void add(String event) {
        events.add(event);
        if (event.startsWith("shown") || event.equals("finished")) {
            times.add(System.currentTimeMillis() - startedAt);
        }
    }

    private synchronized String events() {
        return events.toString();
    }

    /**
     * Polls every 10 ms for up to 3 s, then asserts, so a mismatch shows the actual list.
     */
    private void awaitEvents(String expected) throws InterruptedException {
        for (int i = 0; i < 300 && !events().equals(expected); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, events());
    }

    private List<String> sounded() {
        List<String> sounded = new ArrayList<>();
        // The synthesizer's output is checked only through what it logs under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VirtualMidiSoundPlayer")) {
            sounded.add(item.msg);
        }
        return sounded;
    }

    /**
     * The view loads the lyrics at 300 bpm into the player before the listener is set.
     */
    private ChordPlayer newPlayer() {
        ChordPlayer chordPlayer = new ChordPlayer();
        LyricsView lyricsView = new LyricsView(RuntimeEnvironment.getApplication());
        lyricsView.setLyricsPlayer(chordPlayer);
        lyricsView.setLyrics(LYRICS, 300);
        chordPlayer.setListener(listener);
        return chordPlayer;
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a running player cannot leak into the next test.
        player.release();
    }

    @Test
    public void waitModeHoldsEachChordUntilItsKeysAndKeepsItsPlaceAcrossScreens() throws Exception {
        player = newPlayer();
        player.start();
        // Waits past chord 1's 200 ms; wait mode is the default.
        Thread.sleep(500);
        assertEquals("[start 48]", events());
        // Progress stays near 200 ms: the player is held at chord 1, not running on to 500.
        assertTrue(progress < 250);

        player.onNoteHit(67);
        player.onNoteHit(60);
        Thread.sleep(100);
        // 67 and 60 alone do not complete chord 1. The other wait-mode test shows 60 with 64 do,
        // so 67 is not required.
        assertEquals("[start 48]", events());
        player.onNoteHit(64);
        awaitEvents("[start 48, hit 48, shown 1]");

        // switching screens: the state goes through a Parcel to a new player that starts at its place
        ChordPlayer.PlayerState state = player.getState();
        player.release();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        player = newPlayer();
        player.restoreState(ChordPlayer.PlayerState.CREATOR.createFromParcel(parcel));
        // Clears the first player's events, so only the restored player's are checked.
        events.clear();
        // Starting at the saved time makes chord 5 the first event; "start 48" does not come
        // again.
        player.startAt(state.elapsedMs);
        awaitEvents("[start 43]");

        player.onNoteHit(55);
        player.onNoteHit(59);
        // Chord 5's hit is followed by "finished", since it is the last chord.
        awaitEvents("[start 43, hit 43, shown 5, finished]");
    }

    @Test
    public void playModeRunsOnTimeAndTheExampleSoundsTransposedChords() throws Exception {
        player = newPlayer();
        player.setWaitMode(false);
        player.setMidiOutput(true);
        player.setTranspose(2);
        // Set just before start, so the recorded times count from the moment playback began.
        startedAt = System.currentTimeMillis();
        player.start();

        awaitEvents("[shown 1, on 48, on 60, on 64, on 67, off 48, off 60, off 64, off 67,"
                + " shown 5, on 43, on 55, on 59, on 62, off 43, off 55, off 59, off 62, finished]");
        // never early, and within 200 ms of the chord's time
        long[] due = new long[]{200, 400, 600};
        for (int i = 0; i < due.length; i++) {
            assertTrue(times.toString(), times.get(i) >= due[i] && times.get(i) < due[i] + 200);
        }
        // chord 1 (48, 60, 64, 67) two semitones up, to the synthesizer
        assertEquals("[play 90 32 78, play 90 3e 78, play 90 42 78, play 90 45 78, play 80 32 00]",
                sounded().subList(0, 5).toString());
    }

    @Test
    public void waitModeSwitchesTheExampleChordOffOnTheHit() throws Exception {
        player = newPlayer();
        player.setMidiOutput(true);
        player.start();
        awaitEvents("[start 48]");
        player.onNoteHit(60);
        player.onNoteHit(64);
        awaitEvents("[start 48, hit 48, shown 1]");
        // With no transpose, 30, 3c, 40, 43 are 48, 60, 64, 67; the four note-offs follow the hit.
        assertEquals("[play 90 30 78, play 90 3c 78, play 90 40 78, play 90 43 78,"
                + " play 80 30 00, play 80 3c 00, play 80 40 00, play 80 43 00]", sounded().toString());
    }

    @Test
    public void playModeSwitchesOffAChordStillSoundingWhenThePieceEnds() throws Exception {
        // Built without a LyricsView; the chords are handed straight to load.
        player = new ChordPlayer();
        player.setListener(listener);
        player.setWaitMode(false);
        ArrayList<Pair<String, Number>> chords = new ArrayList<>();
        chords.add(new Pair<>("1", 0));
        // the chord sounds for 900 ms, the piece ends at 300 ms
        player.load(chords, 300, 1000);
        player.start();
        awaitEvents("[shown 1, on 48, on 60, on 64, on 67, off 48, off 60, off 64, off 67, finished]");
        // Midi output is not switched on here, yet the log holds the four note-offs, so the
        // switch-off at the end of the piece reaches the synthesizer anyway; no note-ons are
        // logged.
        assertEquals("[play 80 30 00, play 80 3c 00, play 80 40 00, play 80 43 00]", sounded().toString());
    }
}
