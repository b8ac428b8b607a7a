/*
 * Static helpers that hold the three UUIDs a BLE MIDI link needs. The service UUID picks devices
 * during scanning and discovery, and the characteristic UUID picks the channel that carries MIDI.
 * The config UUID is the descriptor written to turn on notifications. The switch helpers read the
 * adapter through BluetoothUtils.
 */
package jp.selronia.blemidi.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * The BLE MIDI service and characteristic (MIDI over Bluetooth LE), and the Bluetooth switch.
 */
public class BleUtils {
    public static final UUID MIDI_SERVICE_UUID = UUID.fromString("03b80e5a-ede8-4b33-a751-6ce34ec4c700");
    public static final UUID MIDI_CHARACTERISTIC_UUID = UUID.fromString("7772e5db-3868-4112-a1a9-f2669d106bf3");
    /**
     * Client characteristic configuration, written to switch notifications on.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * A null context returns false without looking up the adapter, and a missing adapter also
     * returns false, so this never throws for lack of Bluetooth.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = context == null ? null : BluetoothUtils.getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on; the adapter's state broadcast tells the outcome.
     */
    public static void enableBluetooth(Activity activity) {
        // Sent with startActivity, so no result comes back to the activity; the caller must check
        // isBluetoothEnabled again later.
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
