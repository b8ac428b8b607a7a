/*
 * Callbacks a connection manager uses to report a connection being attached or detached, and to
 * pass on incoming MIDI as raw bytes or as lists of MidiEvent objects.
 */
package com.soltevo.midicore.internal;

import com.pelnonor.audio.rt.midi.MidiEvent;

import java.util.List;

/**
 *  Connection event listener
 **/

public interface ConnectionEventListener {
    void onAttached(BaseConnectionMgr mgr, Connection connection);
    void onDetached(BaseConnectionMgr mgr, Connection connection);
    void onMidiData(BaseConnectionMgr mgr, Connection connection, byte[] data);
    void onAudioMidiData(BaseConnectionMgr mgr, Connection connection, List<MidiEvent> midiEvents);
    void onRawMidiData(BaseConnectionMgr mgr, Connection connection, List<MidiEvent> midiEvents);
}
