package com.pelnonor.audio.rt.component.datachannel.api;

/**
 * 用于 Login 过程回调
 */
public interface AuthCallback {
    /**
     * 登录成功时回调
     */
    void onAuthSuccess();

    /**
     * 登录失败时回调
     */
    void onAuthFailure(int httpCode);

    /**
     * Token 校验失败时回调
     */
    void onAuthTokenFailed();

    /**
     * 被踢出时回调
     */
    void onAuthKickOut();
}
