/*
 * Follows one GATT link through the platform callbacks: connected, services discovered,
 * notifications enabled, then MIDI traffic until disconnected. The current BluetoothGatt and its
 * ready flag are volatile fields read by the package-private getters and by rssi reports.
 * Listeners and handlers come through package-private setters and are checked for null at each
 * use, except the ConnectionCallback given to the constructor, which must not be null.
 */
package jp.selronia.blemidi.central;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import jp.selronia.blemidi.handler.GattHandler;
import jp.selronia.blemidi.handler.MidiHandler;
import jp.selronia.blemidi.listener.CentralListener;
import jp.selronia.blemidi.listener.DeviceListener;
import jp.selronia.blemidi.listener.ErrorListener;
import jp.selronia.blemidi.listener.ScanListener;
import jp.selronia.blemidi.listener.StateListener;
import jp.selronia.blemidi.util.BleUtils;
import jp.selronia.blemidi.util.BluetoothUtils;
import jp.selronia.blemidi.util.Logger;

/**
 * The GATT side of one link: finds the MIDI characteristic once the link is up, switches its
 * notifications on, then passes the MIDI packets on. Device states go to the device listener (see
 * DeviceListener), the link's steps to the central through ConnectionCallback.
 */
public class GattManager extends BluetoothGattCallback {

    /**
     * Order per link: connected, then ready once notifications are on; disconnected may follow
     * either, and ready never comes for a device lacking the MIDI characteristic.
     */
    public interface ConnectionCallback {
        void onGattConnected(BluetoothGatt gatt);

        void onGattDisconnected(BluetoothGatt gatt);

        void onGattReady(BluetoothGatt gatt);
    }

    private final Context context;
    private final ConnectionCallback callback;
    private volatile BluetoothGatt gatt;
    /**
     * Decides which state onReadRemoteRssi reports; cleared on each new link, on disconnect of
     * this link, or on close.
     */
    private volatile boolean ready;
    private DeviceListener deviceListener;
    private StateListener stateListener;
    private ErrorListener errorListener;
    private ScanListener scanListener;
    private CentralListener centralListener;
    private GattHandler gattHandler;
    private MidiHandler midiHandler;

    public GattManager(Context context, ConnectionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.v("blemidi", "onConnectionStateChange[" + gatt.getDevice().getAddress() + "]status[" + status + "]state[" + newState + "]");
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            this.gatt = gatt;
            this.ready = false;
            // States sent to the device listener: 11 on connect, 12 on MIDI ready, 0 on
            // disconnect, 1 when no MIDI characteristic is found; -1000 is passed where no signal
            // strength was read.
            notifyDeviceState(gatt.getDevice(), 11, -1000);
            callback.onGattConnected(gatt);
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Only the current link clears the fields, so a late disconnect of a replaced GATT
            // cannot wipe the newer one; listeners and handler are still told.
            if (this.gatt == gatt) {
                this.gatt = null;
                this.ready = false;
            }
            notifyDeviceState(gatt.getDevice(), 0, -1000);
            callback.onGattDisconnected(gatt);
            if (gattHandler != null) {
                gattHandler.onGattDisconnected(gatt);
            }
            // close releases the client, after which this gatt must not be used, so it comes last,
            // after everyone has been told.
            gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(BleUtils.MIDI_SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(BleUtils.MIDI_CHARACTERISTIC_UUID);
        // A failed discovery and a device without the MIDI service or characteristic are treated
        // alike; the disconnect then returns through onConnectionStateChange.
        if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
            // not a MIDI device
            notifyDeviceState(gatt.getDevice(), 1, -1000);
            gatt.disconnect();
            return;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUtils.CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            onMidiReady(gatt, characteristic);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only the client configuration descriptor moves the link on; writes of other descriptors
        // are ignored.
        if (BleUtils.CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
            onMidiReady(gatt, descriptor.getCharacteristic());
        }
    }

    private void onMidiReady(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // ready is set before anyone is told, so any signal strength report from here on gives 12.
        ready = true;
        BluetoothUtils.savePreviousDeviceAddress(context, gatt.getDevice().getAddress());
        callback.onGattReady(gatt);
        notifyDeviceState(gatt.getDevice(), 12, -1000);
        if (gattHandler != null) {
            gattHandler.onGattReady(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Older platforms call this form; it reads the value from the characteristic and forwards
        // it, so both forms share one filter.
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (midiHandler != null && BleUtils.MIDI_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            midiHandler.onMidiData(gatt, value);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Called for any characteristic and status, so each finished write lets the MIDI handler
        // send its next packet.
        if (midiHandler != null) {
            midiHandler.onMidiWritten(gatt);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyDeviceState(gatt.getDevice(), ready ? 12 : 11, rssi);
        }
    }

    private void notifyDeviceState(BluetoothDevice device, int state, int rssi) {
        if (deviceListener != null) {
            deviceListener.onDeviceStateChanged(device, state, rssi);
        }
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    BluetoothDevice getConnectedDevice() {
        // Read once into a local, so a concurrent close or disconnect cannot null it between the
        // check and getDevice.
        BluetoothGatt current = gatt;
        return current == null ? null : current.getDevice();
    }

    boolean hasDevice(BluetoothDevice device) {
        BluetoothDevice connected = getConnectedDevice();
        return connected != null && connected.getAddress().equalsIgnoreCase(device.getAddress());
    }

    void close() {
        BluetoothGatt current = gatt;
        // Fields are cleared before disconnecting, so a later disconnect callback for this gatt no
        // longer matches and leaves them alone.
        gatt = null;
        ready = false;
        if (current != null) {
            current.disconnect();
            current.close();
        }
    }

    void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    void setCentralListener(CentralListener centralListener) {
        this.centralListener = centralListener;
    }

    void setGattHandler(GattHandler gattHandler) {
        this.gattHandler = gattHandler;
    }

    void setMidiHandler(MidiHandler midiHandler) {
        this.midiHandler = midiHandler;
    }
}
