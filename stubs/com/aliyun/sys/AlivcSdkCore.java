package com.aliyun.sys;

import android.content.Context;

/**
 * Stand-in for the video SDK's core start-up (not served): registering and the log level only
 * let the app's start-up run; there is no SDK behind them.
 */
public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    /**
     * Does nothing here, whereas the Aliyun SDK's register sets the SDK up for the given context.
     */
    public static void register(Context context) {
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }
}
