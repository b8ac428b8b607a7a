/*
 * Exercises MidiDevice with a keyboard linked over BLE, through BleMidiManager and Robolectric's
 * Bluetooth shadows, and over USB, through the USB MIDI driver. The test plays the keyboard.
 * link() connects and makes the shadow GATT report the MIDI service. keyboardSends wraps MIDI in a
 * BLE packet and passes it to the GATT callback, and lastSent unwraps the latest packet the app
 * wrote. Every event MidiDevice gives its listeners is recorded as its code plus values. setUp
 * prepares Bluetooth before MidiDevice and BleMidiManager are initialised, and tearDown destroys
 * the singleton so no link carries over into the next test.
 */
package com.soltevo.midicore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.soltevo.midicore.ble.BleMidiManager;
import com.soltevo.midicore.internal.KshojUSBConnectionMgrTest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import jp.selronia.blemidi.listener.DeviceListener;
import jp.selronia.blemidi.util.BleUtils;
import jp.selronia.driver.midi.device.MidiInputDevice;
import jp.selronia.driver.midi.util.UsbMidiDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A keyboard linked over BLE MIDI (Robolectric's GATT) or USB to MidiDevice and its native
 * library: the test answers the library's MIDI as the keyboard would.
 */
@RunWith(RobolectricTestRunner.class)
public class BleKeyboardLinkTest {
    /**
     * One fixed address, so connect and getRemoteDevice in link() reach the same shadow device and
     * its list of GATTs.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * As the handshake test shows, CONNECT is the app's first write after linking. Only
     * CONNECT_ANSWER validates the link, and STATIC_INFO_QUERY is sent only after it.
     */
    private static final byte[] CONNECT = sysex(0x00, 0x00, 0x55, 0x79, 0x00);
    private static final byte[] CONNECT_ANSWER = sysex(0x40, 0x00, 0x61, 0x33);
    private static final byte[] STATIC_INFO_QUERY = sysex(0x01, 0x00, 0x00);

    /**
     * Each entry is the event code followed by Arrays.toString of the values, for example "7[60,
     * 100]".
     */
    private final List<String> events = new ArrayList<>();
    private final MidiEventListener listener = (event, values) -> events.add(event + Arrays.toString(values));
    private BluetoothAdapter adapter;
    /**
     * Replaced on every link() and used by keyboardSends and lastSent, so both of those must come
     * after a link.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic midi;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions, the BLE feature and an enabled adapter are all set before init, whose
        // result at the end of setUp must be true.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        MidiDevice.getInstance().init(app);
        MidiDevice.getInstance().addMidiEventListener(listener);
        assertTrue(BleMidiManager.getInstance().init());
    }

    @After
    public void tearDown() {
        MidiDevice.getInstance().removeMidiEventListener(listener);
        MidiDevice.getInstance().destroy();
    }

    @Test
    public void keysPressedAndReleasedReachTheListeners() {
        linkValidatedKeyboard();

        keyboardSends(0x90, 60, 100);
        keyboardSends(0x90, 60, 0);

        // A press with velocity 100 arrives as "7[60, 100]". A note-on with velocity 0 arrives as
        // "8[60]", a release that carries only the pitch.
        assertEquals(Arrays.asList("7[60, 100]", "8[60]"), events);
    }

    @Test
    public void listenersMayRemoveThemselvesWhileCalled() {
        linkValidatedKeyboard();
        // Two listeners remove themselves during dispatch. The recorded events must come out
        // unchanged, so this removal must neither throw nor make the recording listener miss a
        // call.
        for (int i = 0; i < 2; i++) {
            MidiDevice.getInstance().addMidiEventListener(new MidiEventListener() {
                @Override
                public void onMidiEvent(int event, int[] values) {
                    MidiDevice.getInstance().removeMidiEventListener(this);
                }
            });
        }

        keyboardSends(0x90, 60, 100);
        keyboardSends(0x90, 60, 0);

        assertEquals(Arrays.asList("7[60, 100]", "8[60]"), events);
    }

    @Test
    public void lightsAndCommandsGoOutToTheKeyboardAsMidi() {
        linkValidatedKeyboard();

        MidiDevice.getInstance().turnOnLight(60, Constants.LightColor.RED);
        // Lights go out as three-byte messages: 0xA2, the key, then 1 for RED here or 0 for off.
        assertArrayEquals(new byte[]{(byte) 0xA2, 60, 1}, lastSent());
        MidiDevice.getInstance().turnOffLight(60);
        assertArrayEquals(new byte[]{(byte) 0xA2, 60, 0}, lastSent());
        MidiDevice.getInstance().turnOffAllLights(true);
        // These commands go out as sysex built by sysex(), for example setMidiVolume(110) with the
        // body 0x09, 0x01, 110.
        assertArrayEquals(sysex(0x16, 0x02, 0x00), lastSent());
        MidiDevice.getInstance().setMidiVolume(110);
        assertArrayEquals(sysex(0x09, 0x01, 110), lastSent());
    }

    @Test
    public void connectHandshakeValidatesOnlyTheAudioConnectionsAnswer() {
        link();
        assertArrayEquals(CONNECT, lastSent());
        keyboardSends(CONNECT_ANSWER);
        assertArrayEquals(STATIC_INFO_QUERY, lastSent());
        keyboardSends(staticInfo(Constants.DeviceClass.TOK));

        // A validated handshake yields 101 and then 102, and the static info is stored with the
        // class the keyboard gave.
        assertEquals(Arrays.asList("101[]", "102[]"), events);
        assertTrue(MidiDevice.getInstance().isValidated());
        DeviceInfo.StaticInfo info = new DeviceInfo.StaticInfo();
        assertTrue(MidiDevice.getInstance().getDevStaticInfo(info));
        assertEquals(Constants.DeviceClass.TOK, info.deviceClass);

        // another answer: connected, not validated, nothing asked further
        events.clear();
        link();
        keyboardSends(sysex(0x40, 0x00, 0x61, 0x34));
        // link() first disconnects the earlier link, which comes before the 100 at the head of
        // this list. The wrong answer then gives 101 and 102 without validation.
        assertEquals(Arrays.asList("100[]", "101[]", "102[]"), events);
        assertFalse(MidiDevice.getInstance().isValidated());
        // After the wrong answer, CONNECT is still the last write, so no static info query was
        // sent.
        assertArrayEquals(CONNECT, lastSent());

        // no answer: still connecting, not validated
        link();
        // If the keyboard never answers, the state stays CONNECTING and is never validated.
        assertEquals(Constants.ConnectState.CONNECTING, MidiDevice.getInstance().getConnectState());
        assertFalse(MidiDevice.getInstance().isValidated());
    }

    @Test
    public void usbKeyboardsFailingTheCheckPlayNothingAndAValidatedOnePlays() {
        // another maker's keyboard answering the connect command right, the accepted maker's
        // answering it wrong, then the accepted maker's answering it right
        assertEquals(Arrays.asList("102[]"), plugInAndPlay(0x1234, CONNECT_ANSWER));
        assertEquals(Arrays.asList("102[]", "2[]"), plugInAndPlay(0x0A67, sysex(0x40, 0x00, 0x61, 0x34)));
        assertEquals(Arrays.asList("102[]", "7[60, 100]", "8[60]", "9[64]"), plugInAndPlay(0x0A67, CONNECT_ANSWER));
    }

    @Test
    public void scanReportsMidiKeyboardsFoundAndThenGone() {
        List<String> seen = new ArrayList<>();
        BleMidiManager.getInstance().setOnBleMidiDeviceEventListener(new DeviceListener() {
            @Override
            public void onDeviceScanned(BluetoothDevice device, int rssi) {
                seen.add("found " + device.getName() + " " + rssi);
            }

            @Override
            public void onDeviceStateChanged(BluetoothDevice device, int state, int rssi) {
                seen.add("state " + state);
            }

            @Override
            public void onDeviceLost(BluetoothDevice device) {
                seen.add("gone " + device.getName());
            }

            @Override
            public void onScanningChanged(boolean scanning) {
            }
        });
        BluetoothDevice keyboard = adapter.getRemoteDevice(ADDRESS);
        shadowOf(keyboard).setName("Piano");
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(speaker).setName("Speaker");

        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // Only the keyboard advertises the MIDI service UUID; the speaker with a random UUID is
        // never reported.
        scanner.addScanResult(new ScanResult(keyboard, advertising(BleUtils.MIDI_SERVICE_UUID), -60, 0));
        scanner.addScanResult(new ScanResult(speaker, advertising(UUID.randomUUID()), -50, 0));
        BleMidiManager.getInstance().startScan();
        assertEquals(Arrays.asList("found Piano -60", "state 0"), seen);

        // switched off: the next scans no longer see it
        ((Set<?>) ReflectionHelpers.getField(scanner, "scanResults")).clear();
        BleMidiManager.getInstance().startScan();
        BleMidiManager.getInstance().startScan();
        // After two scans without the keyboard, it is reported gone exactly once.
        assertEquals(Arrays.asList("found Piano -60", "state 0", "gone Piano"), seen);
    }

    /**
     * Plugs in a USB keyboard of the vendor (through the USB MIDI driver) that gives the answer to
     * the connect command and its static info, then a key pressed and released and the pedal
     * down; gives the events up to there and unplugs it.
     */
    private List<String> plugInAndPlay(int vendorId, byte[] answer) {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usbManager = app.getSystemService(UsbManager.class);
        UsbDevice keyboard = KshojUSBConnectionMgrTest.usbMidiDevice("/dev/bus/usb/001/002", vendorId);
        // Registered with permission, then announced by broadcast; idling the main looper runs the
        // attach receiver.
        shadowOf(usbManager).addOrUpdateUsbDevice(keyboard, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, keyboard));
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection reaches the first connection manager's driver and the current connection's
        // input device, so the messages below can be injected as if the driver had read them.
        UsbMidiDriver driver = ReflectionHelpers.getField(
                ((List<?>) ReflectionHelpers.getField(MidiDevice.getInstance(), "connMgrs")).get(0), "usbMidiDriver");
        MidiInputDevice input = ReflectionHelpers.getField(
                ReflectionHelpers.getField(MidiDevice.getInstance(), "currentConnection"), "idev");
        // Attach events are dropped, so the returned list holds only what the five messages below
        // cause.
        events.clear();
        for (byte[] message : new byte[][]{answer, staticInfo(Constants.DeviceClass.TOK),
                {(byte) 0x90, 60, 100}, {(byte) 0x80, 60, 0}, {(byte) 0xB0, 0x40, 127}}) {
            driver.onMidiData(input, 0, message);
        }
        // Copied before the detach, so detach events are not returned.
        List<String> played = new ArrayList<>(events);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, keyboard));
        shadowOf(Looper.getMainLooper()).idle();
        // Removed from the shadow manager so the next call can plug in a device at the same path.
        shadowOf(usbManager).removeUsbDevice(keyboard);
        return played;
    }

    private static ScanRecord advertising(UUID service) {
        // 18 bytes: a length of 17 (the type byte plus 16 UUID bytes), then AD type 0x07, the
        // Bluetooth complete list of 128-bit service UUIDs. The UUID follows with its low half
        // first and each half little-endian, which gives the whole UUID in reversed byte order.
        ByteBuffer bytes = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) 17).put((byte) 0x07);
        bytes.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        return ScanRecord.parseFromBytes(bytes.array());
    }

    private void linkValidatedKeyboard() {
        link();
        keyboardSends(CONNECT_ANSWER);
        keyboardSends(staticInfo(Constants.DeviceClass.TOK));
        assertTrue(MidiDevice.getInstance().isValidated());
        // Handshake events are cleared, so each test sees only the events of its own messages.
        events.clear();
    }

    /**
     * As the Bluetooth screen does it: drop the old link, connect, then the device's GATT answers
     * with the MIDI service.
     */
    private void link() {
        // Each link() makes a new BluetoothGatt, so the last one in the device's list is the
        // current one.
        BleMidiManager.getInstance().disconnect();
        BleMidiManager.getInstance().connect(ADDRESS);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(BleUtils.MIDI_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        midi = new BluetoothGattCharacteristic(BleUtils.MIDI_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        midi.addDescriptor(new BluetoothGattDescriptor(BleUtils.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(midi);
        // The service is made discoverable before the connection callback fires, so it is there
        // when the link goes on to find it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * One BLE MIDI packet: header and timestamp, the message, a timestamp before a closing F7.
     */
    private void keyboardSends(int... message) {
        byte[] bytes = new byte[message.length];
        for (int i = 0; i < message.length; i++) {
            bytes[i] = (byte) message[i];
        }
        keyboardSends(bytes);
    }

    private void keyboardSends(byte[] message) {
        // A trailing 0xF7 marks sysex. Its packet is one byte longer, because a timestamp is
        // placed before the F7: a 7-byte sysex becomes 0x80, 0x80, six bytes, 0x80, 0xF7.
        boolean sysex = message[message.length - 1] == (byte) 0xF7;
        byte[] packet = new byte[message.length + (sysex ? 3 : 2)];
        packet[0] = (byte) 0x80;
        packet[1] = (byte) 0x80;
        System.arraycopy(message, 0, packet, 2, message.length);
        if (sysex) {
            // Overwrites the copied F7 with the timestamp; the F7 moves one place later.
            packet[packet.length - 2] = (byte) 0x80;
            packet[packet.length - 1] = (byte) 0xF7;
        }
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, midi, packet);
    }

    /**
     * The MIDI of the last packet written, without its timestamps.
     */
    private byte[] lastSent() {
        byte[] packet = shadowOf(gatt).getLatestWrittenBytes();
        // Drops the header and timestamp bytes at the start.
        byte[] message = Arrays.copyOfRange(packet, 2, packet.length);
        if (message[message.length - 1] == (byte) 0xF7) {
            // For sysex, the final F7 is cut and the timestamp before it is replaced by F7, so
            // ..., 0x80, 0xF7 becomes ..., 0xF7.
            message = Arrays.copyOfRange(message, 0, message.length - 1);
            message[message.length - 1] = (byte) 0xF7;
        }
        return message;
    }

    private static byte[] sysex(int... body) {
        // The five-byte prefix, then the body, then F7, for a length of body + 6.
        byte[] message = new byte[body.length + 6];
        byte[] prefix = {(byte) 0xF0, 0x00, 0x20, 0x2B, 0x69};
        System.arraycopy(prefix, 0, message, 0, 5);
        for (int i = 0; i < body.length; i++) {
            message[5 + i] = (byte) body[i];
        }
        message[message.length - 1] = (byte) 0xF7;
        return message;
    }

    /**
     * Device class, three version bytes, then a 16-byte name.
     */
    private static byte[] staticInfo(int deviceClass) {
        // 23 body bytes: 0x41 and two zeros, the class at index 3, version bytes 4 to 6, and the
        // name at 7 to 22 (7 + 16 = 23). The name is "K" followed by zeros.
        int[] body = new int[23];
        body[0] = 0x41;
        body[3] = deviceClass;
        body[7] = 'K';
        return sysex(body);
    }
}
