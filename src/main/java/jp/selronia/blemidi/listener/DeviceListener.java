/*
 * Callbacks that a central uses to report its scan: each device found with its signal strength,
 * each state change, each device missing from the last scan, and scanning starting or stopping.
 * The state numbers are listed above.
 */
package jp.selronia.blemidi.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Hears of the BLE devices a central finds and of their states. States: 0 not connected, 9 held
 * by the central (connecting), 10 connected and listed again by a new scan, 11 linked and
 * looking for the MIDI service, 12 MIDI ready, 14 no link could be made, 1 no MIDI service.
 */
public interface DeviceListener {
    void onDeviceScanned(BluetoothDevice device, int rssi);

    /**
     * rssi is -1000 when the event carries no signal strength.
     */
    void onDeviceStateChanged(BluetoothDevice device, int state, int rssi);

    /**
     * A device of the previous scan that the last scan did not find again.
     */
    void onDeviceLost(BluetoothDevice device);

    /**
     * True when a scan starts and false when it stops.
     */
    void onScanningChanged(boolean scanning);
}
