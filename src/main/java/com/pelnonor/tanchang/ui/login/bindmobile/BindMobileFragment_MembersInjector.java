/*
 * Member injection for the bind mobile fragment: the static injectPresenter stores the
 * BindMobilePresenter, while injectMembers, called on an instance, leaves its fields as they were.
 */
package com.pelnonor.tanchang.ui.login.bindmobile;

import com.pelnonor.tanchang.mvp.account.BindMobilePresenter;

public final class BindMobileFragment_MembersInjector implements dagger.MembersInjector<BindMobileFragment> {
  @Override
  public void injectMembers(BindMobileFragment instance) {
  }

  /**
   * Writes the package-visible field directly; this must happen before onAttach uses the
   * presenter.
   */
  public static void injectPresenter(BindMobileFragment instance, BindMobilePresenter presenter) {
    instance.presenter = presenter;
  }
}
