/*
 * Callback pair for one MIDI characteristic: raw notified packets come in, and each finished write
 * is reported.
 */
package jp.selronia.blemidi.handler;

import android.bluetooth.BluetoothGatt;

/**
 * Hears the BLE MIDI packets that the device notifies and the end of each write of one.
 */
public interface MidiHandler {
    /**
     * The packet arrives as raw bytes, unparsed.
     */
    void onMidiData(BluetoothGatt gatt, byte[] packet);

    void onMidiWritten(BluetoothGatt gatt);
}
