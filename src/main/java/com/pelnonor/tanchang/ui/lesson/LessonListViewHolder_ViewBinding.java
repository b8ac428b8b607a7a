/*
 * Looks up the row's five views by id and assigns them to the holder's package-private fields;
 * findRequiredViewAsType throws with a message naming the field when a view is missing or of the
 * wrong type.
 */
package com.pelnonor.tanchang.ui.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnonor.tanchang.R;

public class LessonListViewHolder_ViewBinding implements Unbinder {
  private LessonListViewHolder target;

  public LessonListViewHolder_ViewBinding(LessonListViewHolder target, View source) {
    this.target = target;

    target.ivLesson = Utils.findRequiredViewAsType(source, R.id.iv_lesson, "field 'ivLesson'", ImageView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvScorename = Utils.findRequiredViewAsType(source, R.id.tv_scorename, "field 'tvScorename'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvLearn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tvLearn'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonListViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivLesson = null;
    target.tvLessonName = null;
    target.tvScorename = null;
    target.tvPlay = null;
    target.tvLearn = null;
  }
}
