/*
 * Keeps at most one Bluetooth MIDI connection and ties the BLE library's callbacks to the
 * connection manager base. onGattReady, onGattDisconnected, onMidiData and onMidiWritten each act
 * only when their BluetoothGatt is the one behind the current connection, so late callbacks from
 * an earlier link change nothing. attach runs only in onGattReady and detach only in release,
 * keeping the base class in step with the single connection field. init must succeed before
 * scanning or connecting reach the central.
 */
package com.soltevo.midicore.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.soltevo.midicore.Constants;
import com.soltevo.midicore.internal.BaseConnectionMgr;
import com.soltevo.midicore.internal.Connection;

import java.util.ArrayDeque;
import java.util.Queue;

import jp.selronia.blemidi.central.BleCentralManager;
import jp.selronia.blemidi.config.ScanConfig;
import jp.selronia.blemidi.handler.GattHandler;
import jp.selronia.blemidi.handler.MidiHandler;
import jp.selronia.blemidi.listener.DeviceListener;
import jp.selronia.blemidi.util.BleUtils;

/**
 * Bluetooth LE MIDI connections: BleCentralManager scans and makes the GATT link, and the link's
 * MIDI characteristic becomes one connection. Like AudioMidiManager, the last constructed manager
 * (the one MidiDevice.init makes) is the shared instance.
 */
public class BleMidiManager extends BaseConnectionMgr implements GattHandler, MidiHandler {
    private static final String TAG = "BleMidiManager";

    /**
     * Set by every constructor and never cleared, so getInstance is null only before the first
     * manager exists.
     */
    private static BleMidiManager sInstance;

    private BleCentralManager centralManager;
    /**
     * Kept here too, so a listener set before init, or before a central rebuilt after close, is
     * installed on the new central.
     */
    private DeviceListener deviceListener;
    private BleConnection connection;

    public BleMidiManager(Context context) {
        super(context);
        sInstance = this;
    }

    public static BleMidiManager getInstance() {
        return sInstance;
    }

    /**
     * Sets up the central once Bluetooth LE is there and switched on; false until then.
     */
    public boolean init() {
        // A central is built once and later calls return true without rechecking Bluetooth, until
        // close drops it; a failed build leaves the field null, so the next call tries again.
        if (centralManager == null) {
            try {
                centralManager = new BleCentralManager(context);
            } catch (RuntimeException e) {
                Log.w(TAG, "init: " + e.getMessage());
                return false;
            }
            centralManager.setDeviceListener(deviceListener);
        }
        return true;
    }

    public boolean canScanBle() {
        return centralManager != null && BleUtils.isBluetoothEnabled(context);
    }

    /**
     * Ends the scan under way, which reports the devices it no longer sees, and starts a new one.
     */
    public void startScan() {
        if (centralManager != null) {
            centralManager.stopScan();
            centralManager.restartScan(ScanConfig.createDefault().getPeriod());
        }
    }

    public void stopScan() {
        if (centralManager != null) {
            centralManager.stopScan();
        }
    }

    public void connect(String address) {
        if (centralManager != null) {
            centralManager.connect(address);
        }
    }

    /**
     * Also hands this manager to the central as the handler of the next link.
     */
    public void disconnect() {
        if (centralManager != null) {
            centralManager.disconnect(this, this, false);
        }
        // Runs even without a central, clearing the field and the base class at once; when
        // onGattDisconnected later arrives, release finds no connection and does nothing.
        release(connection);
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void setOnBleMidiDeviceEventListener(DeviceListener listener) {
        deviceListener = listener;
        if (centralManager != null) {
            centralManager.setDeviceListener(listener);
        }
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
        if (centralManager != null) {
            centralManager.shutdown();
            centralManager = null;
        }
        release(connection);
    }

    @Override
    public Connection getConnection(int i) {
        // Only index 0 can give a link; other indexes, or 0 while unconnected, give null.
        return i == 0 ? connection : null;
    }

    @Override
    public int getConnectionCount() {
        return connection == null ? 0 : 1;
    }

    @Override
    public void onGattReady(BluetoothGatt gatt, BluetoothGattCharacteristic midiCharacteristic) {
        // The previous connection is detached first, so the base class never holds two; a repeated
        // ready callback for the same gatt also builds a new object.
        release(connection);
        connection = new BleConnection(gatt, midiCharacteristic);
        attach(connection);
    }

    @Override
    public void onGattDisconnected(BluetoothGatt gatt) {
        BleConnection current = connection;
        // Reference comparison: the disconnect of a GATT other than the current one, such as a
        // link already replaced, is ignored.
        if (current != null && current.gatt == gatt) {
            release(current);
        }
    }

    @Override
    public void onMidiData(BluetoothGatt gatt, byte[] packet) {
        BleConnection current = connection;
        if (current != null && current.gatt == gatt) {
            receiveMidiData(current, packet);
        }
    }

    @Override
    public void onMidiWritten(BluetoothGatt gatt) {
        BleConnection current = connection;
        if (current != null && current.gatt == gatt) {
            current.writeNext();
        }
    }

    private void release(BleConnection released) {
        // A stale reference, such as an old connection captured before onGattReady replaced it,
        // does nothing, so detach runs once per connection.
        if (released != null && released == connection) {
            connection = null;
            detach(released);
        }
    }

    /**
     * Writes each MIDI message as one BLE MIDI packet: a header byte and a timestamp byte (13
     * bits of milliseconds), then the message, with the timestamp again before a closing F7.
     * Packets wait in turn, since GATT takes one write at a time.
     */
    private static class BleConnection implements Connection {
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic characteristic;
        private final Queue<byte[]> pending = new ArrayDeque<>();
        private boolean writing;

        BleConnection(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            this.gatt = gatt;
            this.characteristic = characteristic;
        }

        @Override
        public int getType() {
            return Constants.ConnectType.BLUETOOTH;
        }

        @Override
        public void sendMsg(byte[] data) {
            // Worked example: if the low 13 bits of uptime are 4660, then 4660 = 36 × 128 + 52,
            // giving header 0x80 | 36 = 0xA4 and timestamp 0x80 | 52 = 0xB4.
            int time = (int) (SystemClock.uptimeMillis() & 0x1FFF);
            byte header = (byte) (0x80 | (time >> 7));
            byte timestamp = (byte) (0x80 | (time & 0x7F));
            // data must hold at least one byte, since its last byte is read.
            boolean sysex = (data[data.length - 1] & 0xFF) == 0xF7;
            byte[] packet = new byte[data.length + (sysex ? 3 : 2)];
            packet[0] = header;
            packet[1] = timestamp;
            System.arraycopy(data, 0, packet, 2, data.length);
            if (sysex) {
                // The copy left the message's own F7 at length − 2, which the timestamp overwrites
                // before F7 goes last: F0 7E F7 becomes header, ts, F0, 7E, ts, F7.
                packet[packet.length - 2] = timestamp;
                packet[packet.length - 1] = (byte) 0xF7;
            }
            synchronized (pending) {
                pending.add(packet);
                // If a write is in flight its callback's writeNext will take this packet, so the
                // sender returns.
                if (writing) {
                    return;
                }
            }
            writeNext();
        }

        void writeNext() {
            byte[] packet;
            synchronized (pending) {
                packet = pending.poll();
                writing = packet != null;
            }
            if (packet != null) {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(packet);
                // No write callback follows a refused write, so without this call the queue would
                // stall with writing still true.
                if (!gatt.writeCharacteristic(characteristic)) {
                    // dropped; the next one goes
                    writeNext();
                }
            }
        }

        /**
         * The Java side has no check of its own for Bluetooth keyboards; the connect handshake
         * decides.
         */
        @Override
        public boolean isValidated() {
            return true;
        }

        @Override
        public void suspend() {
        }

        @Override
        public void resume() {
        }
    }
}
