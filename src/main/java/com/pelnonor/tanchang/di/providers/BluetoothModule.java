/*
 * Static providers for the Bluetooth screen: a list adapter and a presenter, neither of which
 * takes dependencies.
 */
package com.pelnonor.tanchang.di.providers;

import com.pelnonor.tanchang.mvp.bluetooth.BluetoothPresenter;
import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothAdapter;

/**
 * Every call returns a new instance; nothing is cached or shared.
 */
public class BluetoothModule {

    /**
     * Returns a MyBluetoothAdapter built with no arguments.
     */
    public static MyBluetoothAdapter provideBluetoothController() {
        return new MyBluetoothAdapter();
    }

    public static BluetoothPresenter provideBluetoothPresenter() {
        return new BluetoothPresenter();
    }

}
