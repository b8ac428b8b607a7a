package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps PaymentModule.provideBasePresenter, failing with NullPointerException on a null result.
 */
public final class PaymentBasePresenterFactory implements Factory<PageState> {
  public static PageState provideBasePresenter() {
    PageState pageState = PaymentModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    PageState pageState = PaymentModule.provideBasePresenter();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
