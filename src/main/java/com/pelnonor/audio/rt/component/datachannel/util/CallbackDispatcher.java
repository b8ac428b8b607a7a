/*
 * Reads the integer under key "1" of a response and reports a join failure to the listener only
 * when it equals 4003. Every other status, and a null message, produce no callback.
 */
package com.pelnonor.audio.rt.component.datachannel.util;

import com.pelnonor.audio.rt.component.datachannel.api.DataChannelListener;

import org.json.JSONObject;

public class CallbackDispatcher {

    public static synchronized void dispatchResponse(JSONObject message, String tag, DataChannelListener listener, String socketId) {
        if (message == null) {
            return;
        }
        int status = 0;

        try {
            // A missing or non-integer key leaves status at 0, which matches no callback.
            status = message.getInt("1");
        } catch (Exception e) {
            e.printStackTrace();
        }


        String msgContent = message.toString();
        if (status == 4003) {
            listener.onJoinFailed(status, msgContent);
        }
    }
}
