/*
 * Dagger factory in the model package that supplies the video screen's PageState from VideoModule.
 */
package com.pelnonor.tanchang.di.model;

import com.pelnonor.tanchang.di.video.VideoModule;
import com.pelnonor.tanchang.mvp.PageState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps VideoModule.provideBaseModel, failing with NullPointerException rather than returning
 * null.
 */
public final class ModelBaseFactory implements Factory<PageState> {
  public static PageState proxyProvideBaseModel() {
    // VideoModule builds a new PageState on each call, so this never hands out a shared one.
    PageState pageState = VideoModule.provideBaseModel();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    return proxyProvideBaseModel();
  }
}
