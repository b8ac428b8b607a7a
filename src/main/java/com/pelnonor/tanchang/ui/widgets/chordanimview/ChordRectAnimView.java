/*
 * Fills a row with as many bar columns as fit the screen width. For each new chord, it restarts
 * every column with a random lit height and the chord's label image.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.AppUtils;
import com.pelnonor.tanchang.utils.ChordUtils;

public class ChordRectAnimView extends LinearLayout {

    private Context context;
    private int itemWidth;

    public ChordRectAnimView(Context context) {
        this(context, null);
    }

    public ChordRectAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChordRectAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        itemWidth = getResources().getDimensionPixelSize(R.dimen.chord_rect_item_size);

        addItems();
    }

    private void addItems() {
        // Integer division drops the remainder: a 1080 px screen and 100 px items give 10 columns,
        // with 80 px left over.
        int item_count = AppUtils.getScreenWidth(context) / itemWidth;
        for (int i = 0; i < item_count; i++) {
            ChordRectItemView chordRectItemView = new ChordRectItemView(context);
            addView(chordRectItemView);
        }
    }

    public void updateChord(String chordName) {
        int chordLabelRes = ChordUtils.getChordLabelRes(chordName);
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being one that addItems added.
            ChordRectItemView childAt = (ChordRectItemView)getChildAt(i);
            if (childAt != null) {
                // each column lights a random number of cells (1..5)
                childAt.startChord((int)(1+Math.random()*5), chordLabelRes);
            }
        }
    }
}
