/*
 * Supplies MyFragment's dependencies; injectMembers sets nothing itself, and the presenter is
 * assigned only by the static injectPresenter.
 */
package com.pelnonor.tanchang.ui.account;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  @Override
  public void injectMembers(MyFragment instance) {
  }

  public static void injectPresenter(MyFragment instance, MyVideosPresenter presenter) {
    instance.presenter = presenter;
  }
}
