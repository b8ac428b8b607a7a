/*
 * Dagger factory for the score list adapter; each call goes to ScoreModule again and checks the
 * result before returning it.
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.ui.lesson.score.ScoreListAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps ScoreModule.provideScoreListAdapter and turns a null adapter into a NullPointerException.
 */
public final class ScoreListAdapterFactory implements Factory<ScoreListAdapter> {
  public static ScoreListAdapter provideScoreListAdapter() {
    ScoreListAdapter adapter = ScoreModule.provideScoreListAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public ScoreListAdapter get() {
    // Same body as the static method, kept separate; edits to the null check must be made in both
    // places.
    ScoreListAdapter adapter = ScoreModule.provideScoreListAdapter();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
