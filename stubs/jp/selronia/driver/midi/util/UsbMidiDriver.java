package jp.selronia.driver.midi.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selronia.driver.midi.device.MidiInputDevice;
import jp.selronia.driver.midi.device.MidiOutputDevice;
import jp.selronia.driver.midi.listener.OnMidiInputEventListener;

/**
 * Replacement for the USB MIDI driver library, which no registry serves. Through UsbManager it
 * finds the MIDI streaming interfaces (audio class, subclass 3) of the attached USB devices, asks
 * for permission where it lacks it, opens each device and reports an input device for each bulk
 * IN endpoint and an output device for each bulk OUT endpoint, and their detaching when the
 * device goes.
 */
public abstract class UsbMidiDriver implements OnMidiInputEventListener {
    private static final String ACTION_USB_PERMISSION = "jp.selronia.driver.midi.USB_PERMISSION";

    private final Context context;
    private final UsbManager usbManager;
    /**
     * Keyed by the device name, which stays the same for one plugging of one device.
     */
    private final Map<String, OpenDevice> openDevices = new HashMap<>();
    private BroadcastReceiver receiver;

    public UsbMidiDriver(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public abstract void onMidiInputDeviceAttached(MidiInputDevice midiInputDevice);

    public abstract void onMidiInputDeviceDetached(MidiInputDevice midiInputDevice);

    public abstract void onMidiOutputDeviceAttached(MidiOutputDevice midiOutputDevice);

    public abstract void onMidiOutputDeviceDetached(MidiOutputDevice midiOutputDevice);

    public void open() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                    detachDevice(device);
                } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())
                        || intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    attachDevice(device);
                }
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            attachDevice(device);
        }
    }

    public void close() {
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
        for (OpenDevice openDevice : new ArrayList<>(openDevices.values())) {
            detachDevice(openDevice.usbDevice);
        }
    }

    public void suspend() {
        for (OpenDevice openDevice : openDevices.values()) {
            for (MidiInputDevice input : openDevice.inputs) {
                input.suspend();
            }
            for (MidiOutputDevice output : openDevice.outputs) {
                output.suspend();
            }
        }
    }

    public void resume() {
        for (OpenDevice openDevice : openDevices.values()) {
            for (MidiInputDevice input : openDevice.inputs) {
                input.resume();
            }
            for (MidiOutputDevice output : openDevice.outputs) {
                output.resume();
            }
        }
    }

    private void attachDevice(UsbDevice device) {
        List<UsbInterface> interfaces = new ArrayList<>();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO
                    && usbInterface.getInterfaceSubclass() == 3) {
                interfaces.add(usbInterface);
            }
        }
        if (interfaces.isEmpty() || openDevices.containsKey(device.getDeviceName())) {
            return;
        }
        if (!usbManager.hasPermission(device)) {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            return;
        }
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            return;
        }
        OpenDevice openDevice = new OpenDevice(device, connection);
        for (UsbInterface usbInterface : interfaces) {
            connection.claimInterface(usbInterface, true);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    openDevice.inputs.add(new MidiInputDevice(device, connection, endpoint));
                } else {
                    openDevice.outputs.add(new MidiOutputDevice(device, connection, endpoint));
                }
            }
        }
        openDevices.put(device.getDeviceName(), openDevice);
        for (MidiInputDevice input : openDevice.inputs) {
            onMidiInputDeviceAttached(input);
        }
        for (MidiOutputDevice output : openDevice.outputs) {
            onMidiOutputDeviceAttached(output);
        }
    }

    private void detachDevice(UsbDevice device) {
        OpenDevice openDevice = openDevices.remove(device.getDeviceName());
        if (openDevice == null) {
            return;
        }
        for (MidiInputDevice input : openDevice.inputs) {
            input.stop();
            onMidiInputDeviceDetached(input);
        }
        for (MidiOutputDevice output : openDevice.outputs) {
            onMidiOutputDeviceDetached(output);
        }
        openDevice.connection.close();
    }

    private static class OpenDevice {
        final UsbDevice usbDevice;
        final UsbDeviceConnection connection;
        final List<MidiInputDevice> inputs = new ArrayList<>();
        final List<MidiOutputDevice> outputs = new ArrayList<>();

        OpenDevice(UsbDevice usbDevice, UsbDeviceConnection connection) {
            this.usbDevice = usbDevice;
            this.connection = connection;
        }
    }
}
