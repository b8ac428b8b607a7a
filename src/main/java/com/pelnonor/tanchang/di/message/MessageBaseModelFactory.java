/*
 * Dagger factory that yields the message screen's PageState; get() just forwards to the static
 * method.
 */
package com.pelnonor.tanchang.di.message;

import com.pelnonor.tanchang.mvp.PageState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps MessageModule.provideBaseModel, failing with NullPointerException rather than returning
 * null.
 */
public final class MessageBaseModelFactory implements Factory<PageState> {
  public static PageState proxyProvideBaseModel() {
    PageState pageState = MessageModule.provideBaseModel();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    // MessageModule creates a new PageState each time, so results are never shared between
    // callers.
    return proxyProvideBaseModel();
  }
}
