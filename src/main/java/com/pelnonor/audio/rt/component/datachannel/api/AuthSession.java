package com.pelnonor.audio.rt.component.datachannel.api;

/**
 * Implementations report the login result only through the AuthCallback passed to login.
 */
public interface AuthSession {
    /**
     * 用提供的认证信息登录
     *
     * @param uid      用户id
     * @param token    用户进入房间用的token
     * @param roomUuid 房间id
     * @param callback 回调函数
     */
    void login(String uid, String token, String roomUuid,AuthCallback callback);

    /**
     * 在一次结束后回收资源
     */
    void reset();
}
