/*
 * Keeps a list of nearby BLE MIDI devices in step with events from the BleMidiManager singleton
 * and tells a BluetoothView about each addition, update and removal. initBle must run before
 * events flow, because it registers the DeviceListener whose device callbacks all go through
 * updateDevice; startScan calls it for that reason. The devices list and the devicesByAddress map
 * change together under the devices lock, and the map is keyed by lower-cased address. release
 * clears both, drops the listener and resets the flags, so a later initBle registers again.
 * Connection calls go straight to the manager.
 */
package com.pelnonor.tanchang.mvp.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.soltevo.midicore.ble.BleMidiManager;
import com.pelnonor.tanchang.mvp.BasePresenter;
import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothDeviceItem;
import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothUtils;
import jp.selronia.blemidi.listener.DeviceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothPresenter extends BasePresenter<BluetoothView> implements BluetoothPresenterContract {
    private static final String TAG = "BluetoothPresenter";

    /**
     * Mirrors the manager's scan state; it is set only by onScanningChanged and cleared by
     * release.
     */
    private boolean scanning;

    /**
     * True once the listener has been registered; it keeps initBle from registering twice.
     */
    private boolean initialized;

    /**
     * Items shown to the view, at most one per address, because updateDevice adds an item only
     * when its address is missing from devicesByAddress.
     */
    private List<BluetoothDeviceItem> devices = new ArrayList<>();

    /**
     * Maps a lower-cased address to its device and serves as the membership test for the list
     * above.
     */
    private HashMap<String, BluetoothDevice> devicesByAddress = new HashMap<>();


    /**
     * Merges one device event into the list. Lost events remove the entry, events for a known
     * address update its item only when something visible changed, and unknown addresses get a new
     * item. All branches run under the devices lock and skip view calls when no view is attached.
     */
    private void updateDevice(BluetoothDevice device, int status, int signalStrength) {
        Log.w(TAG, "updateDevices![" + devices.size() + "]status[" + status + "]rssi[" + signalStrength + "]" +
                "address[" + device.getAddress() + "]");
        synchronized (this.devices) {
            // 状态 13 表示设备已丢失
            if (status == 13) {
                // The map is keyed in lower case, while list entries are matched ignoring case, so
                // both lookups find the same device whatever case the address arrives in.
                devicesByAddress.remove(device.getAddress().toLowerCase());
                for (BluetoothDeviceItem item : devices) {
                    if (item.getAddress().equalsIgnoreCase(device.getAddress())) {
                        this.devices.remove(item);
                        break;
                    }
                }
                if (getView() != null) {
                    // A fresh item is built for the removal callback because the stored one has
                    // just been dropped; when it comes from onDeviceLost it carries rssi -1000.
                    BluetoothDeviceItem eItem = newDevice(device, signalStrength, status);
                    Log.w(TAG, "AddRemove: onDeviceLost[" + device.getAddress() + "]1 size[" + devices.size() + "]2 " +
                            "size[" + devicesByAddress.size() + "]");
                    getView().onDeviceRemoved(eItem);
                }
                return;
            }
            // Only whether the stored device is null matters here; the item itself is found by
            // scanning the list.
            BluetoothDevice d = devicesByAddress.get(device.getAddress().toLowerCase());
            if (d != null) {
                for (BluetoothDeviceItem item : devices) {
                    if (!item.getAddress().equalsIgnoreCase(device.getAddress())) {
                        continue;
                    }
                    // -1000 表示没有信号强度数据
                    if ((signalStrength == -1000 || Math.abs(BluetoothUtils.toSignalLevel(signalStrength) - item
                            .getSignalLevel()) <= 5) && item.getStatus().equalsIgnoreCase(BluetoothUtils
                            .getSignalTypeText(status))) {
                        continue;
                    }
                    item.setStatus(BluetoothUtils.getSignalTypeText(status));
                    // A -1000 reading leaves the stored rssi untouched, so a status-only change
                    // keeps the last known strength.
                    if (signalStrength != -1000) {
                        item.setRssi(signalStrength);
                    }
                    Log.w(TAG, "device: " + device.getName() + "]address[" + device.getAddress() + "]status[" +
                            item.getStatus() + "]rssi[" + item.getSignalLevel() + "]");
                    if (this.getView() != null) {
                        this.getView().onDeviceUpdated(item);
                    }
                    return;
                }
            } else {
                // On the first sighting of an address, the item goes into both collections before
                // the view hears of it.
                BluetoothDeviceItem item = newDevice(device, signalStrength, status);
                devicesByAddress.put(item.getAddress().toLowerCase(), device);
                this.devices.add(item);
                if (this.getView() != null) {
                    Log.w(TAG, "AddRemove: onDeviceAdded[" + device.getAddress() + "]1 size[" + devices.size() + "]2" +
                            " size[" + devicesByAddress.size() + "]");
                    this.getView().onDeviceAdded(item);
                }
            }
        }
    }

    /**
     * Scanning is allowed only when the manager reports that BLE scanning is possible and the
     * scanning flag shows no scan already running.
     */
    public boolean canStartScan() {
        return BleMidiManager.getInstance().canScanBle() && !this.isScanning();
    }

    public void startScan() {
        // initBle runs on every start so the listener is in place before the scan produces events;
        // repeated calls do not register it again.
        initBle();
        BleMidiManager.getInstance().startScan();
    }

    public void stopScan() {
        BleMidiManager.getInstance().stopScan();
    }

    public void connectDevice(BluetoothDeviceItem device) {
        // If a connection already exists, or the chosen item's status equals the default signal
        // text, the tap only disconnects. Otherwise any current link is dropped before connecting
        // to the item's address.
        if (this.isConnected() || device.getStatus().equalsIgnoreCase(BluetoothUtils.getDefaultSignalText())) {
            disconnect();
            return;
        }
        disconnect();
        connect(device.getAddress());
    }

    private BluetoothDeviceItem newDevice(BluetoothDevice device, int rssi, int status) {
        return new BluetoothDeviceItem(device.getName(), device.getAddress(),
                rssi, BluetoothUtils.getSignalTypeText(status));
    }

    public void disconnect() {
        BleMidiManager.getInstance().disconnect();
    }

    public void connect(String address) {
        BleMidiManager.getInstance().connect(address);
    }

    public boolean isConnected() {
        return BleMidiManager.getInstance().isConnected();
    }

    /**
     * [初始化蓝牙]
     *
     * @return boolean
     */
    public boolean initBle() {
        // init() is called on every invocation, before the flag is checked, and the listener is
        // registered only on the first successful init. The method returns the flag, so it stays
        // true after one success even if a later init() fails.
        if (BleMidiManager.getInstance().init() && !this.initialized) {
            this.initialized = true;
            this.registerListener();
        }
        return this.initialized;
    }

    /**
     * [注册蓝牙监听]
     */
    private void registerListener() {
        BleMidiManager.getInstance().setOnBleMidiDeviceEventListener(new DeviceListener() {
            @Override
            public void onDeviceScanned(BluetoothDevice device, int rssi) {
                Log.w(TAG, "onDeviceFound:[" + device.getName() + "]rssi[" + rssi + "]");
                // Scan results pass status 0 and the rssi as the signal strength. Events that
                // arrive with no attached view are dropped and leave the list unchanged.
                if (getView() != null) {
                    updateDevice(device, 0, rssi);
                }
            }

            @Override
            public void onDeviceStateChanged(BluetoothDevice device, int status, int signalStrength) {
                Log.w(TAG, "onDeviceStatusChanged:[" + device.getName() + "]status[" + status + "]");
                if (getView() != null) {
                    updateDevice(device, status, signalStrength);
                }
            }

            @Override
            public void onDeviceLost(BluetoothDevice device) {
                Log.w(TAG, "onDeviceLost:[" + device.getName() + "]");
                if (getView() != null) {
                    // A lost device becomes status 13 with the -1000 no-signal marker, which takes
                    // the removal branch of updateDevice.
                    updateDevice(device, 13, -1000);
                }
            }

            @Override
            public void onScanningChanged(boolean isScanning) {
                // The flag is updated even when no view is attached, so canStartScan stays
                // accurate.
                BluetoothPresenter.this.scanning = isScanning;
                Log.w(TAG, "onMidiScanStatusChanged:isScanning[" + isScanning + "]");
                if (BluetoothPresenter.this.getView() != null) {
                    BluetoothPresenter.this.getView().onScanStatusChanged(isScanning);
                }
            }
        });
    }

    /**
     * [是否正在搜索蓝牙设备]
     *
     * @return boolean
     */
    public boolean isScanning() {
        return this.scanning;
    }

    /**
     * [资源回收，包括清空设备列表、反注册]
     */
    public void release() {
        this.initialized = false;
        this.scanning = false;
        // This uses the same lock as updateDevice, so clearing the collections cannot interleave
        // with an event merge.
        synchronized (this.devices) {
            this.devices.clear();
            devicesByAddress.clear();
        }
        // Passing null detaches this presenter from the manager; initialized was reset above, so
        // initBle will register again later.
        BleMidiManager.getInstance().setOnBleMidiDeviceEventListener(null);
    }
}
