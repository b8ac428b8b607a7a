/*
 * A single column of five square cells that plays a short bar animation: the lowest litCount cells
 * appear one by one, then all cells disappear one by one. startChord resets the column, restyles
 * the cells and posts the first message. The nested handler carries the sequence forward through
 * remainingCount and blinkIndex, posting itself further steps on a delay.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnonor.tanchang.R;

import java.lang.ref.WeakReference;

public class ChordRectItemView extends LinearLayout {

    /**
     * Created with the view on the constructing thread, so its messages run on that thread's
     * looper.
     */
    private ChordHandler handler = new ChordHandler(this);
    /**
     * Counts down from 5 as the reveal phase walks cell indices 4 to 0.
     */
    private int remainingCount = 5;
    /**
     * Index of the next cell to hide in the hide phase, running from 0 up to 5.
     */
    private int blinkIndex = 0;
    private int litCount;
    private Context context;

    public ChordRectItemView(Context context) {
        this(context, null);
    }

    public ChordRectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChordRectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.chord_rect_item_size), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(lp);
        // Bottom gravity aligns the columns to the parent's bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        setLayoutParams(layoutParams);

        initItems();
    }

    private void initItems() {
        for (int i = 0; i < 5; i++) {
            addItemView();
        }
    }

    private void addItemView() {
        ImageView view = new ImageView(context);
        int size = getResources().getDimensionPixelSize(R.dimen.chord_rect_item_size);
        LinearLayout.LayoutParams lp = new LayoutParams(size, size, 1);
        view.setLayoutParams(lp);
        view.setImageResource(R.drawable.ic_lesson_anim_chord_rect_1);
        view.setVisibility(View.INVISIBLE);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setPadding(2, 2, 2, 2);
        addView(view);
    }

    public void startChord(int litCount, int chordRes) {
        // Resetting first hides every cell and drops pending messages, so a new chord cuts off any
        // sequence still running.
        resetState();
        this.litCount = litCount;
        setItemImages(chordRes);
        handler.sendMessage(Message.obtain(handler, 1, litCount, 0));
    }

    public void setItemImages(int chordRes) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView childAt = (ImageView)getChildAt(i);
            if (childAt != null) {
                childAt.setImageResource(chordRes);
                // Alpha is drawn from [0.3, 1.3) for each cell.
                childAt.setAlpha((float) (0.3+Math.random()));
            }
        }
    }

    private void resetState() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView childAt = (ImageView)getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(INVISIBLE);
            }
        }

        remainingCount = 5;
        blinkIndex = 0;
        handler.removeCallbacksAndMessages(null);
    }

    // what 1 reveals the lit cells bottom-up, what 0 then hides the cells top-down
    private static class ChordHandler extends Handler {

        /**
         * A weak reference lets the view be collected while messages are still queued; such
         * messages are then ignored.
         */
        private WeakReference<ChordRectItemView> viewRef;

        public ChordHandler(ChordRectItemView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ChordRectItemView view = viewRef.get();
            if (view == null) return;

            switch (msg.what) {
                case 0:
                    // The message sent after index 4 finds blinkIndex at 5 and ends the chain.
                    if (view.blinkIndex >= 0 && view.blinkIndex <= 4) {
                        view.getChildAt(view.blinkIndex).setVisibility(INVISIBLE);
                        view.handler.sendMessageDelayed(Message
                                .obtain(view.handler, 0, view.litCount, 0), 200);
                        view.blinkIndex ++;
                    }
                    break;

                case 1:
                    view.remainingCount--;
                    if (view.remainingCount >= 0 && view.remainingCount <= 5) {
                        // With litCount 2, indices 4 and 3 pass because both are at least 3, so
                        // they become visible, while 2, 1 and 0 stay hidden.
                        if (view.remainingCount >= 5 - msg.arg1) {
                            view.getChildAt(view.remainingCount).setVisibility(VISIBLE);
                        } else {
                            view.getChildAt(view.remainingCount).setVisibility(INVISIBLE);
                        }

                        // Reveal steps are 80 ms apart, so index 0 is reached at 320 ms. The hide
                        // phase starts 200 ms later and hides a cell every 200 ms, the last at
                        // 1320 ms.
                        if (view.remainingCount == 0) {
                            view.handler.sendMessageDelayed(Message
                                    .obtain(view.handler, 0, view.litCount, 0), 200);
                        } else {
                            view.handler.sendMessageDelayed(Message
                                    .obtain(view.handler, 1, view.litCount, 0), 80);
                        }
                    }
                    break;
            }
        }
    }
}
