/*
 * Stores the caller's AuthCallback and forwards login to a SocketIoDataChannel, keeping one weakly
 * held instance shared across the process.
 */
package com.pelnonor.audio.rt.component.datachannel.socketio;

import com.pelnonor.audio.rt.component.datachannel.api.AuthCallback;
import com.pelnonor.audio.rt.component.datachannel.api.AuthSession;

import java.lang.ref.WeakReference;

public class SocketIoAuthSession implements AuthSession {
    private static WeakReference<SocketIoAuthSession> instance;

    private static SocketIoDataChannel socketChannel;
    private static AuthCallback authCallback;

    /**
     * 获取实例
     *
     * @param channel 数据通道
     * @return Session
     */
    public static SocketIoAuthSession getInstance(SocketIoDataChannel channel) {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new SocketIoAuthSession());
            // The channel is recorded only when a new instance is made; while the old instance is
            // still reachable, channels passed in later are ignored.
            socketChannel = channel;
        }
        return instance.get();
    }

    /**
     *  用提供的认证信息接口登录
     *
     * @param uid      用户id
     * @param token    用户进入房间用的token
     * @param roomUuid 房间id
     * @param callback 回调函数
     */
    @Override
    public void login(String uid, String token, String roomUuid, AuthCallback callback) {
        authCallback = callback;
        socketChannel.login(uid, token, roomUuid, authCallback);
    }

    /**
     * 重置 Session
     */
    @Override
    public void reset() {
        // Clearing the instance lets the next getInstance create a new one and record the channel
        // passed then.
        authCallback = null;
        instance = null;
    }
}
