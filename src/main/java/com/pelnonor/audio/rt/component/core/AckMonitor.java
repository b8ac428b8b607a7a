/*
 * Tracks outstanding acknowledgements by mapping each message sequence number to the CC call id it
 * was sent under. monitor adds an entry. A CC finish listener, registered once when the lazily
 * created singleton is built, removes the first entry whose call id matches the finished call and
 * logs the remaining count.
 */
package com.pelnonor.audio.rt.component.core;

import com.billy.cc.core.component.CCMonitor;
import com.pelnonor.audio.rt.log.AudioLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AckMonitor {
    private static class Holder {
        private final static AckMonitor INSTANCE = new AckMonitor();
    }

    public static AckMonitor getInstance() {
        return Holder.INSTANCE;
    }

    private Map<Integer , String> pendingAcks;

    private AckMonitor() {
        pendingAcks = new ConcurrentHashMap<>();
        CCMonitor.addOnFinishedListener(cId -> {
            for (Integer seq : pendingAcks.keySet()) {
                if (pendingAcks.get(seq).equals(cId)) {
                    pendingAcks.remove(seq);
                    AudioLog.log("CMessageAckMonitor","remove seq:%d, callId:%s, size:%d", seq, cId, pendingAcks.size());
                    break;
                }
            }
        });
    }

    public void monitor(int msgId, String callId) {
        AudioLog.log("CMessageAckMonitor","monitor: seq:%d, messageId(callId):%s", msgId, callId);
        // Calling this again with the same seq replaces the call id stored for it.
        pendingAcks.put(msgId, callId);
    }


}
