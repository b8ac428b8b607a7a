/*
 * Reports whether a call comes within 500 ms of the last accepted one, using a single static
 * timestamp shared by every caller in the process.
 */
package com.pelnonor.tanchang.utils;

public class RapidClickGuard {
    private static long lastClickTime;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();

        if ((time - lastClickTime) < 500) {
            return true;
        }

        // Only accepted calls reset the timestamp, so a burst of taps cannot stretch the blocked
        // window. The first call always passes because the field starts at 0.
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}
