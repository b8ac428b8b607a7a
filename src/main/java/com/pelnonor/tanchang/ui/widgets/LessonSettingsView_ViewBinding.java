/*
 * Connects LessonSettingsView to the views of its inflated layout. The constructor looks up each
 * of the eleven view fields by id and checks its type. For the eight buttons it also installs a
 * click listener that forwards the tapped view to onViewClicked. Those eight clickable views are
 * kept in fields here so that unbind can detach their listeners. unbind may run only once: it
 * nulls the panel's view fields and this object's own references.
 */
package com.pelnonor.tanchang.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class LessonSettingsView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind's state check depends on this.
     */
    private LessonSettingsView target;

    /**
     * Each is held only so unbind can remove the listener set on it.
     */
    private View openView;
    private View packupView;
    private View playView;
    private View restartView;
    private View exampleView;
    private View minusView;
    private View addView;
    private View screenView;

    /**
     * Every lookup is required. findRequiredView fails with the quoted description if the id is
     * missing from source, and castView fails if the view is not an ImageView.
     */
    public LessonSettingsView_ViewBinding(LessonSettingsView target, View source) {
        this.target = target;
        View openViewTemp = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
        target.ivOpen = Utils.castView(openViewTemp, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        openView = openViewTemp;
        // ButterKnife's debouncing listener suppresses rapid repeat taps. doClick passes on the
        // tapped view so onViewClicked can branch on its id.
        openViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View packupViewTemp = Utils.findRequiredView(source, R.id.iv_packup, "field 'ivPackup' and method 'onViewClicked'");
        target.ivPackup = Utils.castView(packupViewTemp, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
        packupView = packupViewTemp;
        packupViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View playViewTemp = Utils.findRequiredView(source, R.id.iv_lesson_play, "field 'ivLessonPlay' and method 'onViewClicked'");
        target.ivLessonPlay = Utils.castView(playViewTemp, R.id.iv_lesson_play, "field 'ivLessonPlay'", ImageView.class);
        playView = playViewTemp;
        playViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View restartViewTemp = Utils.findRequiredView(source, R.id.iv_lesson_restart, "field 'ivLessonRestart' and method 'onViewClicked'");
        target.ivLessonRestart = Utils.castView(restartViewTemp, R.id.iv_lesson_restart, "field 'ivLessonRestart'", ImageView.class);
        restartView = restartViewTemp;
        restartViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View exampleViewTemp = Utils.findRequiredView(source, R.id.iv_lesson_example, "field 'ivLessonExample' and method 'onViewClicked'");
        target.ivLessonExample = Utils.castView(exampleViewTemp, R.id.iv_lesson_example, "field 'ivLessonExample'", ImageView.class);
        exampleView = exampleViewTemp;
        exampleViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views get a typed lookup and no listener.
        target.tvTransposition = Utils.findRequiredViewAsType(source, R.id.tv_transposition, "field 'tvTransposition'", TextView.class);
        View minusViewTemp = Utils.findRequiredView(source, R.id.iv_transposition_minus, "field 'ivTranspositionMinus' and method 'onViewClicked'");
        target.ivTranspositionMinus = Utils.castView(minusViewTemp, R.id.iv_transposition_minus, "field 'ivTranspositionMinus'", ImageView.class);
        minusView = minusViewTemp;
        minusViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View addViewTemp = Utils.findRequiredView(source, R.id.iv_transposition_add, "field 'ivTranspositionAdd' and method 'onViewClicked'");
        target.ivTranspositionAdd = Utils.castView(addViewTemp, R.id.iv_transposition_add, "field 'ivTranspositionAdd'", ImageView.class);
        addView = addViewTemp;
        addViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The screen toggle is the last clickable view; the two text views after it are
        // display-only.
        View screenViewTemp = Utils.findRequiredView(source, R.id.iv_lesson_screen, "field 'ivLessonScreen' and method 'onViewClicked'");
        target.ivLessonScreen = Utils.castView(screenViewTemp, R.id.iv_lesson_screen, "field 'ivLessonScreen'", ImageView.class);
        screenView = screenViewTemp;
        screenViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLessonScreen = Utils.findRequiredViewAsType(source, R.id.tv_lesson_screen, "field 'tvLessonScreen'", TextView.class);
        target.tvTranspositionNums = Utils.findRequiredViewAsType(source, R.id.tv_transposition_nums, "field 'tvTranspositionNums'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is already null.
     */
    @Override
    public void unbind() {
        LessonSettingsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is read into a local first so that this field can be nulled before the
        // panel's fields are cleared.
        this.target = null;

        // After this the panel's view fields are null, so its methods that touch views must not
        // run after unbind.
        target.ivOpen = null;
        target.ivPackup = null;
        target.ivLessonPlay = null;
        target.ivLessonRestart = null;
        target.ivLessonExample = null;
        target.tvTransposition = null;
        target.ivTranspositionMinus = null;
        target.ivTranspositionAdd = null;
        target.ivLessonScreen = null;
        target.tvLessonScreen = null;
        target.tvTranspositionNums = null;

        // Detaching the listeners stops the old views from forwarding taps to the panel.
        openView.setOnClickListener(null);
        openView = null;
        packupView.setOnClickListener(null);
        packupView = null;
        playView.setOnClickListener(null);
        playView = null;
        restartView.setOnClickListener(null);
        restartView = null;
        exampleView.setOnClickListener(null);
        exampleView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        addView.setOnClickListener(null);
        addView = null;
        screenView.setOnClickListener(null);
        screenView = null;
    }
}
