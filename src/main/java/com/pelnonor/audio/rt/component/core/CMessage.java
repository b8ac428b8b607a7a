/*
 * Carries one component call: the target component name, an integer type, the CC call id and a
 * string-keyed parameter map. BaseComponent fills it from an incoming CC call, and CMessageManager
 * turns it into one, sending the type as the action name.
 */
package com.pelnonor.audio.rt.component.core;

import java.util.HashMap;
import java.util.Map;

public class CMessage {
    public enum MessageType {
        UNKNOWN(-1),
        MIDI(20),
        RAW_MIDI(30),
        REMOTE(100),
        REMOTE_LIST(101),
        WARNING(199),
        ERROR(200),
        CORE(999),
        /**
         * Shares code 999 with CORE, so fromCode(999) returns CORE, which comes first in values().
         */
        MAX_MESSAGE(999);


        private int value;
        MessageType(int type) {
            value = type;
        }

        public int getCode() {
            return value;
        }

        /**
         * Scans in declaration order; a code with no constant, such as 0, maps to UNKNOWN.
         */
        public static MessageType fromCode(int t) {
            MessageType[] types = values();
            for (MessageType type : types) {
                if (type.getCode() == t) {
                    return type;
                }
            }
            return UNKNOWN;
        }


    }

    /**
     * Accepts 0 through 999 inclusive, so -1 and 1000 are rejected and 999 is accepted.
     */
    public static boolean isValidType(int t) {
        return (t > MessageType.UNKNOWN.value) && (t <= MessageType.MAX_MESSAGE.value);
    }

    private String componentName;
    private int type;
    private String callId;
    private final Map<String, Object> params = new HashMap<>();


    public CMessage(String component) {
        componentName = component;
    }

    public String getComponentName() {
        return componentName;
    }


    public void setCallId(String id) {
        callId = id;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCallId() {
        return callId;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * A null map is ignored; keys already present are overwritten by the values in m.
     */
    public void putAllParams(Map<String, Object> m) {
        if (m != null) {
            for (String key : m.keySet()) {
                putParam(key, m.get(key));
            }
        }
    }

    /**
     * The cast is unchecked under erasure, so a value of another type fails only when the caller
     * assigns it; a missing key yields null.
     */
    public <T> T getParam(String key) {
        T v = null;
        try {
            v = (T) params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }


}
