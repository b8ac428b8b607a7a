/*
 * A device list that can be changed from more than one thread, because every read or write of
 * items holds a lock on the list. Devices are matched by BluetoothDeviceItem.equals, so a device
 * with the same name and address updates or removes the stored entry rather than adding a second
 * one. Clicks from view holders come in through onDeviceClick and are passed to the selection
 * listener as the matching item.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import android.view.ViewGroup;

import com.pelnonor.tanchang.ui.BaseAdapter;

public class MyBluetoothAdapter extends BaseAdapter<BluetoothDeviceItem, MyBluetoothViewHolder> implements MyBluetoothViewHolder.OnDeviceClickListener {

    public interface OnDeviceSelectListener {
        void onDeviceSelected(BluetoothDeviceItem device);
    }

    private OnDeviceSelectListener listener;

    public MyBluetoothAdapter() {
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies status and RSSI into the stored item, not the argument, then refreshes only that row.
     * An unknown device is ignored, and setRssi may keep the old RSSI.
     */
    public void updateDevice(BluetoothDeviceItem updateDevice) {
        // Locks on the list itself; other code touching items must lock on the same object.
        synchronized (items) {
            boolean isExisted = false;
            int i;
            for (i = 0; i < items.size(); i++) {
                BluetoothDeviceItem device = items.get(i);
                if (device.equals(updateDevice)) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                BluetoothDeviceItem device = items.get(i);
                device.setStatus(updateDevice.getStatus());
                device.setRssi(updateDevice.getRssi());
                notifyItemChanged(i);
            }
        }
    }

    public void removeDevice(BluetoothDeviceItem removeDevice) {
        synchronized (items) {
            boolean isExisted = false;
            for (BluetoothDeviceItem device : items) {
                if (device.equals(removeDevice)) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                // remove matches by equals, so the stored item goes even if it is a different
                // instance from the argument.
                items.remove(removeDevice);
            }
        }
        // Notifies outside the lock and even when nothing was removed.
        notifyDataSetChanged();
    }

    public void addDevice(BluetoothDeviceItem newDevice) {
        synchronized (items) {
            boolean isExisted = false;
            for (BluetoothDeviceItem device : items) {
                if (device.equals(newDevice)) {
                    isExisted = true;
                    break;
                }
            }
            // A duplicate is skipped, so each name and address pair appears once.
            if (!isExisted) {
                items.add(newDevice);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyBluetoothViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyBluetoothViewHolder holder = MyBluetoothViewHolder.create(parent);
        // Each holder reports clicks back to this adapter, which maps the position to an item.
        holder.setOnDeviceClickListener(this);
        return holder;
    }

    /**
     * A click is reported as a selection of that item. A position outside the list does
     * nothing.
     */
    @Override
    public void onDeviceClick(int position) {
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                BluetoothDeviceItem item = items.get(i);
                if (i == position) {
                    if (listener != null) {
                        listener.onDeviceSelected(item);
                    }
                    break;
                }
            }
        }
    }

    public void clear() {
        synchronized (items) {
            // Empties the shared list under the lock, then redraws.
            items.clear();
        }
        notifyDataSetChanged();
    }
}
