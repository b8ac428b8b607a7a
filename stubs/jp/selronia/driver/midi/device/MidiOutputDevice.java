package jp.selronia.driver.midi.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

/**
 * Part of the USB MIDI driver replacement (see UsbMidiDriver): writes MIDI messages to a bulk OUT
 * endpoint as USB-MIDI event packets.
 */
public final class MidiOutputDevice {
    private final UsbDevice usbDevice;
    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;
    private volatile boolean suspended;

    public MidiOutputDevice(UsbDevice usbDevice, UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.usbDevice = usbDevice;
        this.connection = connection;
        this.endpoint = endpoint;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * One message of up to three bytes; a system exclusive one goes as such.
     */
    public void sendMidiMessage(int cable, byte[] message) {
        int status = message[0] & 0xFF;
        if (status == 0xF0) {
            sendMidiSystemExclusive(cable, message);
            return;
        }
        int cin = status < 0xF0 ? status >> 4 : (message.length == 1 ? 0xF : message.length);
        byte[] packet = new byte[4];
        packet[0] = (byte) ((cable << 4) | cin);
        System.arraycopy(message, 0, packet, 1, Math.min(3, message.length));
        transfer(packet);
    }

    /**
     * Three bytes a packet: code index 4 while more follow, then 5, 6 or 7 for a last packet of
     * one, two or three bytes.
     */
    public void sendMidiSystemExclusive(int cable, byte[] data) {
        byte[] packets = new byte[(data.length + 2) / 3 * 4];
        for (int i = 0, p = 0; i < data.length; i += 3, p += 4) {
            int left = data.length - i;
            packets[p] = (byte) ((cable << 4) | (left > 3 ? 0x4 : 0x4 + left));
            System.arraycopy(data, i, packets, p + 1, Math.min(3, left));
        }
        transfer(packets);
    }

    /**
     * Messages sent while suspended are dropped.
     */
    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    private synchronized void transfer(byte[] packets) {
        if (!suspended) {
            connection.bulkTransfer(endpoint, packets, packets.length, 1000);
        }
    }
}
