package com.aliyun.apsara.alivclittlevideo.view.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.view.video.OnUploadCompleteListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the short-video module's compose-and-upload view (a renderer and a cloud upload
 * service, not served): it composes nothing; a started upload PUTs the cover to the image upload
 * address and the composed video to the video upload address, each with its upload auth, and
 * reports on the main thread success once the server stored both, else failure with the reason.
 * The view shows the publishing state in a line near its top, below the screen's top buttons.
 */
public class AlivcVideoPublishView extends FrameLayout {

    private final TextView stateView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private OnUploadCompleteListener onUploadCompleteListener;
    private boolean publishing;

    public AlivcVideoPublishView(Context context) {
        super(context);
        stateView = new TextView(context);
        stateView.setBackgroundColor(0xCC000000);
        stateView.setTextColor(0xFFFFFFFF);
        stateView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = (int) (56 * getResources().getDisplayMetrics().density);
        addView(stateView, params);
    }

    /**
     * The server's upload auths do not expire, so none is refreshed.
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
        new Thread(() -> {
            String failure;
            try {
                int status = put(thumbnailPath, imageUploadAddress, imageUploadAuth, "image/png");
                status = status == 200 ? put(composeVideoPath, videoUploadAddress, videoUploadAuth, "video/mp4") : status;
                failure = status == 200 ? null : "HTTP " + status;
            } catch (IOException e) {
                failure = e.getMessage();
            }
            final String reason = failure;
            handler.post(() -> {
                if (onUploadCompleteListener == null) {
                    return;
                }
                if (reason == null) {
                    onUploadCompleteListener.onSuccess(videoId, imageUrl, composeVideoPath);
                } else {
                    onUploadCompleteListener.onFailure("upload", reason);
                }
            });
        }, "upload").start();
    }

    /**
     * Gives the HTTP status of the PUT.
     */
    private int put(String path, String address, String auth, String type) throws IOException {
        Request request = new Request.Builder().url(address).header("Authorization", auth)
                .put(RequestBody.create(MediaType.parse(type), new File(path))).build();
        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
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
