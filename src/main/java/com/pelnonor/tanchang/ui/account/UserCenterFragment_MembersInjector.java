/*
 * Static setters put a SearchPresenter and a UserVideosAdapter into UserCenterFragment's
 * package-visible presenter and adapter fields. injectMembers assigns nothing, so only the static
 * methods fill those fields.
 */
package com.pelnonor.tanchang.ui.account;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.d.SearchPresenter;

public final class UserCenterFragment_MembersInjector implements MembersInjector<UserCenterFragment> {
  @Override
  public void injectMembers(UserCenterFragment instance) {
  }

  public static void injectPresenter(UserCenterFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(UserCenterFragment instance, UserVideosAdapter adapter) {
    instance.adapter = adapter;
  }
}
