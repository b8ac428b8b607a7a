/*
 * Supplies UserVideosAdapter instances from AccountModule through two routes, the static method
 * and Factory's get(), and each route builds a new adapter per call and null-checks it.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.ui.account.UserVideosAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountControllerFactory implements Factory<UserVideosAdapter> {
  public static UserVideosAdapter provideAccountController() {
    UserVideosAdapter adapter = AccountModule.provideAccountController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public UserVideosAdapter get() {
    // get() repeats the static method's steps instead of calling it, so a change to one path needs
    // the same change in the other.
    UserVideosAdapter adapter = AccountModule.provideAccountController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
