package com.aliyun.apsara.alivclittlevideo.sts;

/**
 * Stand-in for the STS refresh callback of the short-video module (not served).
 */
public interface OnStsResultListener {
    void onSuccess(StsTokenInfo tokenInfo);

    void onFail();
}
