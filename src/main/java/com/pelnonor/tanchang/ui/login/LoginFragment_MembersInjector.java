/*
 * Member injection for the login fragment; injectPresenter writes the LoginPresenter field
 * directly, and injectMembers on an instance leaves it unset.
 */
package com.pelnonor.tanchang.ui.login;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.account.LoginPresenter;

/**
 * Sets the presenter, which must be in place before onAttach calls attachView.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  @Override
  public void injectMembers(LoginFragment instance) {
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
