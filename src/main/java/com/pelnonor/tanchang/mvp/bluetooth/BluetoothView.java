/*
 * Callbacks from BluetoothPresenter: scan state changes plus add, update and remove events for
 * single devices, each carrying the affected BluetoothDeviceItem.
 */
package com.pelnonor.tanchang.mvp.bluetooth;

import com.pelnonor.tanchang.mvp.MvpView;
import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothDeviceItem;

public interface BluetoothView extends MvpView {
    void onScanStatusChanged(boolean isScanning);

    void onDeviceAdded(BluetoothDeviceItem device);

    void onDeviceUpdated(BluetoothDeviceItem device);

    void onDeviceRemoved(BluetoothDeviceItem device);
}
