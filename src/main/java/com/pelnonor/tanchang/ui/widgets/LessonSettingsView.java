/*
 * A sliding lesson control panel. It inflates its layout into itself, binds the child views, and
 * starts collapsed with the packup button hidden and the open button shown. Taps on the bound
 * buttons all arrive at onViewClicked. It slides the panel, flips the play and example toggles,
 * steps the transposition within -6..6, and reports each action to the single
 * OnSettingClickListener. Callers push state back in through setTransposition, setKey,
 * setLessonScreen and the setXButton methods, which update the display without calling the
 * listener.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.utils.ChordUtils;

public class LessonSettingsView extends LinearLayout {

    /**
     * Filled in by LessonSettingsView_ViewBinding during ButterKnife.bind, and set back to null by
     * its unbind.
     */
    ImageView ivOpen;
    ImageView ivPackup;
    ImageView ivLessonPlay;
    ImageView ivLessonRestart;
    ImageView ivLessonExample;
    TextView tvTransposition;
    ImageView ivTranspositionMinus;
    ImageView ivTranspositionAdd;
    ImageView ivLessonScreen;
    TextView tvLessonScreen;
    TextView tvTranspositionNums;

    /**
     * The click handler keeps this within -6..6, but setTransposition stores whatever value it is
     * given.
     */
    private int transpositionSteps = 0;
    /**
     * Moves one for one with transpositionSteps on clicks and is not clamped here;
     * ChordUtils.getNoteName turns it into the key label.
     */
    private int keyIndex = 0;

    /**
     * May be null; until it is set, onViewClicked ignores every tap.
     */
    private OnSettingClickListener settingListener;


    public LessonSettingsView(Context context) {
        this(context, null);
    }

    public LessonSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initViews runs once whichever constructor is
     * used.
     */
    public LessonSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout children must be attached to this view before bind can find them by id.
        inflate(context, R.layout.view_lesson_settings, this);
        ButterKnife.bind(this);
        // A 5 ms slide to the packup offset starts the panel collapsed almost at once;
        // animateSlide(true) later slides to the same offset.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                getResources().getDimensionPixelSize(R.dimen.lesson_settings_packup_offset));
        animator.setDuration(5);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE set when a later
        // packup ends.
        ivPackup.setVisibility(View.INVISIBLE);
        ivOpen.setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Sets the step count and key together and refreshes both labels; the listener is not told.
     */
    public void setTransposition(int transposition, int key) {
        transpositionSteps = transposition;
        keyIndex = key;
        tvTranspositionNums.setText(String.valueOf(transpositionSteps));
        tvTransposition.setText(ChordUtils.getNoteName(keyIndex));
    }

    /**
     * Changes only the key and keeps the step count, so the two no longer move as the paired
     * values that clicks keep.
     */
    public void setKey(int dstKey) {
        keyIndex = dstKey;
        tvTransposition.setText(ChordUtils.getNoteName(keyIndex));
        tvTranspositionNums.setText(String.valueOf(transpositionSteps));
    }

    public void onViewClicked(View view) {
        // With no listener the whole method returns, so even the open and packup slides do
        // nothing.
        if (settingListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_open: {
                animateSlide(false);
                if (settingListener != null) {
                    settingListener.onSettingsOpened();
                }
            }
            break;
            case R.id.iv_packup: {
                animateSlide(true);
            }
            break;
            case R.id.iv_lesson_play: {
                // Selected means playing: a selected button asks to pause and an unselected one to
                // play, then the state flips. For example, unselected calls onClickPlay and
                // becomes selected.
                if (ivLessonPlay.isSelected()) {
                    settingListener.onPlayPaused();
                } else {
                    settingListener.onClickPlay();
                }
                ivLessonPlay.setSelected(!ivLessonPlay.isSelected());
            }
            break;
            case R.id.iv_lesson_restart: {
                settingListener.onRestart();
            }
            break;
            case R.id.iv_lesson_example: {
                // The same toggle rule as play: a selected button reports hidden, an unselected
                // one reports shown, then it flips.
                if (ivLessonExample.isSelected()) {
                    settingListener.onExampleHidden();
                } else {
                    settingListener.onExampleShown();
                }
                ivLessonExample.setSelected(!ivLessonExample.isSelected());
            }
            break;
            case R.id.iv_transposition_minus: {
                // At -6 another minus returns at once, leaving keyIndex and both labels unchanged;
                // at -5 it goes to -6 and keyIndex drops by one.
                if (transpositionSteps <= -6) return;
                transpositionSteps--;
                keyIndex--;
                updateTransposition();
            }
            break;
            case R.id.iv_transposition_add: {
                // At 6 another add is ignored; at 5 it goes to 6 and keyIndex rises by one.
                if (transpositionSteps >= 6) return;
                transpositionSteps++;
                keyIndex++;
                updateTransposition();
            }
            break;
            case R.id.iv_lesson_screen: {
                settingListener.onScreenToggled();
            }
            break;
        }
    }

    /**
     * True shows the portrait text and icon, false the landscape ones; onScreenToggled is not
     * called.
     */
    public void setLessonScreen(boolean fullScreen) {
        tvLessonScreen.setText(fullScreen ? R.string.lesson_switch_portrait : R.string.lesson_switch_landscape);
        ivLessonScreen.setImageResource(fullScreen ? R.drawable.ic_lesson_switch_portrait
                : R.drawable.ic_lesson_switch_landspace);
    }

    /**
     * Only reached from onViewClicked after its null check, so settingListener is set. The step
     * label updates before the listener gets the new key, and the note label after.
     */
    private void updateTransposition() {
        tvTranspositionNums.setText(String.valueOf(transpositionSteps));
        settingListener.onTranspositionChanged(keyIndex);
        tvTransposition.setText(ChordUtils.getNoteName(keyIndex));
    }

    /**
     * True slides to the packup offset and false back to 0, over 500 ms. Both buttons show during
     * the slide. When it ends, ivPackup is GONE after a packup and visible after an open, and
     * ivOpen stays visible.
     */
    private void animateSlide(final boolean packup) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                packup ? getResources().getDimensionPixelSize(R.dimen.lesson_settings_packup_offset) : 0);
        animator.setDuration(500);

        ivPackup.setVisibility(View.VISIBLE);
        ivOpen.setVisibility(View.VISIBLE);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivPackup.setVisibility(packup ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sets the toggle without a callback, so the next tap picks its branch from this value.
     */
    public void setExampleButton(boolean selected) {
        ivLessonExample.setSelected(selected);
    }


    public void setPlayButton(boolean selected) {
        ivLessonPlay.setSelected(selected);
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        this.settingListener = listener;
    }

    /**
     * onTranspositionChanged receives the new keyIndex, not the step count.
     */
    public interface OnSettingClickListener {
        void onSettingsOpened();

        void onClickPlay();

        void onPlayPaused();

        void onRestart();

        void onExampleShown();

        void onExampleHidden();

        void onTranspositionChanged(int dstKey);

        void onScreenToggled();
    }

}
