package com.aliyun.apsara.alivclittlevideo.view.video;

/**
 * Stand-in for the upload result callback of the short-video module (not served).
 */
public interface OnUploadCompleteListener {
    void onSuccess(String videoId, String imageUrl, String videoUrl);

    void onFailure(String errorCode, String errorMessage);
}
