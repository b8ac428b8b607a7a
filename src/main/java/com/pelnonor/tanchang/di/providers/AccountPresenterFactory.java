/*
 * Exposes AccountModule.provideAccountPresenter through a static method that forwards the
 * repository and page state and returns the built presenter, typed as Dagger's Factory for
 * MyVideosPresenter.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.PageState;
import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;
import com.pelnonor.tanchang.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountPresenterFactory implements Factory<MyVideosPresenter> {

  public static MyVideosPresenter provideAccountPresenter(AccountRepository accountRepository, PageState pageState) {
    MyVideosPresenter presenter = AccountModule.provideAccountPresenter(accountRepository, pageState);
    // checkNotNull throws NullPointerException with this message when the module returns null;
    // otherwise the same presenter object is returned unchanged.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public MyVideosPresenter get() {
    throw new UnsupportedOperationException();
  }

}
