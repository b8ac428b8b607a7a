/*
 * Drives Bluetooth LE scanning and a single GATT connection as a central, reporting each found
 * device, its state and RSSI to a DeviceListener, and connecting to the last used device when
 * auto-connect is on. restartScan moves the previous scan's results into knownDevices and starts a
 * scan. The scan uses the LE scanner or, below API 21, the legacy adapter call, and both scan
 * callbacks feed processScanResult. processScanResult records each new address once and may call
 * connect. stopScan runs by hand or from the scan timer, and reports known devices that were not
 * seen again as lost. The disconnect, reconnect and scan-stop timers all run on a main-looper
 * Handler, and GattManager is given this object as its ConnectionCallback.
 */
package jp.selronia.blemidi.central;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.selronia.blemidi.base.BaseCentral;
import jp.selronia.blemidi.handler.GattHandler;
import jp.selronia.blemidi.handler.MidiHandler;
import jp.selronia.blemidi.listener.CentralListener;
import jp.selronia.blemidi.listener.DeviceListener;
import jp.selronia.blemidi.listener.ErrorListener;
import jp.selronia.blemidi.listener.ScanListener;
import jp.selronia.blemidi.listener.StateListener;
import jp.selronia.blemidi.exception.BleAdapterException;
import jp.selronia.blemidi.exception.BlueToothNotEnableException;
import jp.selronia.blemidi.util.BluetoothUtils;
import jp.selronia.blemidi.util.Logger;
import jp.selronia.blemidi.util.ScanFilterFactory;

public final class BleCentralManager extends BaseCentral implements GattManager.ConnectionCallback {
    private final BluetoothAdapter bluetoothAdapter;
    private final Context context;
    private final Handler handler;
    /**
     * Holds the devices found in the current scan, one per address. It is also the lock that
     * guards pendingDevices, knownDevices and deviceMap together.
     */
    private final List<BluetoothDevice> pendingDevices = new ArrayList<>();
    private ScanCallback scanCallback;
    /**
     * Holds the handle returned by connectGatt in connect. It is separate from
     * gattManager.getGatt(); disconnectGatt closes this handle, and processScanResult matches scan
     * results against it to spot the device being connected.
     */
    private BluetoothGatt gatt;
    private final GattManager gattManager;
    /**
     * Only setScanning writes this; volatile makes a write on one thread visible to reads on
     * another.
     */
    private volatile boolean scanning = false;
    /**
     * Each timer field holds the Runnable posted on handler, so it can later be removed with
     * removeCallbacks; null means nothing is pending.
     */
    private Runnable scanTimer = null;
    private Runnable reconnectTimer = null;
    private Runnable disconnectTimer = null;
    /**
     * Gates autoConnectIfNecessary. The reconnect timer sets it true, the disconnect timer and
     * shutdown set it false, and disconnect sets it to the value passed in.
     */
    private boolean autoConnect = false;
    /**
     * Maps lowercased address to device for the current scan, so one device seen with upper- and
     * lower-case addresses is added once; notifyKnownDevices looks up with the same lowercasing.
     */
    private HashMap<String, BluetoothDevice> deviceMap = new HashMap();
    /**
     * Legacy callback, used only below API 21; like the API 21 ScanCallback, it drops devices that
     * fail isValidDevice or have an empty address or name.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bd, int rssi, byte[] scanRecord) {
            Logger.v("blemidi", "bluetoothDevice[" + bd + "]name[" + bd.getName() + "]type["+bd.getType()+"]["+bd.toString()+"]");
            if (BluetoothUtils.isValidDevice(bd) && bd != null && !TextUtils.isEmpty(bd.getAddress())) {
                if (!TextUtils.isEmpty(bd.getName())) {
                    Logger.v("blemidi", "leScanCallback![" + bd + "][" + bd.getName() + "]");
                    BleCentralManager.this.processScanResult(bd, rssi);
                }
            }
        }
    };
    /**
     * Holds the devices found by the scan before the current one, filled by promotePendingDevices
     * and compared against deviceMap when a scan stops.
     */
    private List<BluetoothDevice> knownDevices = new ArrayList();

    /**
     * Throws UnsupportedOperationException when LE is unsupported, BleAdapterException when there
     * is no adapter, and BlueToothNotEnableException when Bluetooth is off, so an instance only
     * exists if the adapter was enabled at creation. The Handler is bound to the main looper, so
     * every timer Runnable runs on the main thread.
     */
    @SuppressLint({"NewApi"})
    public BleCentralManager(Context context) {
        if (!BluetoothUtils.isBluetoothLeSupported(context)) {
        throw new UnsupportedOperationException("Bluetooth LE not supported on this device.");
    } else {
        this.bluetoothAdapter = BluetoothUtils.getBluetoothAdapter(context);
        if (this.bluetoothAdapter == null) {
            throw new BleAdapterException("Bluetooth is not available.");
        } else if (!this.bluetoothAdapter.isEnabled()) {
            throw new BlueToothNotEnableException("Bluetooth is disabled.");
        } else {
            this.context = context;
            // Passing this makes the manager GattManager's ConnectionCallback; connect later hands
            // the same GattManager to connectGatt as the GATT callback.
            this.gattManager = new GattManager(context, this);
            this.handler = new Handler(context.getMainLooper());
            this.initScanCallback();
        }
    }
    }

    // Reports devices of the previous scan that were not found again in this one.
    private void notifyKnownDevices() {
        synchronized(this.pendingDevices) {
            Iterator<BluetoothDevice> iterator = this.knownDevices.iterator();

            while(true) {
                while(true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    BluetoothDevice bd = iterator.next();
                    // Lowercasing matches the keys addDevice writes. For example, with A and B in
                    // the last scan and only A in this one, only B is reported lost.
                    BluetoothDevice bluetoothDevice = this.deviceMap.get(bd.getAddress().toLowerCase());
                    if (bluetoothDevice == null && this.deviceListener != null) {
                        this.deviceListener.onDeviceLost(bd);
                    }
                }
            }
        }
    }

    /**
     * Reports state 0 with RSSI -1000 for the held device, then disconnects, closes and drops the
     * handle, and any exception is printed and swallowed. With no handle held, it neither reports
     * nor does anything.
     */
    private void disconnectGatt() {
        if (this.gatt != null) {
            Logger.v("blemidi", "disconnectGatt!!!");
            this.notifyDeviceState(this.gatt.getDevice(), 0, -1000);
        }

        if (this.gatt != null) {
            try {
                this.gatt.disconnect();
                this.gatt.close();
                this.gatt = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the current scan's list the baseline for the next one. With pending [A, B], known
     * becomes [A, B] and pending and deviceMap start empty, so addDevice treats every device as
     * new again and stopScan can tell which of A and B went missing.
     */
    private void promotePendingDevices() {
        synchronized(this.pendingDevices) {
            this.knownDevices.clear();
            this.knownDevices.addAll(this.pendingDevices);
            this.pendingDevices.clear();
            this.deviceMap.clear();
        }
    }

    /**
     * Below Lollipop, scanCallback stays null and leScanCallback is used instead, so startScanning
     * and stopScanning must test the same API level.
     */
    private void initScanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.scanCallback = new ScanCallback() {
                @Override
                @TargetApi(21)
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // Only CALLBACK_TYPE_ALL_MATCHES results are handled; first-match and
                    // match-lost callbacks are ignored.
                    if (callbackType == ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
                        BluetoothDevice bd = result.getDevice();
                        if (BluetoothUtils.isValidDevice(bd) && bd != null && !TextUtils.isEmpty(bd.getAddress())) {
                            if (!TextUtils.isEmpty(bd.getName())) {
                                BleCentralManager.this.processScanResult(bd, result.getRssi());
                            }
                        }
                    }
                }
            };
        } else {
            this.scanCallback = null;
        }
    }

    private void cancelDisconnectTimer() {
        if (this.disconnectTimer != null) {
            this.handler.removeCallbacks(this.disconnectTimer);
            this.disconnectTimer = null;
        }
    }

    private void cancelReconnectTimer() {
        if (this.reconnectTimer != null) {
            this.handler.removeCallbacks(this.reconnectTimer);
            this.reconnectTimer = null;
        }
    }

    private void stopScanning() {
        // Any Throwable from stopping the scanner is ignored, so the timer cleanup, lost-device
        // reports and scanning flag below still happen.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                bluetoothLeScanner.stopScan(this.scanCallback);
            } else {
                this.bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        } catch (Throwable ignored) {
        }

        if (this.scanTimer != null) {
            this.handler.removeCallbacks(this.scanTimer);
            this.scanTimer = null;
        }

        // Lost devices are reported before the listener gets onScanningChanged(false).
        this.notifyKnownDevices();
        this.setScanning(false);
    }

    @Override
    public void onGattConnected(BluetoothGatt gatt) {
        if (gatt != null) {
            // Disconnects after 8 s unless the timer is cancelled first.
            this.scheduleDisconnect(gatt.getDevice().getAddress(), 8000);
        }

    }

    @Override
    public void onGattDisconnected(BluetoothGatt gatt) {
        // A disconnect or a ready GATT both cancel the 8 s deadline set on connect. A link that
        // dropped is no longer held (GattManager closes it).
        this.cancelDisconnectTimer();
        // Compared by identity, so a disconnect of an older handle leaves a newer one held.
        if (this.gatt == gatt) {
            this.gatt = null;
        }
    }

    @Override
    public void onGattReady(BluetoothGatt gatt) {
        this.cancelDisconnectTimer();
    }

    @SuppressLint({"Deprecation", "NewApi"})
    public void stopScan() {
        this.stopScanning();
    }

    /**
     * Stops any scan, which also reports lost devices, then closes GattManager, drops pending
     * timers and turns auto-connect off, so neither a timer nor a scan result can reconnect
     * afterwards.
     */
    public void shutdown() {
        this.stopScan();
        this.gattManager.close();
        this.cancelReconnectTimer();
        this.cancelDisconnectTimer();
        this.setAutoConnect(false);
    }

    /**
     * After 1 s the held connection is closed and auto-connect is turned on. The new connection is
     * then made by autoConnectIfNecessary when a scan reports the stored previous device. A second
     * call replaces a pending one.
     */
    public void reconnect(String device) {
        this.scheduleReconnect(device, 1000);
    }

    /**
     * A delay of 0 or less only cancels any pending reconnect.
     */
    private void scheduleReconnect(final String device, int delay) {
        this.cancelReconnectTimer();
        if (delay > 0) {
            this.reconnectTimer = new Runnable() {
                @Override
                public void run() {
                    Logger.v("blemidi", "triggerReconnectTimer:connect");
                    BleCentralManager.this.disconnectGatt();
                    BleCentralManager.this.setAutoConnect(true);
                }
            };
            this.handler.postDelayed(this.reconnectTimer, delay);
        }

    }

    public boolean isAutoConnect() {
        return this.autoConnect;
    }

    /**
     * If neither onGattReady nor onGattDisconnected cancels this deadline within delay ms, the
     * link is closed and auto-connect is turned off, so the device is not retried automatically.
     */
    private void scheduleDisconnect(final String device, int delay) {
        this.cancelDisconnectTimer();
        if (delay > 0) {
            this.disconnectTimer = new Runnable() {
                @Override
                public void run() {
                    Logger.v("blemidi", "triggerDisconnectTimer:disconnect");
                    BleCentralManager.this.disconnectGatt();
                    BleCentralManager.this.setAutoConnect(false);
                }
            };
            this.handler.postDelayed(this.disconnectTimer, delay);
        }

    }

    private void scheduleScanStop(int period) {
        // Removing the earlier stop timer means only the latest period counts; e.g.
        // restartScan(20000) followed by restartScan(5000) stops 5 s after the second call.
        if (this.scanTimer != null) {
            this.handler.removeCallbacks(this.scanTimer);
            this.scanTimer = null;
        }

        // A period of 0 or less posts no timer, so the scan runs until stopScan is called.
        if (period > 0) {
            this.scanTimer = new Runnable() {
                @Override
                public void run() {
                    BleCentralManager.this.stopScan();
                }
            };
            this.handler.postDelayed(this.scanTimer, period);
        }

    }

    @SuppressLint({"Deprecation", "NewApi"})
    public void restartScan(int period) {
        this.promotePendingDevices();
        this.startScanning(period);
    }

    /**
     * Reads from GattManager, not the gatt field that connect sets.
     */
    BluetoothGatt getGatt() {
        return this.gattManager.getGatt();
    }

    BluetoothDevice getConnectedDevice() {
        return this.gattManager.getConnectedDevice();
    }

    private void startScanning(int period) {
        // A connected device is added with state 10 and RSSI -1000, so it is in this scan's list
        // and is not reported lost when the scan stops; readRemoteRssi then requests its current
        // RSSI.
        if (this.getConnectedDevice() != null && this.deviceListener != null) {
            this.addDevice(this.getConnectedDevice(), 10, -1000);
            BluetoothGatt tmpGatt = this.getGatt();
            if (tmpGatt != null) {
                tmpGatt.readRemoteRssi();
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Begin startScan!!!addr[");
        sb.append(this.gatt != null ? this.gatt.getDevice().getAddress() : "");
        sb.append("]");
        Logger.v("blemidi", sb.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            List<ScanFilter> filters = ScanFilterFactory.createScanFilters(this.context);
            // Low-latency mode is the scan mode that reports fastest and uses the most power.
            ScanSettings scanSettings = (new ScanSettings.Builder()).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            bluetoothLeScanner.startScan(filters, scanSettings, this.scanCallback);
        } else {
            this.bluetoothAdapter.startLeScan(this.leScanCallback);
        }

        Logger.v("blemidi", "End startScan!!!");
        // The scanning flag and the stop timer are set only after startScan returns, so an
        // exception from startScan leaves both unchanged.
        this.setScanning(true);
        this.scheduleScanStop(period);
    }

    public void setEventListener(StateListener eventListener) {
        this.gattManager.setStateListener(eventListener);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.gattManager.setErrorListener(errorListener);
    }

    @Override
    public void setDeviceListener(DeviceListener deviceListener) {
        super.setDeviceListener(deviceListener);
        if (this.gattManager != null) {
            this.gattManager.setDeviceListener(deviceListener);
        }

        // Clearing the lists when the listener is removed means the next scan starts with no known
        // devices and reports none lost.
        if (deviceListener == null) {
            synchronized(this.pendingDevices) {
                this.pendingDevices.clear();
                this.deviceMap.clear();
                this.knownDevices.clear();
            }
        }

    }

    public void setScanListener(ScanListener scanListener) {
        if (this.gattManager != null) {
            this.gattManager.setScanListener(scanListener);
        }

    }

    public void setCentralListener(CentralListener centralListener) {
        if (this.gattManager != null) {
            this.gattManager.setCentralListener(centralListener);
        }

    }

    /**
     * Closes any held connection first, so gatt holds at most one handle, and getRemoteDevice
     * throws IllegalArgumentException for a malformed address. connectGatt requests a direct
     * connection (autoConnect false) and, on API 23 and up, the LE transport. State 9 is reported
     * before the attempt; if no handle comes back, state 14 is reported and false returned.
     */
    public boolean connect(String address) {
        Logger.v("blemidi", "connect:" + address);
        this.disconnectGatt();
        BluetoothDevice bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(address);
        this.notifyDeviceState(bluetoothDevice, 9, -1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.gatt = bluetoothDevice.connectGatt(this.context, false, this.gattManager, BluetoothDevice.TRANSPORT_LE);
        } else {
            this.gatt = bluetoothDevice.connectGatt(this.context, false, this.gattManager);
        }

        if (this.gatt != null) {
            return true;
        } else {
            this.notifyDeviceState(bluetoothDevice, 14, -1000);
            return false;
        }
    }

    private void setScanning(boolean val) {
        this.scanning = val;
        if (this.deviceListener != null) {
            this.deviceListener.onScanningChanged(this.scanning);
        }

    }

    /**
     * Does nothing without a DeviceListener, so no auto-connect happens then either. A result for
     * the device held in gatt (address compared ignoring case) gets state 9 and never triggers
     * auto-connect; any other device gets state 0 and may be connected.
     */
    private void processScanResult(BluetoothDevice bluetoothDevice, int rssi) {
        if (this.deviceListener != null) {
            BluetoothDevice gattDevice = null;
            if (this.gatt != null && (gattDevice = this.gatt.getDevice()) != null && gattDevice.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
                Logger.v("blemidi", "processScanResults: connecting device[" + bluetoothDevice.getAddress() + "]rssi[" + rssi + "]autoConnect[" + this.isAutoConnect() + "]");
                this.addDevice(bluetoothDevice, 9, rssi);
            } else {
                Logger.v("blemidi", "processScanResults: [" + bluetoothDevice.getAddress() + "]rssi[" + rssi + "]autoConnect[" + this.isAutoConnect() + "]!!!");
                this.addDevice(bluetoothDevice, 0, rssi);
                this.autoConnectIfNecessary(bluetoothDevice, rssi);
            }
        }

    }

    /**
     * Both timers are cancelled first, so a pending reconnect or deadline cannot act after this
     * call. Auto-connect and the handlers are then set, and the link is closed last.
     */
    public void disconnect(GattHandler gattManager, MidiHandler midiHandler, boolean autoConnect) {
        Logger.v("blemidi", "disconnect![" + this.gatt + "]");
        this.cancelReconnectTimer();
        this.cancelDisconnectTimer();
        this.setAutoConnect(autoConnect);
        this.setGattHandler(gattManager);
        this.setMidiHandler(midiHandler);
        this.disconnectGatt();
    }

    /**
     * Only the first sighting of an address, ignoring case, is stored, but every call notifies the
     * listener; e.g. three results for one device give three onDeviceScanned calls and one pending
     * entry. The listener calls happen outside the lock.
     */
    private void addDevice(BluetoothDevice bluetoothDevice, int state, int rssi) {
        synchronized(this.pendingDevices) {
            if (bluetoothDevice != null) {
                BluetoothDevice bd = this.deviceMap.get(bluetoothDevice.getAddress().toLowerCase());
                if (bd == null) {
                    this.deviceMap.put(bluetoothDevice.getAddress().toLowerCase(), bluetoothDevice);
                    this.pendingDevices.add(bluetoothDevice);
                }
            }
        }

        if (bluetoothDevice != null) {
            if (this.deviceListener != null) {
                this.deviceListener.onDeviceScanned(bluetoothDevice, rssi);
            }

            this.notifyDeviceState(bluetoothDevice, state, rssi);
        }

    }

    private void notifyDeviceState(BluetoothDevice device, int state, int rssi) {
        if (this.deviceListener != null) {
            this.deviceListener.onDeviceStateChanged(device, state, rssi);
        }

    }

    private void setGattHandler(GattHandler handler) {
        this.gattManager.setGattHandler(handler);
    }

    private void setMidiHandler(MidiHandler handler) {
        this.gattManager.setMidiHandler(handler);
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * Connects only when every condition holds: auto-connect is on, GattManager lacks this device,
     * the address equals the stored previous address ignoring case, gatt holds no handle, and RSSI
     * is above -80 dBm. E.g. -79 connects, while -80 or -85 waits for a stronger result.
     */
    private void autoConnectIfNecessary(BluetoothDevice bd, int rssi) {
        String lastDeviceAddress = BluetoothUtils.getPreviousDeviceAddress(this.context);
        StringBuilder sb = new StringBuilder();
        sb.append("autoConnectIfNecessary: [").append(bd.getAddress()).append("][").append(lastDeviceAddress).append("]rssi[").append(rssi).append("]autoConnect[").append(this.isAutoConnect()).append("]bluetoothGatt:device[").append(this.gatt != null ? this.gatt.getDevice().getAddress() : "").append("]");
        Logger.v("blemidi", sb.toString());
        if (this.isAutoConnect()) {
            if (!this.gattManager.hasDevice(bd) && lastDeviceAddress != null && lastDeviceAddress.equalsIgnoreCase(bd.getAddress())) {
                if (this.gatt == null) {
                    if (rssi > -80) {
                        Logger.v("blemidi", "Auto connect previous connected device[" + lastDeviceAddress + "]!!!!!rssi[" + rssi + "]");
                        this.connect(lastDeviceAddress);
                    }
                }
            }
        }
    }
}
