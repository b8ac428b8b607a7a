/*
 * Keeps a list of ConnectionEventListener objects and passes connection events on to them.
 * Subclasses call attach, detach and the three receive methods, and each call goes to every
 * registered listener in registration order, with this manager and the connection as arguments.
 * Resume and suspend walk the connections by index through getConnectionCount and getConnection.
 */
package com.soltevo.midicore.internal;

import android.content.Context;

import com.pelnonor.audio.rt.midi.MidiEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base Connection manager
 **/

public abstract class BaseConnectionMgr implements ConnectionMgrInterface {
    protected Context context;
    /**
     * Because the list is copy-on-write, each dispatch loop iterates a snapshot, so a listener
     * added or removed inside a callback does not disturb the loop in progress. Duplicates are
     * allowed, so a listener added twice is called twice for each event.
     */
    private List<ConnectionEventListener> eventListeners = new
            CopyOnWriteArrayList<>();

    protected BaseConnectionMgr(Context context) {
        this.context = context;
    }

    public void addMidiEventListener(ConnectionEventListener l) {
        eventListeners.add(l);
    }

    protected void attach(Connection connection) {
        for (ConnectionEventListener l : eventListeners) {
            l.onAttached(this, connection);
        }
    }

    public void clearEventListeners() {
        eventListeners.clear();
    }

    protected void detach(Connection connection) {
        for (ConnectionEventListener l : eventListeners) {
            l.onDetached(this, connection);
        }
    }

    protected void receiveAudioMidiData(Connection connection, ArrayList<MidiEvent>
            midiEvents) {
        for (ConnectionEventListener l : eventListeners) {
            l.onAudioMidiData(this, connection, midiEvents);
        }
    }
    protected void receiveMidiData(Connection connection, byte[] data) {

        for (ConnectionEventListener l : eventListeners) {
            l.onMidiData(this, connection, data);
        }
    }

    protected void receiveRawAudioMidiData(Connection connection, List<MidiEvent>
            midiEvents) {
        for (ConnectionEventListener l : eventListeners) {
            l.onRawMidiData(this, connection, midiEvents);
        }
    }

    /**
     * Removes one occurrence, so a listener added twice must be removed twice before it stops
     * receiving events.
     */
    public void removeMidiEventListener(ConnectionEventListener l) {
        eventListeners.remove(l);
    }

    public void resume() {
        for (int i = 0; i < getConnectionCount(); i++) {
            Connection connection = getConnection(i);
            connection.resume();
        }
    }

    public void suspend() {
        for (int i = 0; i < getConnectionCount(); i++) {
            Connection connection = getConnection(i);
            connection.suspend();
        }
    }
}
