package jp.selronia.driver.midi.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import jp.selronia.driver.midi.listener.OnMidiInputEventListener;

/**
 * Part of the USB MIDI driver replacement (see UsbMidiDriver): reads USB-MIDI event packets (a
 * cable and code index byte, then three MIDI bytes) from a bulk IN endpoint on its own thread and
 * hands each complete MIDI message, system exclusive ones put together, to its listener.
 */
public final class MidiInputDevice {
    /**
     * MIDI bytes that each code index number carries; 0 and 1 are reserved.
     */
    private static final int[] LENGTHS = {0, 0, 2, 3, 3, 1, 2, 3, 3, 3, 3, 3, 2, 2, 3, 1};

    private final UsbDevice usbDevice;
    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;
    private final ByteArrayOutputStream[] sysex = new ByteArrayOutputStream[16];
    private final Thread reader;
    private volatile OnMidiInputEventListener listener;
    private volatile boolean suspended;
    private volatile boolean stopped;

    public MidiInputDevice(UsbDevice usbDevice, UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.usbDevice = usbDevice;
        this.connection = connection;
        this.endpoint = endpoint;
        reader = new Thread(this::read, "MidiInputDevice " + usbDevice.getDeviceName());
        reader.setDaemon(true);
        reader.start();
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void setMidiEventListener(OnMidiInputEventListener listener) {
        this.listener = listener;
    }

    /**
     * Messages read while suspended are dropped.
     */
    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    public void stop() {
        stopped = true;
        reader.interrupt();
    }

    private void read() {
        UsbRequest request = new UsbRequest();
        if (!request.initialize(connection, endpoint)) {
            return;
        }
        byte[] packets = new byte[endpoint.getMaxPacketSize()];
        ByteBuffer buffer = ByteBuffer.wrap(packets);
        while (!stopped) {
            Arrays.fill(packets, (byte) 0);
            buffer.clear();
            if (!request.queue(buffer, packets.length) || connection.requestWait() != request) {
                break;
            }
            for (int i = 0; i + 3 < packets.length; i += 4) {
                onPacket(packets, i);
            }
        }
        request.close();
    }

    private void onPacket(byte[] packets, int i) {
        int cable = (packets[i] >> 4) & 0x0F;
        int cin = packets[i] & 0x0F;
        int length = LENGTHS[cin];
        ByteArrayOutputStream message = sysex[cable];
        if (cin == 0x4 || (cin >= 0x5 && cin <= 0x7 && message != null)) {
            if (message == null) {
                message = sysex[cable] = new ByteArrayOutputStream();
            }
            message.write(packets, i + 1, length);
            if (cin != 0x4) {
                sysex[cable] = null;
                deliver(cable, message.toByteArray());
            }
        } else if (length > 0) {
            deliver(cable, Arrays.copyOfRange(packets, i + 1, i + 1 + length));
        }
    }

    private void deliver(int cable, byte[] data) {
        OnMidiInputEventListener l = listener;
        if (l != null && !suspended) {
            l.onMidiData(this, cable, data);
        }
    }
}
