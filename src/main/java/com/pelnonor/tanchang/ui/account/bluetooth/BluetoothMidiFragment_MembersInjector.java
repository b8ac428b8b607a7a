/*
 * Dagger member injector that writes the presenter and adapter straight into the fragment's
 * package-private fields. injectMembers sets nothing, so the static methods supply both fields.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import dagger.MembersInjector;

import com.pelnonor.tanchang.mvp.bluetooth.BluetoothPresenter;

public final class BluetoothMidiFragment_MembersInjector implements MembersInjector<BluetoothMidiFragment> {
  @Override
  public void injectMembers(BluetoothMidiFragment instance) {
  }

  public static void injectPresenter(BluetoothMidiFragment instance, BluetoothPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(BluetoothMidiFragment instance, MyBluetoothAdapter adapter) {
    instance.adapter = adapter;
  }
}
