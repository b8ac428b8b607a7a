/*
 * Scrolls two strips of chord icons across the screen in an endless horizontal loop. updateChord
 * sets the front and bottom images of both strips from the chord's icon pair. Unless the loop is
 * already running, it then starts two linear translation animators, which stopAnim cancels.
 */
package com.pelnonor.tanchang.ui.widgets.chordanimview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.AppUtils;
import com.pelnonor.tanchang.utils.ChordUtils;

public class ChordLineAnimView extends FrameLayout {

    FrameLayout anim1;
    FrameLayout anim2;
    /**
     * Each array has two entries, filled by the binding. updateChord gives every front image icon
     * 0 of the pair and every bottom image icon 1.
     */
    ImageView[] ivFront;
    ImageView[] ivBottom;
    private Context context;
    private ObjectAnimator anim1Animator;
    private ObjectAnimator anim2Animator;

    public ChordLineAnimView(Context context) {
        this(context, null);
    }

    public ChordLineAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChordLineAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        inflate(context, R.layout.view_chord_line_anim, this);

        ButterKnife.bind(this);
    }

    public void updateChord(String chordName) {
        int[] chordIconPair = ChordUtils.getChordIconPair(chordName);
        for (int i = 0; i < ivFront.length; i++) {
            ivFront[i].setImageResource(chordIconPair[0]);
            ivBottom[i].setImageResource(chordIconPair[1]);
        }

        if (anim1Animator != null && anim1Animator.isRunning()) return;

        // Both strips move the same distance over the same 2000 ms, so the second enters from the
        // right exactly as the first leaves on the left. On a 1080 px screen, at 1000 ms the first
        // sits at -540 and the second at 540, and both jump back together on restart.
        float screenWidth = AppUtils.getScreenWidth(context);
        anim1Animator = ObjectAnimator.ofFloat(anim1, "translationX", 0.0f, -screenWidth);
        anim1Animator.setDuration(2000);
        anim1Animator.setRepeatMode(ValueAnimator.RESTART);
        anim1Animator.setRepeatCount(ValueAnimator.INFINITE);
        anim1Animator.setInterpolator(new LinearInterpolator());
        anim1Animator.start();

        anim2Animator = ObjectAnimator.ofFloat(anim2, "translationX", screenWidth, 0.0f);
        anim2Animator.setDuration(2000);
        anim2Animator.setRepeatMode(ValueAnimator.RESTART);
        anim2Animator.setRepeatCount(ValueAnimator.INFINITE);
        anim2Animator.setInterpolator(new LinearInterpolator());
        anim2Animator.start();
    }

    public void stopAnim() {
        if (anim1Animator != null) {
            anim1Animator.cancel();
        }

        if (anim2Animator != null) {
            anim2Animator.cancel();
        }
    }
}
