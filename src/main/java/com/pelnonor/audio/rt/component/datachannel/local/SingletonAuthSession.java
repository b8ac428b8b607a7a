/*
 * Test session that reports success on every login, held as one weakly referenced instance that
 * reset drops.
 */
package com.pelnonor.audio.rt.component.datachannel.local;

import com.pelnonor.audio.rt.component.datachannel.api.AuthCallback;
import com.pelnonor.audio.rt.component.datachannel.api.AuthSession;

import java.lang.ref.WeakReference;

public class SingletonAuthSession implements AuthSession {
    private static WeakReference<SingletonAuthSession> instance;

    public static SingletonAuthSession getInstance() {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new SingletonAuthSession());
        }
        return instance.get();
    }

    @Override
    public void login(String uid, String token, String roomUuid, AuthCallback callback) {
        if (callback != null) {
            // onAuthSuccess runs synchronously, so the caller's success path finishes before login
            // returns.
            callback.onAuthSuccess();
        }
    }

    @Override
    public void reset() {
        instance = null;
    }
}
