/*
 * Builds the scan filter list that restricts a BLE scan to devices advertising the MIDI service
 * UUID. Without it, every nearby BLE device would be reported.
 */
package jp.selronia.blemidi.util;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.Collections;
import java.util.List;

/**
 * Scans look only for devices that advertise the BLE MIDI service.
 */
public class ScanFilterFactory {
    /**
     * ScanFilter exists only from API 21, so callers must check the level first.
     */
    @TargetApi(21)
    public static List<ScanFilter> createScanFilters(Context context) {
        // A single filter: a device matches when its advertised service UUIDs include the MIDI
        // service.
        return Collections.singletonList(new ScanFilter.Builder()
                .setServiceUuid(new ParcelUuid(BleUtils.MIDI_SERVICE_UUID)).build());
    }
}
