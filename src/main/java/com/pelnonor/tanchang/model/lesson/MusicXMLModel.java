/*
 * Parses a MusicXML document with SAX into an MxmlScore whose notes are split into two lists of
 * measures, one for staff 1 and one for staff 2. Element starts create the current measure and
 * note objects, and element ends fill them from the collected text and file them. One time cursor
 * gives each note a start time in divisions: notes and forward elements move it on, and backup
 * elements move it back. The score also keeps tempo, beat type and divisions, which durationToMs
 * uses to turn division counts into milliseconds.
 */
package com.pelnonor.tanchang.model.lesson;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MusicXMLModel {
    public static class XmlParser extends DefaultHandler {

        public MxmlScore score;
        /**
         * Collects the character data of elements. It is cleared at every element end, so the text
         * read at an end tag is only what came after the previous end tag, with whitespace
         * trimmed.
         */
        private StringBuilder mBuilder;
        /**
         * Time cursor in divisions units. Each non-chord note and forward advances it, and backup
         * moves it back.
         */
        private int mCurrentTime;
        /**
         * Takes staff 1 notes, and mCurrentMeasure2 takes staff 2 notes with the same measure
         * number. Both are created together and both are added when the measure ends, so measures1
         * and measures2 stay the same length and index-aligned even when a staff has no notes.
         */
        private MxmlMeasure mCurrentMeasure1;
        private MxmlMeasure mCurrentMeasure2;
        private MxmlNote mCurrentNote;
        /**
         * Holds the note before the current one and is set when a new note starts; a chord note
         * copies its start from it.
         */
        private MxmlNote mLastNote;
        /**
         * True between the start and end of a backup or forward element, so a duration inside that
         * element moves the cursor instead of setting a note's length.
         */
        private boolean mIsBackup;
        private boolean mIsForward;

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();

            // Each parse starts a new score with the cursor at zero. The tempo, beat type and
            // divisions defaults of MxmlScore stand until the document sets them.
            this.score = new MxmlScore();
            this.mBuilder = new StringBuilder();
            this.mCurrentTime = 0;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            if (localName.equals("measure")) {
                this.mCurrentMeasure1 = new MxmlMeasure();
                // The number attribute must be present and hold an integer, or parseInt throws and
                // the parse stops.
                this.mCurrentMeasure1.number = Integer.parseInt(attributes.getValue("number"));
                this.mCurrentMeasure2 = new MxmlMeasure();
                this.mCurrentMeasure2.number = this.mCurrentMeasure1.number;
            } else if (localName.equals("note")) {
                this.mLastNote = this.mCurrentNote;
                this.mCurrentNote = new MxmlNote();
            } else if (localName.equals("pitch")) {
                this.mCurrentNote.pitch = new MxmlPitch();
            } else if (localName.equals("sound")) {
                // The last tempo seen applies to the whole score. A sound without one, for example
                // only dynamics, leaves it; a decimal tempo is rounded.
                String tempo = attributes.getValue("tempo");
                if (tempo != null) {
                    this.score.tempo = Math.round(Float.parseFloat(tempo));
                }
            } else if (localName.equals("backup")) {
                this.mIsBackup = true;
            } else if (localName.equals("forward")) {
                this.mIsForward = true;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            String value = this.mBuilder.toString().trim();
            if (localName.equals("movement-title")) {
                this.score.title = value;
            } else if (localName.equals("backup")) {
                this.mIsBackup = false;
            } else if (localName.equals("forward")) {
                this.mIsForward = false;
            } else if (localName.equals("divisions")) {
                this.score.divisions = Integer.parseInt(value);
            } else if (localName.equals("beat-type")) {
                this.score.beatType = Integer.parseInt(value);
            } else if (localName.equals("duration")) {
                // The cursor is not reset per measure, so starts count from the beginning of the
                // score. Example with divisions 2: two quarter notes of duration 2 start at 0 and
                // 2 and leave the cursor at 4; a backup of 4 returns it to 0, so a second voice
                // starts there again.
                int durationValue = Integer.parseInt(value);
                if (this.mIsBackup) {
                    this.mCurrentTime -= durationValue;
                } else if (this.mIsForward) {
                    // Inside forward it only moves the cursor on, past a gap in this voice.
                    this.mCurrentTime += durationValue;
                } else {
                    this.mCurrentNote.duration = durationValue;
                    // The chord element must end before duration within a note, which is the order
                    // MusicXML uses. A chord note takes the previous note's start and leaves the
                    // cursor alone, so all notes of a chord share one start.
                    if (this.mCurrentNote.isChord == false) {
                        this.mCurrentNote.start = this.mCurrentTime;
                        this.mCurrentTime += durationValue;
                    } else {
                        this.mCurrentNote.start = this.mLastNote.start;
                    }
                }
            } else if (localName.equals("measure")) {
                this.score.measures1.add(this.mCurrentMeasure1);
                this.score.measures2.add(this.mCurrentMeasure2);
            } else if (localName.equals("note")) {
                // Notes without a staff element keep staff 0 and, like any staff other than 1 or
                // 2, are dropped.
                if (this.mCurrentNote.staff == 1) {
                    this.mCurrentMeasure1.notes.add(this.mCurrentNote);
                } else if (this.mCurrentNote.staff == 2) {
                    this.mCurrentMeasure2.notes.add(this.mCurrentNote);
                }
            } else if (localName.equals("step")) {
                this.mCurrentNote.pitch.step = value;
            } else if (localName.equals("octave")) {
                this.mCurrentNote.pitch.octave = Integer.parseInt(value);
            } else if (localName.equals("text")) {
                this.mCurrentNote.lyricText = value;
            } else if (localName.equals("voice")) {
                this.mCurrentNote.voice = Integer.parseInt(value);
            } else if (localName.equals("staff")) {
                // Guards against a staff element seen before any note has started.
                if (this.mCurrentNote != null) {
                    this.mCurrentNote.staff = Integer.parseInt(value);
                }
            } else if (localName.equals("rest")) {
                this.mCurrentNote.isRest = true;
            } else if (localName.equals("chord")) {
                this.mCurrentNote.isChord = true;
            }
            mBuilder.setLength(0);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            this.mBuilder.append(ch, start, length);
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
            // The cursor's final position, in divisions, is stored as the score length.
            this.score.totalDuration = this.mCurrentTime;
            // Logs how many milliseconds one division lasts, for example 1000 with the defaults
            // tempo 60 and divisions 1.
            Log.d("MusicXMLModel", "durationToMs: " + this.score.durationToMs(1) + " totalDuration " + this.score.totalDuration);
        }
    }

    public static class MxmlScore {
        public String title;
        public int totalDuration;

        public List<MxmlMeasure> measures1 = new ArrayList<>();
        public List<MxmlMeasure> measures2 = new ArrayList<>();

        /**
         * These defaults are used when the document gives no tempo, beat-type or divisions.
         */
        public int tempo = 60;
        public int beatType = 4;
        public int divisions = 1;

        /**
         * Divides a minute by the tempo, scales that by 4 / beatType, then by duration over
         * divisions, and truncates to an int. Example: tempo 120, beatType 4, divisions 480 and
         * duration 480 give 500 ms; with beatType 8 the same duration gives 250 ms.
         */
        public int durationToMs(int duration) {
            float quarterNote = 60000.0f / this.tempo;
            return (int)(duration * quarterNote * (4.0f / this.beatType) / this.divisions);
        }
    }

    public static class MxmlMeasure {
        public int number;
        public List<MxmlNote> notes = new ArrayList<>();
    }

    public static class MxmlNote {
        public int duration = 0;
        public int voice = 0;
        public int staff = 0;
        public boolean isRest = false;
        public boolean isChord = false;
        public String lyricText;
        public MxmlPitch pitch;
        /**
         * start and duration are both in divisions, and start is counted from the beginning of the
         * score.
         */
        public int start = 0;

        /**
         * Returns 0 for a note without a pitch element, such as a rest.
         */
        public int getPitch() {
            if (this.pitch != null) {
                return this.pitch.getPitch();
            }
            return 0;
        }
    }

    public static class MxmlPitch {
        public String step;
        public int octave;

        /**
         * Maps the step letter to semitones above C and adds 12 per octave counted from octave -1,
         * which matches MIDI note numbers: C4 gives 5*12+0 = 60 and A4 gives 5*12+9 = 69. Only
         * step and octave are used, and a step other than A to G counts as C.
         */
        public int getPitch() {
            int semitone = 0;
            if (this.step.equals("C")) {
                semitone = 0;
            } else if (this.step.equals("D")) {
                semitone = 2;
            } else if (this.step.equals("E")) {
                semitone = 4;
            } else if (this.step.equals("F")) {
                semitone = 5;
            } else if (this.step.equals("G")) {
                semitone = 7;
            } else if (this.step.equals("A")) {
                semitone = 9;
            } else if (this.step.equals("B")) {
                semitone = 11;
            }
            return (this.octave + 1) * 12 + semitone;
        }
    }
}
