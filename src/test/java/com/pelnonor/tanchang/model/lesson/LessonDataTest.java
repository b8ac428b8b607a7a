package com.pelnonor.tanchang.model.lesson;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

/**
 * The served lesson's score and lyrics, read the way the study screen reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDataTest {
    private static final String LESSON = "stubs/server/lessons/1/";

    @Test
    public void scoreGivesNotesChordsAndTimes() throws Exception {
        MusicXMLModel.XmlParser parser = new MusicXMLModel.XmlParser();
        Xml.parse(new FileReader(LESSON + "lesson.xml"), parser);
        MusicXMLModel.MxmlScore score = parser.score;

        assertEquals(120, score.tempo);
        assertEquals(4, score.measures1.size());
        MusicXMLModel.MxmlNote third = score.measures1.get(0).notes.get(2);
        assertEquals(55, third.getPitch());
        assertEquals(1000, score.durationToMs(third.start));
        // the closing C chord: three notes starting together at 6 s, each 2 s long
        for (MusicXMLModel.MxmlNote note : score.measures1.get(3).notes) {
            assertEquals(6000, score.durationToMs(note.start));
            assertEquals(2000, score.durationToMs(note.duration));
        }
        assertEquals(16, score.totalDuration);
    }

    @Test
    public void lyricsGiveTimedLines() {
        LrcModel lrc = new LrcModel();
        assertEquals(true, lrc.parse(LESSON + "lesson.lrc"));
        assertEquals(4, lrc.data.size());
        assertEquals(4000, lrc.data.get(2).timeMs);
        assertEquals("Play along with the G chord", lrc.data.get(2).lyric);
    }
}
