/*
 * Dagger factory for the video detail PageState, reachable as a static call or through get(); both
 * go to VideoDetailModule every time.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps VideoDetailModule.providePageState, failing with NullPointerException on a null result.
 */
public final class VideoDetailPageStateFactory implements Factory<PageState> {
  public static PageState providePageState() {
    PageState pageState = VideoDetailModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }

  @Override
  public PageState get() {
    // Mirrors the static method line for line; keep the two bodies in step when changing either.
    PageState pageState = VideoDetailModule.providePageState();
    Preconditions.checkNotNull(pageState, "Cannot return null from a non-@Nullable @Provides method");
    return pageState;
  }
}
