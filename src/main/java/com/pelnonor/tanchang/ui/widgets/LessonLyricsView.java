/*
 * setData flattens the score into start, length and pitch per note, skipping rests; updateProgress
 * shifts the time origin, and onDraw places each note against a cursor a quarter of the way
 * across.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlMeasure;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlNote;
import com.pelnonor.tanchang.model.lesson.MusicXMLModel.MxmlScore;

import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's score: the notes of the first staff as bars along the time axis, higher
 * pitches higher up, moving left past a fixed cursor as the lesson plays.
 */
public class LessonLyricsView extends View {

    /**
     * At 0.2 px per ms, one second of music spans 200 pixels.
     */
    private static final float PIXELS_PER_MS = 0.2f;

    // start ms, length ms and pitch of each note
    private List<int[]> notes = new ArrayList<>();
    private int lowestPitch;
    private int highestPitch;
    /**
     * volatile because the timer thread writes it while onDraw reads it on the UI thread.
     */
    private volatile long progressMs;

    private Paint notePaint = new Paint();
    private Paint cursorPaint = new Paint();

    public LessonLyricsView(Context context) {
        this(context, null);
    }

    public LessonLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notePaint.setColor(getResources().getColor(R.color.key_hint));
        cursorPaint.setColor(getResources().getColor(R.color.lesson_text));
    }

    public void setData(MxmlScore score) {
        notes.clear();
        // Starting from the extremes lets the first pitched note set both bounds; with no notes
        // they stay 127 and 0, and onDraw draws only the cursor.
        lowestPitch = 127;
        highestPitch = 0;
        for (MxmlMeasure measure : score.measures1) {
            for (MxmlNote note : measure.notes) {
                if (!note.isRest) {
                    int pitch = note.getPitch();
                    notes.add(new int[]{score.durationToMs(note.start), score.durationToMs(note.duration), pitch});
                    lowestPitch = Math.min(lowestPitch, pitch);
                    highestPitch = Math.max(highestPitch, pitch);
                }
            }
        }
        invalidate();
    }

    /**
     * Called from the player's timer thread.
     */
    public void updateProgress(long progressMs) {
        this.progressMs = progressMs;
        postInvalidate();
    }

    public void reset() {
        updateProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cursorX = getWidth() / 4f;
        // One row per pitch, highest to lowest inclusive; pitches 60 to 71 give 12 rows, each a
        // twelfth of the height.
        float rowHeight = getHeight() / (float) (highestPitch - lowestPitch + 1);
        for (int[] note : notes) {
            // A note starting 500 ms after the current progress sits 100 px right of the cursor;
            // earlier notes get negative offsets and slide off to the left.
            float left = cursorX + (note[0] - progressMs) * PIXELS_PER_MS;
            float top = (highestPitch - note[2]) * rowHeight;
            canvas.drawRect(left, top, left + note[1] * PIXELS_PER_MS - 2, top + rowHeight - 2, notePaint);
        }
        canvas.drawRect(cursorX - 1, 0, cursorX + 1, getHeight(), cursorPaint);
    }
}
