/*
 * Single-method callback for MIDI device events, so a lambda can implement it.
 */
package com.soltevo.midicore;

/**
 * Receives the device events of {@link MidiDevice}: the codes of {@link Constants.Event} with
 * their values.
 */
public interface MidiEventListener {
    void onMidiEvent(int event, int[] values);
}
