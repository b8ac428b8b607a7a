package com.aliyun.apsara.alivclittlevideo.view.video;

import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;

/**
 * Stand-in for the player's STS expiry callback of the short-video module (not served).
 */
public interface OnStsInfoExpiredListener {
    void onTimeExpired();

    StsTokenInfo refreshSts();
}
