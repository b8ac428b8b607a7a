/*
 * The constructor builds one text row per label; showResult rewrites each row as its label, a
 * space and five stars, filled or empty.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnonor.tanchang.R;

/**
 * The stars of a graded lesson step: one row each for the notes hit, the pitch score and the
 * rhythm score, each rated 1 to 5.
 */
public class LessonScoreResultView extends LinearLayout {

    private static final int MAX_STARS = 5;
    /**
     * The order here fixes both the order of showResult's arguments and the row each one lands in.
     */
    private static final int[] LABELS = new int[]{R.string.lesson_result_accuracy,
            R.string.lesson_result_pitch, R.string.lesson_result_rhythm};

    private TextView[] rows = new TextView[LABELS.length];

    public LessonScoreResultView(Context context) {
        this(context, null);
    }

    public LessonScoreResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new TextView(context);
            rows[i].setTextColor(getResources().getColor(R.color.yellow));
            // Size 20 in scale-independent pixels, the default unit of setTextSize.
            rows[i].setTextSize(20);
            addView(rows[i]);
        }
    }

    public void showResult(int accuracyStars, int pitchStars, int rhythmStars) {
        int[] stars = new int[]{accuracyStars, pitchStars, rhythmStars};
        for (int i = 0; i < rows.length; i++) {
            StringBuilder text = new StringBuilder(getResources().getString(LABELS[i])).append(' ');
            for (int star = 0; star < MAX_STARS; star++) {
                // Filled for the first stars[i] places, so 3 gives ★★★☆☆; 0 or below gives all
                // empty, 5 or more all filled.
                text.append(star < stars[i] ? '★' : '☆');
            }
            rows[i].setText(text);
        }
    }
}
