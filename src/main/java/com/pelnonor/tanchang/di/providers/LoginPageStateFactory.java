package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps LoginModule.providePageState; a null from the module surfaces as NullPointerException
 * instead of reaching callers.
 */
public final class LoginPageStateFactory implements Factory<PageState> {
  public static PageState providePageState() {
    PageState pageState = LoginModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = LoginModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
