package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.ui.lesson.score.ScoreListAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps ScoreModule.provideScoreFragment and turns a null adapter into a NullPointerException.
 */
public final class ScoreFragmentFactory implements Factory<ScoreListAdapter> {
  static {
    new ScoreFragmentFactory();
  }

  public static ScoreListAdapter provideScoreFragment() {
    ScoreListAdapter adapter = ScoreModule.provideScoreFragment();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public ScoreListAdapter get() {
    ScoreListAdapter adapter = ScoreModule.provideScoreFragment();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
