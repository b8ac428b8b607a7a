/*
 * Dagger members injector for UpdateNicknameFragment: injectPresenter assigns the presenter field
 * directly, and injectMembers sets nothing on the instance.
 */
package com.pelnonor.tanchang.ui.account.setting;

import com.pelnonor.tanchang.mvp.d.ProfilePresenter;

import dagger.MembersInjector;

public final class UpdateNicknameFragment_MembersInjector
    implements MembersInjector<UpdateNicknameFragment> {
  @Override
  public void injectMembers(UpdateNicknameFragment instance) {
  }

  public static void injectPresenter(UpdateNicknameFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
