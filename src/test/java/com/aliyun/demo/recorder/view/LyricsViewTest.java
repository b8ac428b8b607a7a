/*
 * Robolectric tests of the recorder's LyricsView. A fake LyricsPlayer records the chord symbols
 * that the view passes to setData, so the tests check what the view parsed out of the lyric text.
 * The second test also measures, lays out and draws the view onto a bitmap.
 */
package com.aliyun.demo.recorder.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.aliyun.demo.recorder.LyricsPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recorder's lyric strip: the chords it hands its player, and its drawing. */
@RunWith(RobolectricTestRunner.class)
public class LyricsViewTest {
    private final List<String> chords = new ArrayList<>();
    /**
     * Each setData clears the list first, so it holds only the chords from the most recent load.
     */
    private final LyricsPlayer player = new LyricsPlayer() {
        @Override
        public void setData(ArrayList<Pair<String, Number>> data, long totalTime, long startTime) {
            chords.clear();
            for (Pair<String, Number> chord : data) {
                chords.add(chord.first);
            }
        }
    };

    /**
     * Every view gets the same player and the same two trailing setData arguments; only the lyric
     * text changes between tests.
     */
    private LyricsView view(String lyrics) {
        LyricsView view = new LyricsView(RuntimeEnvironment.getApplication());
        view.setLyricsPlayer(player);
        view.setData(lyrics, 90, 0);
        return view;
    }

    @After
    public void tearDown() {
        // Releases the shared player after each test.
        player.close();
    }

    @Test
    public void anotherSongReplacesTheLyricsBefore() {
        // The first song's chords [1, 5] must not remain after the second load.
        LyricsView view = view("ab[1]cd[5]");
        view.setData("x[4]y_z[6m]", 90, 0);
        // Only the bracketed marks survive, in order; the text between them, including the
        // underscore, yields no chord.
        assertEquals("[4, 6m]", chords.toString());
    }

    @Test
    public void aChordWithoutAColourOfItsOwnIsDrawn() {
        LyricsView view = view("ab[7]c[1]");
        // The view needs an exact size before layout and draw, or it would draw at zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
        // The test passes if drawing does not throw and chord 7 stays in the list the view handed
        // over.
        assertEquals("[7, 1]", chords.toString());
    }
}
