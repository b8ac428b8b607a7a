/*
 * Feeds the lyrics view and keyboards a second song or key range and checks the new one fully
 * replaces the old. A stub chord player records the chord list and total duration that the lyrics
 * view loads. A song with a single chord or none still sets the total time, and the chord keyboard
 * builds no keys for a song without chords. The virtual keyboard keeps only the keys of its latest
 * range.
 */
package com.pelnonor.tanchang.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.pelnonor.tanchang.ChordPlayer;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.widgets.chordkeyboard.ChordKeyboard;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The game's lyrics and keyboards, given a second song or range, or songs with few chords.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonWidgetsTest {
    /**
     * JUnit makes a new test instance for each test, so each one gets its own activity and
     * recorded values.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ArrayList<Pair<String, Number>> chords;
    private long total;

    private final ChordPlayer player = new ChordPlayer() {
        // Keeps only the chords and the total; the chord duration is not checked.
        @Override public void load(ArrayList<Pair<String, Number>> chords, long totalDuration, long chordDuration) {
            LessonWidgetsTest.this.chords = chords;
            total = totalDuration;
        }
    };

    @Test
    public void aSecondSongReplacesTheFirstAndOneChordOrNoneStillKeepsTime() {
        LyricsView lyrics = new LyricsView(activity);
        lyrics.setLyricsPlayer(player);
        // at 300 bpm a beat is 200 ms, one character apart
        lyrics.setLyrics("a[1]b[5]", 300);
        lyrics.setLyrics("c[4]d", 300);
        // Only the second song's chord "4" remains, at 200 ms with a 1 ms tolerance; the first
        // song's "1" and "5" are gone.
        assertEquals(1, chords.size());
        assertEquals("4", chords.get(0).first);
        assertEquals(200, chords.get(0).second.doubleValue(), 1);
        assertEquals(600, total, 1);

        // A song without brackets loads an empty chord list, and the total is still set to 600 ms.
        lyrics.setLyrics("la", 300);
        assertEquals(0, chords.size());
        assertEquals(600, total, 1);

        ChordKeyboard keyboard = new ChordKeyboard(activity);
        keyboard.setup("la", 0, null);
        // With no chords in the song, the chord keyboard has no keys to show.
        assertEquals(0, keyboard.getChildCount());
        player.release();
    }

    @Test
    public void aSecondKeyRangeReplacesTheKeys() {
        VirtualKeyboard keyboard = new VirtualKeyboard(activity);
        keyboard.setKeyRange(48, 0);
        keyboard.setKeyRange(60, 0);
        // 60 to 69: six white keys in their row, four black ones over it
        assertEquals(6, ((ViewGroup) keyboard.findViewById(R.id.ll_white_key)).getChildCount());
        // Five children and no key for pitch 50 show that the first range's keys were removed
        // rather than kept alongside the new ones.
        assertEquals(5, keyboard.getChildCount());
        assertNull(keyboard.findViewWithTag(50));
    }
}
