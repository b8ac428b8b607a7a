/*
 * Offline channel for testing: it never opens a connection, treats any non-empty string as sent,
 * reports connected on create, and uses a session that always succeeds.
 */
package com.pelnonor.audio.rt.component.datachannel.local;

import android.content.Context;

import com.pelnonor.audio.rt.component.datachannel.api.AbstractDataChannel;
import com.pelnonor.audio.rt.component.datachannel.api.AuthSession;

public class LocalDataChannel extends AbstractDataChannel {
    public LocalDataChannel(Context context) {
    }

    @Override
    public boolean send(String data, boolean withChat) {
        boolean empty = data == null || data.isEmpty();
        return !empty;
    }

    @Override
    public void create() {
        // Without a listener, create does nothing.
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public AuthSession getSession() {
        return SingletonAuthSession.getInstance();
    }

    @Override
    public void destroy() {

    }
}
