package com.pelnonor.audio.rt.component.datachannel.api;

/**
 * Events for the current channel. LocalDataChannel only ever calls onConnected, from create.
 * Socket.IO events can trigger the others.
 */
public interface DataChannelListener extends ListenerBase {
    /**
     * 房间已成功加入时回调
     */
    void onJoined();

    /**
     * 鉴权失败时回调
     *
     * @param code 错误码
     */
    void onAuthFailed(int code);

    /**
     * 加入房间失败时回调
     *
     * @param code
     * @param message
     */
    void onJoinFailed(int code, String message);

    /**
     *  Socket 已连接时回调
     */
    void onConnected();

    /**
     * 重连后再次连接时回调
     */
    void onAuthTokenInvalid();

    /**
     * 错误信息返回时回调
     *
     * @param code
     * @param message
     */
    void onErrorMessage(int code, String message);

    /**
     * 重连时回调
     */
    void onReconnectAttempt();
}
