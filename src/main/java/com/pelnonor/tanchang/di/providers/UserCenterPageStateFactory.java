/*
 * Dagger factory for the user center's PageState, one possible source for the PageState that
 * SearchPresenterFactory expects.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps UserCenterModule.providePageState; a null from the module surfaces as NullPointerException
 * instead of reaching callers.
 */
public final class UserCenterPageStateFactory implements Factory<PageState> {
  public static PageState providePageState() {
    PageState pageState = UserCenterModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    // Repeats the static method; since UserCenterModule builds a new PageState each time, every
    // call returns a separate object.
    PageState pageState = UserCenterModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
