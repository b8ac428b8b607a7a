package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps PaymentModule.providePageState, failing with NullPointerException on a null result.
 */
public final class PaymentPageStateFactory implements Factory<PageState> {
  public static PageState providePageState() {
    PageState pageState = PaymentModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = PaymentModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
