/*
 * Data-channel listener that forwards only the connection event to CMessageManager, as a success
 * notice for one call id; joins, auth problems, errors and reconnects are ignored.
 */
package com.pelnonor.audio.rt.component.datachannel;

import com.pelnonor.audio.rt.component.core.CMessageManager;
import com.pelnonor.audio.rt.component.datachannel.api.DataChannelListener;

/**
 * Reports the connection to the login call whose id setCallId gave it; its other event callbacks do
 * nothing.
 */
public class LoginChannelListener implements DataChannelListener {
    /**
     * Null until setCallId runs; set it before the channel connects, or the notice goes out with a
     * null id.
     */
    private String callId;

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public void onJoined() {

    }

    @Override
    public void onAuthFailed(int code) {

    }

    @Override
    public void onJoinFailed(int code, String message) {

    }

    @Override
    public void onConnected() {
        CMessageManager.notifyComponent(callId, true, "onConnected");
    }

    @Override
    public void onAuthTokenInvalid() {

    }

    @Override
    public void onErrorMessage(int code, String message) {

    }

    @Override
    public void onReconnectAttempt() {

    }
}
