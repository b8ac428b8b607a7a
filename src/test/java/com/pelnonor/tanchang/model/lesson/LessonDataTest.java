/*
 * Reads the first stub lesson's files: the MusicXML score through XmlParser, which Xml.parse
 * drives as an event handler, and the lyrics through LrcModel.parse. The score tests check tempo,
 * measures, pitches and timings. Note starts and durations are stored in score divisions, and
 * durationToMs turns them into milliseconds. A second test parses a hand-written measure to cover
 * a fractional tempo, a sound with no tempo and a forward element. The lyrics test checks the
 * number of timed lines and one line's time and text.
 */
package com.pelnonor.tanchang.model.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.StringReader;
import java.util.List;

/**
 * The served lesson's score and lyrics, read the way the study screen reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDataTest {
    /**
     * The path is relative, so the tests must run from the directory that holds stubs/server.
     */
    private static final String LESSON = "stubs/server/lessons/1/";

    @Test
    public void scoreGivesNotesChordsAndTimes() throws Exception {
        MusicXMLModel.XmlParser parser = new MusicXMLModel.XmlParser();
        Xml.parse(new FileReader(LESSON + "lesson.xml"), parser);
        // The parser leaves its result in its score field, so the field is read after Xml.parse
        // returns.
        MusicXMLModel.MxmlScore score = parser.score;

        assertEquals(120, score.tempo);
        assertEquals(4, score.measures1.size());
        MusicXMLModel.MxmlNote third = score.measures1.get(0).notes.get(2);
        assertEquals(55, third.getPitch());
        // At tempo 120 a quarter note lasts 500 ms, so a start of 1000 ms puts the third note two
        // quarter notes into the piece.
        assertEquals(1000, score.durationToMs(third.start));
        // after a rest, the closing C chord: three notes starting together at 6.5 s, each 1.5 s long
        List<MusicXMLModel.MxmlNote> last = score.measures1.get(3).notes;
        assertTrue(last.get(0).isRest);
        for (MusicXMLModel.MxmlNote note : last.subList(1, 4)) {
            assertEquals(6500, score.durationToMs(note.start));
            assertEquals(1500, score.durationToMs(note.duration));
        }
        // Unlike the checks above, totalDuration is compared raw, in divisions rather than
        // milliseconds, as the second test's total of 5 also shows.
        assertEquals(7680, score.totalDuration);
    }

    @Test
    public void soundsWithoutAWholeTempoAndForwardsKeepTheNotesTimes() throws Exception {
        String note = "<note><pitch><step>C</step><octave>4</octave></pitch><duration>2</duration><staff>1</staff></note>";
        MusicXMLModel.XmlParser parser = new MusicXMLModel.XmlParser();
        Xml.parse(new StringReader("<score-partwise><part><measure number=\"1\">"
                + "<direction><sound tempo=\"90.5\"/></direction><direction><sound dynamics=\"80\"/></direction>"
                + note + "<forward><duration>1</duration></forward>" + note
                + "</measure></part></score-partwise>"), parser);
        MusicXMLModel.MxmlScore score = parser.score;

        // The written tempo 90.5 is kept as the whole number 91, and the later sound, which
        // carries only dynamics, leaves the tempo unchanged.
        assertEquals(91, score.tempo);
        List<MusicXMLModel.MxmlNote> notes = score.measures1.get(0).notes;
        assertEquals(0, notes.get(0).start);
        assertEquals(2, notes.get(0).duration);
        // The first note covers divisions 0 to 2, and the forward moves the position on by 1. The
        // second note therefore starts at 3 and ends at 5, which is the total.
        assertEquals(3, notes.get(1).start);
        assertEquals(5, score.totalDuration);
    }

    @Test
    public void lyricsGiveTimedLines() {
        LrcModel lrc = new LrcModel();
        // parse reports success with true and leaves one entry in data for each timed line.
        assertEquals(true, lrc.parse(LESSON + "lesson.lrc"));
        assertEquals(4, lrc.data.size());
        assertEquals(4000, lrc.data.get(2).timeMs);
        assertEquals("Play along with the G chord", lrc.data.get(2).lyric);
    }
}
