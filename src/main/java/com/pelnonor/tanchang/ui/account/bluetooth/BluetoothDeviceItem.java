/*
 * A scanned Bluetooth device holding its name, address, raw RSSI, a derived signal level and a
 * status text. Equality compares name and address, ignoring case.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

public class BluetoothDeviceItem {
    private String name;
    private String address;
    private int rssi;
    /**
     * Kept in step with rssi by the constructor and by setRssi.
     */
    private int signalLevel;

    public BluetoothDeviceItem(String deviceName, String deviceHardwareAddress, int rssi, String deviceStatusText) {
        this.name = deviceName;
        this.address = deviceHardwareAddress;
        this.rssi = rssi;
        this.signalLevel = BluetoothUtils.toSignalLevel(rssi);
        this.status = deviceStatusText;
    }

    public String getAddress() {
        // Null fields return fixed placeholders, so equals never sees null.
        if(address == null){
            return "Unknown address";
        }
        return address;
    }

    public String getName() {
        if(name == null){
            return "Unknown Device";
        }
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSignalLevel() {
        // Runs the stored level through toSignalLevel again; for a stored level of 0 to 100 this
        // returns it unchanged.
        return BluetoothUtils.toSignalLevel(signalLevel);
    }

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof BluetoothDeviceItem)) return false;

        BluetoothDeviceItem that = (BluetoothDeviceItem) o;

        if (this.getName().equalsIgnoreCase(that.getName()) == false)
            return false;

        if (this.getAddress().equalsIgnoreCase(that.getAddress()) == false)
            return false;

        return true;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRssi(int rssi) {
        // Only a negative, known RSSI replaces the current one
        final boolean isUnknownSignal = rssi == -1000;
        if (rssi >= 0 || isUnknownSignal) {
            return;
        }

        this.rssi = rssi;
        // An ignored update leaves both the RSSI and the level as they were.
        this.signalLevel = BluetoothUtils.toSignalLevel(rssi);
    }
}
