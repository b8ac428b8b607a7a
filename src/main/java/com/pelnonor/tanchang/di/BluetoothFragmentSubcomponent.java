/*
 * Member injector for BluetoothMidiFragment; the nested Builder is seeded with that fragment and
 * builds the injector.
 */
package com.pelnonor.tanchang.di;

import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothMidiFragment;

import dagger.android.AndroidInjector;

public interface BluetoothFragmentSubcomponent extends AndroidInjector<BluetoothMidiFragment> {
    abstract class Builder extends AndroidInjector.Builder<BluetoothMidiFragment> {

    }
}
