/*
 * Dagger factory for the user videos list adapter; both entry points build a fresh adapter through
 * UserCenterModule.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.ui.account.UserVideosAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps UserCenterModule.provideAccountController and rejects a null adapter with
 * NullPointerException carrying a fixed message.
 */
public final class UserCenterAccountControllerFactory implements Factory<UserVideosAdapter> {
  public static UserVideosAdapter provideAccountController() {
    UserVideosAdapter adapter = UserCenterModule.provideAccountController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public UserVideosAdapter get() {
    // Same steps as the static method; UserCenterModule constructs a new adapter per call, so
    // get() never returns a shared one.
    UserVideosAdapter adapter = UserCenterModule.provideAccountController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
