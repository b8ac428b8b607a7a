/*
 * Dagger factory that yields the score screen's PageState from ScoreModule, through a static
 * method or get().
 */
package com.pelnonor.tanchang.di.lesson;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps ScoreModule.providePageState, failing with NullPointerException rather than returning
 * null.
 */
public final class ScorePageStateFactory implements Factory<PageState> {
  /**
   * Stateless static entry; it calls ScoreModule each time and caches nothing.
   */
  public static PageState providePageState() {
    PageState pageState = ScoreModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = ScoreModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
