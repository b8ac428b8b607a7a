/*
 * Static helpers that turn a state code into a localized label and turn an RSSI into a 0 to 100
 * signal level. The value -1000 stands for an unknown signal throughout. Strings come from the
 * application context's resources.
 */
package com.pelnonor.tanchang.ui.account.bluetooth;

import android.content.res.Resources;

import com.aliyun.demo.R;
import com.pelnonor.tanchang.TheONEApplication;

public class BluetoothUtils {

    /**
     * Several codes share a label; any code not listed returns an empty string, not a placeholder.
     */
    public static String getSignalTypeText(int signalType) {
        String signalTypeText = "";
        Resources resources = TheONEApplication.getAppContext().getResources();
        switch (signalType) {
            case 0:
                signalTypeText = resources.getString(R.string.device_state_disconnect);
                break;
            case 7:
            case 8:
            case 10:
                signalTypeText = resources.getString(R.string.device_state_supported);
                break;
            case 11:
                signalTypeText = resources.getString(R.string.device_state_connecting);
                break;
            case 12:
                signalTypeText = resources.getString(R.string.device_state_connected);
                break;
            case 14:
                signalTypeText = resources.getString(R.string.device_state_services_discovered);
                break;
            case 13:
                signalTypeText = resources.getString(R.string.device_state_txRx_found);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                signalTypeText = resources.getString(R.string.device_state_unsupported);
                break;
            default:
                signalTypeText = "";
                break;
        }
        return signalTypeText;
    }

    public static String getDefaultSignalText() {
        return TheONEApplication.getAppContext().getResources().getString(R.string.device_state_unsupported);
    }

    /**
     * An unknown signal maps to 50; a non-negative input is returned unchanged.
     */
    public static int toSignalLevel(int rssi) {
        int signalLevel = 0;
        if (rssi == -1000) {
            signalLevel = 50;
        } else {
            if (rssi < 0) {
                // Shift a negative RSSI into 0..100, falling back to 15 below range
                rssi += 100 + 30;
                // Examples: -60 becomes 70, -140 becomes -10 and then 15, and -20 becomes 110 and
                // is capped at 100.
                if (rssi < 0) {
                    rssi = 15;
                } else if (rssi > 100) {
                    rssi = 100;
                }
                signalLevel = rssi;
            } else {
                signalLevel = rssi;
            }
        }
        return signalLevel;
    }

    public static boolean isUnknownSignal(int rssi) {
        // The same sentinel that toSignalLevel and BluetoothDeviceItem.setRssi check.
        return rssi == -1000;
    }
}
