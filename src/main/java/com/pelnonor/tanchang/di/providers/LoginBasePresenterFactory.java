package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps LoginModule.provideBasePresenter; a null from the module surfaces as NullPointerException
 * instead of reaching callers.
 */
public final class LoginBasePresenterFactory implements Factory<PageState> {
  public static PageState provideBasePresenter() {
    PageState pageState = LoginModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = LoginModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
