package com.pelnonor.audio.rt.component.datachannel;

import com.pelnonor.audio.rt.component.datachannel.api.DataChannelListener;

/**
 * Listener whose event callbacks all do nothing, so any channel event delivered to it is dropped.
 */
public class UnimplementedDataChannel implements DataChannelListener {

    public void send(String callId) {
        throw null;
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
