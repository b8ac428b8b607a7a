package com.aliyun.apsara.alivclittlevideo.view.publish;

/**
 * Stand-in for the upload-auth expiry callback of the short-video module (not served).
 */
public interface OnAuthInfoExpiredListener {
    void onImageAuthInfoExpired();

    void onVideoAuthInfoExpired(String videoId);
}
