/*
 * Callback contract for the MIDI life of one GATT link: one call when the MIDI characteristic is
 * ready, another when the link is gone. The gatt argument tells which link is meant.
 */
package jp.selronia.blemidi.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Hears when a GATT link to a BLE MIDI device is ready for MIDI and when it ends.
 */
public interface GattHandler {
    /**
     * Notifications of the MIDI characteristic are on; MIDI can be written to it.
     */
    void onGattReady(BluetoothGatt gatt, BluetoothGattCharacteristic midiCharacteristic);

    void onGattDisconnected(BluetoothGatt gatt);
}
