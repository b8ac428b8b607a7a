package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps ScoreModule.provideBasePresenter, failing with NullPointerException rather than returning
 * null.
 */
public final class ScoreBasePresenterFactory implements Factory<PageState> {
  static {
    new ScoreBasePresenterFactory();
  }

  public static PageState provideBasePresenter() {
    PageState pageState = ScoreModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = ScoreModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
