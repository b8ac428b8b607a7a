/*
 * Connects the lesson fragment to its layout. The constructor looks up each required view by id
 * and assigns it to the matching fragment field, failing if a view is missing or has the wrong
 * type. It also routes clicks on the back view to clickBack. unbind nulls those fields and removes
 * the click listener, so the fragment's delayed callbacks must check their views for null.
 */
package com.pelnonor.tanchang.ui.lesson.play;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.ui.widgets.LessonLyricsView;
import com.pelnonor.tanchang.ui.widgets.LessonScoreResultView;
import com.pelnonor.tanchang.ui.widgets.virtualkeyboard.VirtualKeyboard;

public class LessonStudyFragment_ViewBinding implements Unbinder {
  private LessonStudyFragment target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View backView;

  public LessonStudyFragment_ViewBinding(final LessonStudyFragment target, View source) {
    this.target = target;

    View view;
    target.mLessonNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'mLessonNameTextView'", TextView.class);
    target.mVirtualKeyboard = Utils.findRequiredViewAsType(source, R.id.virtualKeyboard, "field 'mVirtualKeyboard'", VirtualKeyboard.class);
    target.mLessonLyricsView = Utils.findRequiredViewAsType(source, R.id.lessonLyricsView, "field 'mLessonLyricsView'", LessonLyricsView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitleTextView'", TextView.class);
    target.mScoreResultView = Utils.findRequiredViewAsType(source, R.id.scoreResult, "field 'mScoreResultView'", LessonScoreResultView.class);
    target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mCountDownTextView'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    // The debouncing listener drops repeated rapid clicks, so clickBack runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LessonStudyFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLessonNameTextView = null;
    target.mVirtualKeyboard = null;
    target.mLessonLyricsView = null;
    target.mSubtitleTextView = null;
    target.mScoreResultView = null;
    target.mCountDownTextView = null;
    target.tvConnect = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
