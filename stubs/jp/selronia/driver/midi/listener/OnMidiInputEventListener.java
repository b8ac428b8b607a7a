package jp.selronia.driver.midi.listener;

import jp.selronia.driver.midi.device.MidiInputDevice;

/**
 * Part of the USB MIDI driver replacement (see UsbMidiDriver): hears each complete MIDI message
 * that an input device reads.
 */
public interface OnMidiInputEventListener {
    void onMidiData(MidiInputDevice sender, int cable, byte[] data);
}
