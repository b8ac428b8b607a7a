/*
 * Pins ChordUtils' lookups by chord name. Known names give four note numbers, and unknown ones
 * give null. Names also map to drawable ids, whose entry names are checked through the app's
 * Resources. getNoteName turns a semitone offset into a name.
 */
package com.pelnonor.tanchang.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChordUtilsTest {

    @Test
    public void chordsGiveTheirNotesAndUnknownGivesNone() {
        // The numbers show the pattern: in "1" the upper notes 60, 64 and 67 are 4 and then 3
        // semitones apart, while in "2m" the notes 50, 53 and 57 are 3 and then 4 apart. In both,
        // the first note lies 12 below the second.
        assertArrayEquals(new int[]{48, 60, 64, 67}, ChordUtils.getChordNotes("1"));
        assertArrayEquals(new int[]{38, 50, 53, 57}, ChordUtils.getChordNotes("2m"));
        assertNull(ChordUtils.getChordNotes("7"));
    }

    @Test
    public void chordArtResolvesToTheChordsDrawables() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The boolean selects the drawable set: true gives the rect variant and false the plain
        // one.
        assertEquals("ic_chord_rect_4", res.getResourceEntryName(ChordUtils.getChordIconRes("4", true)));
        assertEquals("ic_chord_6m", res.getResourceEntryName(ChordUtils.getChordIconRes("6m", false)));
        // An unknown name still resolves to a default drawable, so getResourceEntryName gets a
        // real id and does not throw.
        assertEquals("ic_lesson_anim_chord_bottom_default", res.getResourceEntryName(ChordUtils.getChordTitleRes("x")));
        int[] pair = ChordUtils.getChordIconPair("3m");
        assertEquals("ic_lesson_anim_chord_3m_01", res.getResourceEntryName(pair[0]));
        assertEquals("ic_lesson_anim_chord_3m_02", res.getResourceEntryName(pair[1]));
        assertEquals("ic_lesson_anim_chord_rect_5", res.getResourceEntryName(ChordUtils.getChordLabelRes("5")));
        // Inflates the drawable itself, which fails if the id resolves but the resource cannot be
        // loaded.
        res.getDrawable(ChordUtils.getChordIconRes("2", true), null);
    }

    @Test
    public void noteNamesWrapOnceByAnOctave() {
        assertEquals("C", ChordUtils.getNoteName(0));
        assertEquals("#G/♭A", ChordUtils.getNoteName(8));
        // -7 gives the name of -7 + 12 = 5, while 19 gives the empty string instead of the name of
        // 19 - 12 = 7.
        assertEquals("F", ChordUtils.getNoteName(-7));
        assertEquals("", ChordUtils.getNoteName(19));
    }
}
