/*
 * Static setters put a MyVideosPresenter and a UserVideosAdapter into UserVideosFragment's fields.
 * injectMembers assigns nothing, so only the static methods fill those fields.
 */
package com.pelnonor.tanchang.ui.account;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;

public final class UserVideosFragment_MembersInjector implements MembersInjector<UserVideosFragment> {
  @Override
  public void injectMembers(UserVideosFragment instance) {
  }

  public static void injectPresenter(UserVideosFragment instance, MyVideosPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(UserVideosFragment instance, UserVideosAdapter adapter) {
    instance.adapter = adapter;
  }
}
