/*
 * Dagger members injector for SettingsFragment: injectPresenter writes the presenter field
 * directly, while injectMembers sets nothing.
 */
package com.pelnonor.tanchang.ui.account.setting;

import com.pelnonor.tanchang.mvp.d.ProfilePresenter;

import dagger.MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  @Override
  public void injectMembers(SettingsFragment instance) {
  }

  public static void injectPresenter(SettingsFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
