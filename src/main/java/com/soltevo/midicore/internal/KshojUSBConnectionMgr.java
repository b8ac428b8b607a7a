/*
 * Turns the USB MIDI devices reported by a UsbMidiDriver into Connection objects, each pairing one
 * input device with one output device. An attached device fills the first connection lacking that
 * side, and listeners are told once both sides are set. A detached device clears its side, and the
 * connection is dropped when both sides are empty. Open, close, resume and suspend go straight to
 * the driver.
 */
package com.soltevo.midicore.internal;

import android.content.Context;

import com.soltevo.midicore.Constants;

import java.util.ArrayList;

import jp.selronia.driver.midi.device.MidiInputDevice;
import jp.selronia.driver.midi.device.MidiOutputDevice;
import jp.selronia.driver.midi.util.UsbMidiDriver;

public class KshojUSBConnectionMgr extends BaseConnectionMgr {
    private static final int VALID_VENDOR_ID = 0x0A67; // 2663

    private UsbMidiDriver usbMidiDriver = null;
    private ArrayList<KshojUSBConnection> connections = new ArrayList<>(2);

    public KshojUSBConnectionMgr(final Context context) {
        super(context);

        usbMidiDriver = new UsbMidiDriver(context) {
            @Override
            public void onMidiInputDeviceAttached(final MidiInputDevice midiInputDevice) {
                // The driver subclass is itself the event listener, so this device's incoming data
                // reaches onMidiData below.
                midiInputDevice.setMidiEventListener(this);
                KshojUSBConnection connection = makeConnection(midiInputDevice);
                checkConnectionAttach(connection);
            }

            @Override
            public void onMidiInputDeviceDetached(final MidiInputDevice midiInputDevice) {
                // Clearing the listener stops data callbacks for the removed device. Listeners get
                // no onDetached here; that is sent only when the output side goes.
                midiInputDevice.setMidiEventListener(null);
                int pos = breakConnection(midiInputDevice);
                if (pos != -1) {
                    checkReleaseConnection(pos);
                }
            }

            @Override
            public void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice) {
                KshojUSBConnection connection = makeConnection(midiOutputDevice);
                // Validation depends only on the output device's vendor id. A reused slot gets its
                // flag set again here, while an input attach leaves the flag unchanged.
                connection.validated = (midiOutputDevice.getUsbDevice().getVendorId() == VALID_VENDOR_ID);
                checkConnectionAttach(connection);
            }

            @Override
            public void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice) {
                int pos = breakConnection(midiOutputDevice);
                if (pos != -1) {
                    // The connection is read before checkReleaseConnection may remove it, so
                    // listeners still receive the object being detached.
                    KshojUSBConnection connection = connections.get(pos);
                    detach(connection);
                    checkReleaseConnection(pos);
                }
            }

            @Override
            public void onMidiData(MidiInputDevice device, int i, byte[] data) {
                // Lookup is by object identity. Data is forwarded once the input side is placed,
                // even before an output completes the pair and onAttached is sent.
                KshojUSBConnection connection = findConnection(device);
                if (connection != null) {
                    receiveMidiData(connection, data);
                }
            }
        };
    }

    /**
     * Pairing follows arrival order, not the physical device. For example, if connection 0 holds
     * only output A, a new input B fills connection 0, and the next input goes to a new connection
     * 1.
     */
    private KshojUSBConnection makeConnection(MidiInputDevice midiInputDevice) {
        for (final KshojUSBConnection connection : connections) {
            if (connection.idev == null) {
                connection.idev = midiInputDevice;
                return connection;
            }
        }
        KshojUSBConnection connection = new KshojUSBConnection();
        connection.idev = midiInputDevice;
        connections.add(connection);
        return connection;
    }

    private KshojUSBConnection makeConnection(MidiOutputDevice midiOutputDevice) {
        for (final KshojUSBConnection connection : connections) {
            if (connection.odev == null) {
                connection.odev = midiOutputDevice;
                return connection;
            }
        }
        KshojUSBConnection connection = new KshojUSBConnection();
        connection.odev = midiOutputDevice;
        connections.add(connection);
        return connection;
    }

    /**
     * Returns the index of the cleared connection, or -1 if the device was never placed. The
     * connection stays in the list until checkReleaseConnection finds both sides empty.
     */
    private int breakConnection(MidiOutputDevice midiOutputDevice) {
        int i = -1;
        for (final KshojUSBConnection connection : connections) {
            i++;
            if (connection.odev == midiOutputDevice) {
                connection.odev = null;
                return i;
            }
        }
        return -1;
    }

    private int breakConnection(MidiInputDevice midiInputDevice) {
        int i = -1;
        for (final KshojUSBConnection connection : connections) {
            i++;
            if (connection.idev == midiInputDevice) {
                connection.idev = null;
                return i;
            }
        }
        return -1;
    }

    private void checkConnectionAttach(KshojUSBConnection connection) {
        if (connection.idev != null && connection.odev != null) {
            attach(connection);
        }
    }

    /**
     * Removing shifts each later connection down one place, so an index passed to getConnection
     * names a different connection after a release.
     */
    private void checkReleaseConnection(int pos) {
        KshojUSBConnection connection = connections.get(pos);
        if (connection.idev == null && connection.odev == null) {
            connections.remove(pos);
        }
    }

    private KshojUSBConnection findConnection(MidiInputDevice idev) {
        for (final KshojUSBConnection connection : connections) {
            if (connection.idev == idev) {
                return connection;
            }
        }
        return null;
    }

    @Override
    public void close() {
        usbMidiDriver.close();
    }


    @Override
    public final Connection getConnection(final int i) {
        if (i < 0 || i >= connections.size()) {
            return null;
        }

        return connections.get(i);
    }

    @Override
    public int getConnectionCount() {
        return connections.size();
    }

    @Override
    public void open() {
        usbMidiDriver.open();
    }

    /**
     * Resume and suspend go to the driver instead of running the base class loop over connections.
     */
    @Override
    public void resume() {
        usbMidiDriver.resume();
    }

    @Override
    public void suspend() {
        usbMidiDriver.suspend();
    }

    private static class KshojUSBConnection implements Connection {
        MidiOutputDevice odev = null;
        MidiInputDevice idev = null;
        boolean validated = false;

        @Override
        public boolean isValidated() {
            return validated;
        }


        /**
         * Expects both devices to be set, as they are on any connection already reported as
         * attached.
         */
        @Override
        public void resume() {
            idev.resume();
            odev.resume();
        }

        @Override
        public void sendMsg(byte[] data) {
            // Messages of six bytes or fewer always go through sendMidiMessage; longer ones are
            // checked for the five-byte prefix first.
            if (data.length > 6) {
                // Combines the first five bytes into one long, with the first byte in bits 32 to
                // 39, so one comparison tests the whole prefix.
                long prg8Const = ((long) (0xff & data[0]) << 32) |
                        (data[1] << 24) | (data[2] << 16) | (data[3] << 8) | data[4];
                if (prg8Const == 1030794259305L) {
                    // messages starting with F0 00 20 2B 69 go as system exclusive
                    odev.sendMidiSystemExclusive(0, data);
                    return;
                }
            }
            odev.sendMidiMessage(0, data);
        }

        @Override
        public void suspend() {
            idev.suspend();
            odev.suspend();
        }

        @Override
        public int getType() {
            return Constants.ConnectType.USB;
        }
    }
}
