/*
 * Callers open, read connections by index below getConnectionCount, then close.
 */
package com.soltevo.midicore.internal;

/**
 * A manager of the connections of one kind of link.
 */
public interface ConnectionMgrInterface {
    void open();

    void close();

    Connection getConnection(int i);

    int getConnectionCount();
}
