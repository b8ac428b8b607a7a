/*
 * Supplies MyBluetoothAdapter objects for dependency injection; the factory stores no adapter, so
 * every request calls BluetoothModule again.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Both entry points call BluetoothModule and throw NullPointerException instead of handing out a
 * null adapter.
 */
public final class BluetoothControllerFactory implements Factory<MyBluetoothAdapter> {
  public static MyBluetoothAdapter provideBluetoothController() {
    MyBluetoothAdapter adapter = BluetoothModule.provideBluetoothController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }

  @Override
  public MyBluetoothAdapter get() {
    // get() repeats the static method's body instead of delegating to it, so any change to one
    // path needs a matching change in the other.
    MyBluetoothAdapter adapter = BluetoothModule.provideBluetoothController();
    Preconditions.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
    return adapter;
  }
}
