/*
 * Transport-neutral handle: callers send bytes and pause or resume a link without knowing its
 * type.
 */
package com.soltevo.midicore.internal;

/**
 * One link to a MIDI device (USB, Bluetooth or audio), as a connection manager hands it on.
 */
public interface Connection {
    /**
     * One of Constants.ConnectType.
     */
    int getType();

    void sendMsg(byte[] data);

    boolean isValidated();

    void suspend();

    void resume();
}
