/*
 * Dagger factory that yields a PageState from AccountModule, either by static call or through
 * get().
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps AccountModule.providePageState, rejecting a null result with NullPointerException.
 */
public final class PageStateFactory implements Factory<PageState> {
  public static PageState providePageState() {
    // Whether callers share state depends on what AccountModule returns; this factory adds only
    // the null check.
    PageState pageState = AccountModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = AccountModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
