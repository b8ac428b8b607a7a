/*
 * Thin wrapper that passes verbose messages to android.util.Log unchanged.
 */
package jp.selronia.blemidi.util;

import android.util.Log;

public class Logger {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
