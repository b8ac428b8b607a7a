/*
 * Replacement for the CC component library's call monitor (not served by any registry): tells
 * its listeners the id of each call that has ended, by result or by timeout.
 */
package com.billy.cc.core.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCMonitor {
    private static final List<OnFinishedListener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface OnFinishedListener {
        void onFinished(String callId);
    }

    public static void addOnFinishedListener(OnFinishedListener listener) {
        LISTENERS.add(listener);
    }

    static void onFinished(String callId) {
        for (OnFinishedListener listener : LISTENERS) {
            listener.onFinished(callId);
        }
    }
}
