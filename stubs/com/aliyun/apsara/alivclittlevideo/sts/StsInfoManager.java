package com.aliyun.apsara.alivclittlevideo.sts;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the short-video module's STS token service (a cloud service, not served): a
 * refresh always gives a new token, the listener hears of it on the main thread.
 */
public class StsInfoManager {

    private static final StsInfoManager INSTANCE = new StsInfoManager();

    public static StsInfoManager getInstance() {
        return INSTANCE;
    }

    public void refreshStsToken(OnStsResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new StsTokenInfo()));
    }

    public StsTokenInfo refreshStsToken() {
        return new StsTokenInfo();
    }
}
