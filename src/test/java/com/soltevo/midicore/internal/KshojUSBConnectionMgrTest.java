/*
 * Tests KshojUSBConnectionMgr on two shadow USB MIDI devices with vendor ids 0x0A67 and 0x1234.
 * open() turns each into a Connection and reports it through the Recorder listener, and only the
 * 0x0A67 one is validated. A detach for an output device the manager never paired reports nothing.
 * Unplugging the keyboard detaches only its own connection and leaves the other as connection 0.
 * usbMidiDevice, which builds the fake device, is shared with BleKeyboardLinkTest.
 */
package com.soltevo.midicore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.pelnonor.audio.rt.midi.MidiEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selronia.driver.midi.device.MidiOutputDevice;
import jp.selronia.driver.midi.util.UsbMidiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KshojUSBConnectionMgrTest {
    /**
     * Filled by Recorder in the order the manager reports attaches and detaches.
     */
    private final List<Connection> attached = new ArrayList<>();
    private final List<Connection> detached = new ArrayList<>();

    @Test
    public void keyboardsPairUpByVendorCheckAndOnlyTheOneUnpluggedIsDetached() {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usbManager = app.getSystemService(UsbManager.class);
        UsbDevice keyboard = usbMidiDevice("/dev/bus/usb/001/002", 0x0A67);
        UsbDevice other = usbMidiDevice("/dev/bus/usb/001/003", 0x1234);
        // The true grants permission for each device, so open() can use them without asking.
        shadowOf(usbManager).addOrUpdateUsbDevice(keyboard, true);
        shadowOf(usbManager).addOrUpdateUsbDevice(other, true);
        KshojUSBConnectionMgr manager = new KshojUSBConnectionMgr(app);
        manager.addMidiEventListener(new Recorder());

        manager.open();
        assertEquals(2, attached.size());
        // The attach order is not assumed; the keyboard's connection is the validated one.
        Connection keyboardLink = attached.get(0).isValidated() ? attached.get(0) : attached.get(1);
        Connection otherLink = attached.get(0) == keyboardLink ? attached.get(1) : attached.get(0);
        assertTrue(keyboardLink.isValidated());
        assertFalse(otherLink.isValidated());

        // an output the manager never paired goes away: no connection is detached
        UsbMidiDriver driver = ReflectionHelpers.getField(manager, "usbMidiDriver");
        UsbDevice unknown = usbMidiDevice("/dev/bus/usb/001/004", 0x0A67);
        // getEndpoint(1) is the 0x02 OUT endpoint built by usbMidiDevice.
        driver.onMidiOutputDeviceDetached(new MidiOutputDevice(unknown, usbManager.openDevice(unknown),
                unknown.getInterface(0).getEndpoint(1)));
        assertTrue(detached.isEmpty());

        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, keyboard));
        // Idling the main looper runs the detach receiver for the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(keyboardLink), detached);
        assertEquals(1, manager.getConnectionCount());
        assertSame(otherLink, manager.getConnection(0));
        manager.close();
    }

    /**
     * A USB MIDI streaming interface with a bulk IN and a bulk OUT endpoint.
     */
    public static UsbDevice usbMidiDevice(String name, int vendorId) {
        UsbInterface midi = new UsbInterface(1, 0, "MIDI", UsbConstants.USB_CLASS_AUDIO, 3, 0);
        // Bit 7 of the address gives the direction: 0x81 is IN endpoint 1 and 0x02 is OUT endpoint
        // 2. Both are bulk, with maximum packet sizes of 4 and 64.
        midi.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "MIDI", 0, 50);
        configuration.setInterfaces(new Parcelable[]{midi});
        return new UsbDevice.Builder(name, vendorId, 1, 0, 0, 0, "maker", "keyboard", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }

    /**
     * Records only attach and detach; the data callbacks are left empty.
     */
    private class Recorder implements ConnectionEventListener {
        @Override
        public void onAttached(BaseConnectionMgr mgr, Connection connection) {
            attached.add(connection);
        }

        @Override
        public void onDetached(BaseConnectionMgr mgr, Connection connection) {
            detached.add(connection);
        }

        @Override
        public void onMidiData(BaseConnectionMgr mgr, Connection connection, byte[] data) {
        }

        @Override
        public void onAudioMidiData(BaseConnectionMgr mgr, Connection connection, List<MidiEvent> midiEvents) {
        }

        @Override
        public void onRawMidiData(BaseConnectionMgr mgr, Connection connection, List<MidiEvent> midiEvents) {
        }
    }
}
