/*
 * Runs the Bluetooth keyboards screen on Robolectric's Bluetooth shadows. setUp enables the
 * adapter and lists two MIDI advertisements with the shadow scanner; open() starts the screen and
 * answers its location request. settle() advances the main looper, which drives the screen's
 * three-second rescans and the delayed pause. tapAndLink() taps a row, gives the GATT the app
 * opened a MIDI service, and wraps the app's callback so that each packet the app writes is stored
 * in written, as bare MIDI hex from midi(). keyboardSends() feeds replies, framed as BLE MIDI
 * packets, to the app's own callback kept in appSide.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnonor.tanchang.MidiConnectionManager;
import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.StartedApp;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.soltevo.midicore.MidiDevice;

import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jp.selronia.blemidi.util.BleUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Bluetooth keyboards screen (My, Settings, Bluetooth) on Robolectric's Bluetooth, and the
 * keyboard link that it makes, as the app (MidiConnectionManager, AppLifecycleObserver) joins it:
 * two BLE MIDI keyboards advertise; the test plays the tapped one's GATT side.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBluetoothActivityTest {
    @Rule
    public final StartedApp app = new StartedApp();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Hex of each packet the app wrote to the keyboard, in order of writing; a test may clear it
     * to look only at later writes.
     */
    private final List<String> written = new ArrayList<>();
    /**
     * The app's GATT callback from before tapAndLink replaced it; the test calls it directly to
     * report connection state and keyboard notifications.
     */
    private BluetoothGattCallback appSide;
    private ShadowBluetoothLeScanner scanner;
    /**
     * Set by open() or app.start(), and replaced after a recreate so that row() looks at the live
     * screen.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // What Android 11 grants at install for the BLUETOOTH and BLUETOOTH_ADMIN that the app
        // declares; Robolectric's Android 15 checks their successors.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The screen and scanner need BLE to be reported as supported.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Advertisements added to this shadow scanner are what the app's scans report.
        scanner = shadowOf(adapter.getBluetoothLeScanner());
        // Piano and Keys differ in signal, -70 and -90, which their rows show.
        advertise("00:11:22:33:44:55", "Piano", -70);
        advertise("00:11:22:33:44:66", "Keys", -90);
    }

    @Test
    public void screenAsksForLocationScansListsAndConnectsOrDisconnectsTheTappedKeyboard() throws Exception {
        open();
        // Exactly one scan runs once location is granted.
        assertEquals(1, scanner.getActiveScans().size());
        View piano = assertRow("Piano", "Not connected");
        assertEquals("00:11:22:33:44:55", ((TextView) piano.findViewById(R.id.my_device_address)).getText().toString());
        // The signal view keeps the RSSI as text in signalTypeText, here "-70".
        assertEquals("-70", ReflectionHelpers.getField(piano.findViewById(R.id.my_device_signal_view), "signalTypeText"));
        assertRow("Keys", "Not connected");

        // switched off: two scans later it is no longer listed
        ((Set<?>) ReflectionHelpers.getField(scanner, "scanResults")).removeIf(
                result -> ((ScanResult) result).getDevice().getName().equals("Keys"));
        // Rescans run every three seconds, so 6000 ms gives two scans without Keys.
        settle(6000);
        assertNull(row("Keys"));

        // The tap starts a link; only the first packet is written until the keyboard answers.
        BluetoothGatt gatt = tapAndLink("Piano");
        assertRow("Piano", "Connected");
        assertEquals(Collections.singletonList("F0 00 20 2B 69 00 00 55 79 00 F7"), written);

        // Tapping a connected row disconnects it and closes its GATT.
        row("Piano").performClick();
        settle(100);
        assertRow("Piano", "Not connected");
        assertTrue(shadowOf(gatt).isClosed());

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        // Takes the finishing screen through the rest of its lifecycle to destroy.
        app.controller(screen).pause().stop().destroy();
        assertTrue(scanner.getActiveScans().isEmpty());
        // Ten seconds pass with no scan, so no pending rescan starts one after destroy.
        settle(10000);
        assertTrue(scanner.getActiveScans().isEmpty());
    }

    @Test
    public void scanPausesInTheBackgroundAndRunsAgainEveryThreeSecondsOnReturn() throws Exception {
        open();
        assertRow("Piano", "Not connected");
        // Leaving the screen stops the running scan.
        app.controller(screen).pause().stop();
        assertTrue(scanner.getActiveScans().isEmpty());
        advertise("00:11:22:33:44:77", "Grand", -60);
        // Grand was advertised while away; two rescan periods pass and it is still not listed, so
        // the rescans are stopped too.
        settle(6000);
        assertNull(row("Grand"));

        app.controller(screen).restart().resume();
        // On return a scan runs at once, within 100 ms.
        settle(100);
        assertRow("Grand", "Not connected");
        advertise("00:11:22:33:44:88", "Upright", -80);
        // Upright, added after the return, shows within one three-second period.
        settle(3000);
        assertRow("Upright", "Not connected");
    }

    @Test
    public void validatedKeyboardIsSetUpPausedInTheBackgroundResumedAndReportsItsDisconnect() throws Exception {
        List<String> events = new ArrayList<>();
        // Collects the name of each bus event so that connect and disconnect can be checked in
        // order; disposed once done.
        Disposable subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(event -> events.add(event.getName()));
        open();
        BluetoothGatt gatt = tapAndLink("Piano");
        // The answer the app accepts to its connect packet; the failure test sends the same with
        // 34 in place of 33 and is refused.
        keyboardSends(gatt, "F0 00 20 2B 69 40 00 61 33 F7");
        // The reply to the static info query, after which the app sends the rest of the setup
        // list.
        keyboardSends(gatt, "F0 00 20 2B 69 41 00 00 22 00 00 00 4B 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 F7");
        settle(100);
        // connect, static info; then volume, lights off and the keyboard and auto-shutdown queries
        assertEquals(Arrays.asList("F0 00 20 2B 69 00 00 55 79 00 F7", "F0 00 20 2B 69 01 00 00 F7",
                "F0 00 20 2B 69 09 01 6E F7", "F0 00 20 2B 69 16 02 00 F7", "F0 00 20 2B 69 1D 01 00 F7",
                "F0 00 20 2B 69 15 00 00 F7"), written);
        assertEquals("Piano connected", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(EventNames.PIANO_CONNECTED_EVENT), events);
        assertTrue(MidiConnectionManager.isConnected());

        // to the background: lights off at once, paused 3 s later; back: resumed
        written.clear();
        app.controller(screen).pause().stop();
        // Going to the background writes just the lights-off packet, the same one as in the setup
        // list.
        assertEquals(Collections.singletonList("F0 00 20 2B 69 16 02 00 F7"), written);
        // 2900 ms is short of the three-second delay, so the device is not paused yet; 100 ms more
        // crosses it.
        settle(2900);
        assertFalse(MidiDevice.getInstance().isPause());
        settle(100);
        assertTrue(MidiDevice.getInstance().isPause());
        app.controller(screen).restart().resume();
        // Coming back resumes the device right away, with no delay.
        assertFalse(MidiDevice.getInstance().isPause());

        // switched off
        appSide.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // Lets the disconnect run on the main looper before it is checked.
        settle(100);
        assertFalse(MidiConnectionManager.isConnected());
        assertEquals("Piano disconnected", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(EventNames.PIANO_CONNECTED_EVENT, EventNames.PIANO_DISCONNECTED_EVENT), events);
        // Stops collecting so that the bus subscription does not outlive this test.
        subscription.dispose();
        // the next scan still lists it as not connected
        settle(3000);
        assertRow("Piano", "Not connected");
    }

    @Test
    public void recreatedScreenHoldsOneListThatScansAgainOnReturn() throws Exception {
        open();
        // recreate gives a new activity; screen is updated so that later lifecycle calls and row()
        // work on it.
        screen = app.controller(screen).recreate().get();
        settle(100);
        // The restored screen must hold one list fragment, not a second one added on top.
        assertEquals(1, screen.getFragmentManager().getFragments().stream().filter(f -> f instanceof BluetoothMidiFragment).count());

        app.controller(screen).pause().stop();
        advertise("00:11:22:33:44:77", "Grand", -60);
        app.controller(screen).restart().resume();
        settle(100);
        // The recreated screen still rescans on return, so Grand, advertised while away, shows.
        assertRow("Grand", "Not connected");
    }

    @Test
    public void updateOfAListedKeyboardShowsItsNewSignal() throws Exception {
        open();
        // The list's adapter, found as the first RecyclerView in content_view.
        MyBluetoothAdapter list = (MyBluetoothAdapter) find(screen.findViewById(R.id.content_view)).getAdapter();
        // Same name and address as the listed Piano, with a stronger signal: -50 in place of -70.
        list.updateDevice(new BluetoothDeviceItem("Piano", "00:11:22:33:44:55", -50, "Not connected"));
        // Lets the changed row bind before its signal text is read.
        settle(100);
        assertEquals("-50", ReflectionHelpers.getField(row("Piano").findViewById(R.id.my_device_signal_view), "signalTypeText"));
    }

    @Test
    public void keyboardGivingAnotherAnswerGetsTheFailureDialogThatDisconnectsIt() throws Exception {
        open();
        BluetoothGatt gatt = tapAndLink("Piano");
        // One byte off the accepted answer: 34 in place of 33.
        keyboardSends(gatt, "F0 00 20 2B 69 40 00 61 34 F7");
        settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.midi_validate_failure),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button disconnects: the GATT closes and the row goes back to not connected.
        settle(100);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(gatt).isClosed());
        assertRow("Piano", "Not connected");
        // No toast shows, neither connected nor disconnected, for a refused keyboard.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationDeniedThenSwitchedOffLeadsToItsSettingsAndTheScanStartsOnReturn() throws Exception {
        LocationManager location = context.getSystemService(LocationManager.class);
        // With both the GPS and network providers off, location counts as switched off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Started without open() so that the location request can be denied.
        screen = app.start(new Intent(context, MyBluetoothActivity.class));
        // The denial shows a dialog whose positive button leads to the app's settings.
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(context.getString(R.string.bluetooth_permission_denied_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // allowed in the app's settings: asked again, then location is off
        throughSettings(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // This time the grant goes through, but location is still off, so a second dialog shows
        // and no scan starts.
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(context.getString(R.string.bluetooth_location_off_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(scanner.getActiveScans().isEmpty());

        // The network provider alone is enough for the screen to scan once back from the location
        // settings.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        throughSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        assertRow("Piano", "Not connected");
    }

    @Test
    public void withBluetoothOffTheScreenAsksForItScansOnceItIsOnAndEmptiesWhenItGoesOff() throws Exception {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // Switched off before the screen opens, so it asks for Bluetooth to be turned on instead
        // of scanning.
        shadowOf(adapter).setEnabled(false);
        open();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
        // A whole rescan period passes with no scan while Bluetooth is off.
        settle(3000);
        assertTrue(scanner.getActiveScans().isEmpty());

        shadowOf(adapter).setEnabled(true);
        // The screen learns of the change through this broadcast and starts scanning within 100
        // ms.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle(100);
        assertRow("Keys", "Not connected");

        shadowOf(adapter).setEnabled(false);
        // The off broadcast empties the list and stops the scan.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        settle(100);
        assertNull(row("Keys"));
        assertTrue(scanner.getActiveScans().isEmpty());
    }

    /**
     * Registers one advertisement with the shadow scanner, whose record lists only the BLE MIDI
     * service UUID.
     */
    private void advertise(String address, String name, int rssi) {
        // getRemoteDevice gives the device for an address, and its name is set on its shadow.
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // One AD structure: the length 17 counts the type byte and the 16 UUID bytes, and type
        // 0x07 is the complete list of 128-bit service UUIDs. The UUID goes least significant half
        // first, both halves little-endian as BLE requires.
        ByteBuffer bytes = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) 17).put((byte) 0x07);
        bytes.putLong(BleUtils.MIDI_SERVICE_UUID.getLeastSignificantBits()).putLong(BleUtils.MIDI_SERVICE_UUID.getMostSignificantBits());
        // The RSSI is as given and the timestamp is 0.
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(bytes.array()), rssi, 0));
    }

    /** Opens the screen with the intent that start() makes and grants the location it asks for. */
    private void open() throws Exception {
        screen = app.start(new Intent(context, MyBluetoothActivity.class));
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Robolectric turns a permission request into an activity started for result, so the request
     * is read from the queue and answered with receiveResult.
     */
    private void answerLocationRequest(int result) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The screen asks only for fine location.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Granting also records the permission, so later permission checks pass; a denial leaves
        // it ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // Lets the screen react to the answer.
        settle(100);
    }

    /** Taps the dialog's settings button and comes back from the settings screen that it opened. */
    private void throughSettings(String action) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle(0) runs the tasks the tap posted without moving the clock.
        settle(0);
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, settings.intent.getAction());
        // Comes back with RESULT_CANCELED and no data, so the screen has to recheck permission and
        // location itself on return.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        settle(100);
    }

    /**
     * Taps the keyboard's row, then its GATT link comes up with the BLE MIDI service; the packets
     * written to it are kept in written.
     */
    private BluetoothGatt tapAndLink(String name) {
        // The tap makes the app open a GATT link to the device.
        row(name).performClick();
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(
                ((TextView) row(name).findViewById(R.id.my_device_address)).getText().toString());
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT of the device is the one this tap opened; earlier taps may have left
        // others.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The MIDI service and its characteristic, which notifies and takes writes without
        // response, plus the client config descriptor the app writes to turn notifications on.
        BluetoothGattService service = new BluetoothGattService(BleUtils.MIDI_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic midi = new BluetoothGattCharacteristic(BleUtils.MIDI_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        midi.addDescriptor(new BluetoothGattDescriptor(BleUtils.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(midi);
        // Made discoverable so that the app's service discovery finds it.
        shadowOf(gatt).addDiscoverableService(service);
        // Kept before the wrapper replaces it; keyboardSends and the state changes go to it
        // directly.
        appSide = shadowOf(gatt).getGattCallback();
        // Forwards discovery and descriptor writes; each characteristic write is recorded before
        // forwarding, so written keeps the order of writing.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                appSide.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                appSide.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                written.add(midi(characteristic.getValue()));
                appSide.onCharacteristicWrite(gatt, characteristic, status);
            }
        });
        // Reports the link as up; within the settle the app discovers services, enables
        // notifications and writes its first packet.
        appSide.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        settle(100);
        return gatt;
    }

    /**
     * Looks only at rows laid out in the list, returning null for a name that is not shown.
     */
    private View row(String name) {
        RecyclerView list = find(screen.findViewById(R.id.content_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.my_device_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    private View assertRow(String name, String status) {
        View row = row(name);
        assertEquals(status, ((TextView) row.findViewById(R.id.my_device_connect_status)).getText().toString());
        return row;
    }

    /**
     * Depth-first, starting with the view itself; a view that is neither a ViewGroup nor a
     * RecyclerView gives null at once.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * One BLE MIDI packet from the keyboard: header and timestamp, the system exclusive message,
     * a timestamp before its closing F7.
     */
    private void keyboardSends(BluetoothGatt gatt, String message) {
        String[] bytes = message.split(" ");
        // Three more bytes than the message: header and timestamp in front, and a timestamp and F7
        // at the end.
        byte[] packet = new byte[bytes.length + 3];
        packet[0] = (byte) 0x80;
        packet[1] = (byte) 0x80;
        for (int i = 0; i < bytes.length; i++) {
            packet[i + 2] = (byte) Integer.parseInt(bytes[i], 16);
        }
        // The timestamp overwrites the message's own closing F7, and F7 moves to the last byte;
        // "F0 01 F7" becomes 80 80 F0 01 80 F7.
        packet[packet.length - 2] = (byte) 0x80;
        packet[packet.length - 1] = (byte) 0xF7;
        // Delivered straight to the app's callback as a notification of the MIDI characteristic.
        appSide.onCharacteristicChanged(gatt, gatt.getService(BleUtils.MIDI_SERVICE_UUID).getCharacteristic(
                BleUtils.MIDI_CHARACTERISTIC_UUID), packet);
    }

    /** The MIDI of a packet written to the keyboard, without its timestamps, in hex. */
    private static String midi(byte[] packet) {
        StringBuilder message = new StringBuilder();
        // Starts at index 2 to skip the header and first timestamp.
        for (int i = 2; i < packet.length; i++) {
            // Drops the byte before a closing F7, which is the timestamp, so 80 80 F0 01 80 F7
            // gives "F0 01 F7"; when the packet does not end in F7, every byte from index 2 is
            // kept.
            if (i != packet.length - 2 || packet[packet.length - 1] != (byte) 0xF7) {
                // %02X prints a negative byte as its unsigned value, so 0xF0 shows as "F0".
                message.append(message.length() > 0 ? " " : "").append(String.format("%02X", packet[i]));
            }
        }
        return message.toString();
    }

    private static void settle(long millis) {
        // Runs the main looper's tasks due within the given time, delayed ones included, and moves
        // its clock that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
