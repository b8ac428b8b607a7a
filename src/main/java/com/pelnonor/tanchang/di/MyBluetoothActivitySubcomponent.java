/*
 * Member injector for MyBluetoothActivity; its Builder takes the activity instance and then builds
 * the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothActivity;

import dagger.android.AndroidInjector;

public interface MyBluetoothActivitySubcomponent extends AndroidInjector<MyBluetoothActivity> {
    abstract class Builder extends AndroidInjector.Builder<MyBluetoothActivity> {

    }
}
