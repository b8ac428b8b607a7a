/*
 * Shows the current chord's title image three times and makes each copy pulse vertically at its
 * own random depth. The constructor inflates the layout, and ButterKnife fills the three image
 * fields. updateChord swaps the images and, if the pulse is not already running, starts three
 * endless scale animators, which stopAnim cancels.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.ChordUtils;

public class ChordBottomAnimView extends LinearLayout {

    ImageView ivAnim1;
    ImageView ivAnim2;
    ImageView ivAnim3;
    private Context context;
    private ObjectAnimator anim1Animator;
    private ObjectAnimator anim2Animator;
    private ObjectAnimator anim3Animator;

    public ChordBottomAnimView(Context context) {
        this(context, null);
    }

    public ChordBottomAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChordBottomAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_chord_bottom_anim, this);

        ButterKnife.bind(this);
    }

    public void updateChord(String chordName) {
        int chordTitleRes = ChordUtils.getChordTitleRes(chordName);
        ivAnim1.setImageResource(chordTitleRes);
        ivAnim2.setImageResource(chordTitleRes);
        ivAnim3.setImageResource(chordTitleRes);

        // Only the first animator is checked. Once it is running, later calls just swap the images
        // and keep the existing random pulse depths.
        if (anim1Animator != null && anim1Animator.isRunning()) {
            return;
        }

        // The middle key value lies in [0.5, 1.5) and is drawn once per animator. If Math.random()
        // returns 0.3, the image shrinks to 0.8 of its height and returns to full height in each
        // 1000 ms cycle.
        anim1Animator = ObjectAnimator.ofFloat(ivAnim1, "scaleY", 1.0f, (float) (0.5+Math.random()),1.0f);
        anim1Animator.setDuration(1000);
        anim1Animator.setRepeatCount(ValueAnimator.INFINITE);
        anim1Animator.setRepeatMode(ValueAnimator.RESTART);
        anim1Animator.start();

        anim2Animator = ObjectAnimator.ofFloat(ivAnim2, "scaleY", 1.0f, (float) (0.5+Math.random()),1.0f);
        anim2Animator.setDuration(1000);
        anim2Animator.setRepeatCount(ValueAnimator.INFINITE);
        anim2Animator.setRepeatMode(ValueAnimator.RESTART);
        anim2Animator.start();

        anim3Animator = ObjectAnimator.ofFloat(ivAnim3, "scaleY", 1.0f, (float) (0.5+Math.random()),1.0f);
        anim3Animator.setDuration(1000);
        anim3Animator.setRepeatCount(ValueAnimator.INFINITE);
        anim3Animator.setRepeatMode(ValueAnimator.RESTART);
        anim3Animator.start();
    }

    /**
     * Cancelling leaves the animators in place, so the next updateChord sees them stopped and
     * builds new ones with fresh random depths.
     */
    public void stopAnim() {
        if (anim1Animator != null && anim1Animator.isRunning()) {
            anim1Animator.cancel();
        }

        if (anim2Animator != null && anim2Animator.isRunning()) {
            anim2Animator.cancel();
        }

        if (anim3Animator != null && anim3Animator.isRunning()) {
            anim3Animator.cancel();
        }
    }
}
