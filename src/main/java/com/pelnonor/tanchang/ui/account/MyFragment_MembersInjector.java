package com.pelnonor.tanchang.ui.account;

import c.b_2;

import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;

public final class MyFragment_MembersInjector implements b_2<MyFragment> {
  /**
   * Sets the package-private field directly; must run before onAttach calls presenter.attachView.
   */
  public static void injectPresenter(MyFragment instance, MyVideosPresenter presenter) {
    instance.presenter = presenter;
  }
}
