/*
 * Connects a score row holder to its views. The constructor finds the row container, the name view
 * and the artist view in the inflated source and stores them in the holder's fields. unbind clears
 * them again.
 */
package com.pelnonor.tanchang.ui.lesson.score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.demo.R;

public class ScoreListViewHolder_ViewBinding implements Unbinder {
  private ScoreListViewHolder target;

  public ScoreListViewHolder_ViewBinding(ScoreListViewHolder target, View source) {
    this.target = target;

    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
    target.tvScoreArtist = Utils.findRequiredViewAsType(source, R.id.tv_score_artist, "field 'tvScoreArtist'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreListViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScore = null;
    target.tvScoreName = null;
    target.tvScoreArtist = null;
  }
}
