/*
 * Static helpers for the BLE feature, the adapter and device checks, plus one stored address. The
 * address lives in a private SharedPreferences file, so it survives restarts; the getter returns
 * null until something has been saved.
 */
package jp.selronia.blemidi.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Bluetooth LE checks and the address of the device last made ready for MIDI.
 */
public class BluetoothUtils {
    /**
     * Name of the private preferences file; both address methods must use it and the key below, or
     * they read and write different entries.
     */
    private static final String PREFS = "blemidi";
    private static final String KEY_PREVIOUS_DEVICE = "previous_device_address";

    /**
     * A classic-only device cannot carry BLE MIDI.
     */
    public static boolean isValidDevice(BluetoothDevice device) {
        // Unknown, LE and dual-mode types all pass; only null and classic-only devices are
        // rejected.
        return device != null && device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC;
    }

    public static boolean isBluetoothLeSupported(Context context) {
        // This asks about hardware support, not whether Bluetooth is switched on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system has no BluetoothManager; BluetoothManager.getAdapter itself may
        // also return null.
        return manager == null ? null : manager.getAdapter();
    }

    public static String getPreviousDeviceAddress(Context context) {
        // Null until an address has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PREVIOUS_DEVICE, null);
    }

    public static void savePreviousDeviceAddress(Context context, String address) {
        // apply writes to disk in the background, but a getPreviousDeviceAddress in the same
        // process sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PREVIOUS_DEVICE, address).apply();
    }
}
