package com.aliyun.apsara.alivclittlevideo.view.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;

/**
 * Stand-in for the short-video module's compose-and-upload view (a renderer and a cloud upload
 * service, not served): it composes and uploads nothing; a started upload reports success for
 * the upload's video and cover on the main thread, and the view shows the publishing state in a
 * line at its top.
 */
public class AlivcVideoPublishView extends FrameLayout {

    private final TextView stateView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnUploadCompleteListener onUploadCompleteListener;
    private boolean publishing;

    public AlivcVideoPublishView(Context context) {
        super(context);
        stateView = new TextView(context);
        stateView.setBackgroundColor(0xCC000000);
        stateView.setTextColor(0xFFFFFFFF);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Nothing is uploaded, so no auth expires.
     */
    public void setOnAuthInfoExpiredListener(OnAuthInfoExpiredListener listener) {
    }

    public void setOnUploadCompleteListener(OnUploadCompleteListener listener) {
        this.onUploadCompleteListener = listener;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void startUpload(String projectJsonPath, String composeVideoPath, String videoId,
                            String videoUploadAddress, String videoUploadAuth, String describe,
                            String thumbnailPath, String imageId, final String imageUrl,
                            String imageUploadAddress, String imageUploadAuth) {
        publishing = true;
        showState("Publishing…");
        handler.post(() -> {
            if (onUploadCompleteListener != null) {
                onUploadCompleteListener.onSuccess(videoId, imageUrl, composeVideoPath);
            }
        });
    }

    public void refreshImageUploadAuthInfo(String imageId, String imageUrl, String uploadAddress, String uploadAuth) {
    }

    public void refreshVideoAuth(String uploadAddress, String uploadAuth) {
    }

    public void showSuccess() {
        publishing = false;
        showState("Published");
    }

    public void showFailed(String message) {
        publishing = false;
        showState(message);
    }

    private void showState(String text) {
        stateView.setText(text);
        stateView.setVisibility(VISIBLE);
    }
}
