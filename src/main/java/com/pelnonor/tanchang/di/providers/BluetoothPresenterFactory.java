/*
 * Dagger factory for the Bluetooth presenter; it needs no inputs, so unlike the factories whose
 * presenters take repositories, its get() works.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.bluetooth.BluetoothPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Both entry points call BluetoothModule.provideBluetoothPresenter and throw NullPointerException
 * rather than return a null presenter.
 */
public final class BluetoothPresenterFactory implements Factory<BluetoothPresenter> {
  public static BluetoothPresenter provideBluetoothPresenter() {
    BluetoothPresenter presenter = BluetoothModule.provideBluetoothPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  @Override
  public BluetoothPresenter get() {
    // Repeats the static method's body; each call yields a new presenter, since BluetoothModule
    // constructs one every time.
    BluetoothPresenter presenter = BluetoothModule.provideBluetoothPresenter();
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
