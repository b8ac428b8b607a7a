/*
 * Presenter contract for the Bluetooth screen, typed to BluetoothView with no added methods.
 */
package com.pelnonor.tanchang.mvp.bluetooth;

import com.pelnonor.tanchang.mvp.MvpPresenter;

public interface BluetoothPresenterContract extends MvpPresenter<BluetoothView> {

}
