package com.pelnonor.tanchang.ui.account;

import c.b_2;

import com.pelnonor.tanchang.mvp.d.SearchPresenter;

/**
 * Assigns package-visible fields directly. Here the presenter type is SearchPresenter.
 */
public final class UserCenterFragment_MembersInjector implements b_2<UserCenterFragment> {

  public static void injectPresenter(UserCenterFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(UserCenterFragment instance, UserVideosAdapter adapter) {
    instance.adapter = adapter;
  }
}
