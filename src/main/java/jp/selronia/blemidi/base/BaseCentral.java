/*
 * Subclasses read the protected listener directly; it stays null until setDeviceListener runs, so
 * uses must check it.
 */
package jp.selronia.blemidi.base;

import jp.selronia.blemidi.listener.DeviceListener;

/**
 * Base of a BLE central: holds the listener that hears of the devices found, their states and the
 * scan.
 */
public abstract class BaseCentral {
    protected DeviceListener deviceListener;

    public void setDeviceListener(DeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }
}
