/*
 * Dagger factory for ProfilePresenter that stores no repository provider; callers pass the
 * AccountRepository to the static method.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.d.ProfilePresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() always throws; obtain a ProfilePresenter only through the static method, which needs an
 * AccountRepository argument.
 */
public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {

  public static ProfilePresenter provideProfilePresenter(AccountRepository accountRepository) {
    // ProfileModule constructs a new presenter on each call, so two calls with one repository give
    // two presenters that share it.
    ProfilePresenter presenter = ProfileModule.provideProfilePresenter(accountRepository);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public ProfilePresenter get() {
    throw new UnsupportedOperationException();
  }

}
