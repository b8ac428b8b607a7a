package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.bluetooth.BluetoothPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Both entry points call AccountProviders.provideSettingsPresenter and throw NullPointerException
 * rather than return a null presenter.
 */
public final class SettingsPresenterFactory implements Factory<BluetoothPresenter> {
  static {
    new SettingsPresenterFactory();
  }

  public static BluetoothPresenter provideSettingsPresenter() {
    BluetoothPresenter presenter = AccountProviders.provideSettingsPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public BluetoothPresenter get() {
    BluetoothPresenter presenter = AccountProviders.provideSettingsPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
