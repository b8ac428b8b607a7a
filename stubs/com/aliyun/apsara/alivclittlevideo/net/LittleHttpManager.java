package com.aliyun.apsara.alivclittlevideo.net;

import android.content.Context;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Working replacement for the short-video module's server calls (not served), against the app's
 * server (the same base URL setting as the app's API): the user that the module works as, the
 * cover and video upload auths, publishing an uploaded video into the feed and deleting one.
 * Requests carry that user's token in the TOKEN header.
 */
public class LittleHttpManager {

    private static final LittleHttpManager INSTANCE = new LittleHttpManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpEngine engine = new HttpEngine();
    private final Gson gson = new Gson();
    private Context context;

    public static LittleHttpManager getInstance() {
        return INSTANCE;
    }

    private static String baseUrl() {
        return System.getProperty("api.base.url", "https://api.example");
    }

    /**
     * Without a stored user, asks the server for one; the user manager keeps it and tells its
     * callback.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (AlivcLittleUserManager.getInstance().getUserInfo(this.context) != null) {
            return;
        }
        engine.execute(request("/user/randomUser", null), LittleHttpResponse.LittleUserInfoResponse.class,
                (isOk, tipMsg, response) -> AlivcLittleUserManager.getInstance()
                        .onInitUser(this.context, isOk, tipMsg, response));
    }

    public void cancelRequest(String url) {
        engine.cancel(url);
    }

    public void requestImageUploadAuth(HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleImageUploadAuthResponse> callback) {
        engine.execute(request("/api/1.0/little/image_upload_auth", new HashMap<>()),
                LittleHttpResponse.LittleImageUploadAuthResponse.class, callback);
    }

    /**
     * The tag is the score that the video plays.
     */
    public void requestVideoUploadAuth(String title, String description, String fileName, String coverUrl, String tag,
                                       HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("title", title);
        body.put("description", description);
        body.put("file_name", fileName);
        body.put("cover_url", coverUrl);
        body.put("score_id", tag);
        engine.execute(request("/api/1.0/little/video_upload_auth", body),
                LittleHttpResponse.LittleVideoUploadAuthResponse.class, callback);
    }

    public void refreshVideoUploadAuth(String videoId,
                                       HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoUploadAuthResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("video_id", videoId);
        engine.execute(request("/api/1.0/little/refresh_video_upload_auth", body),
                LittleHttpResponse.LittleVideoUploadAuthResponse.class, callback);
    }

    public void videoPublish(String id, HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittlePublishResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        engine.execute(request("/api/1.0/little/publish", body),
                LittleHttpResponse.LittlePublishResponse.class, callback);
    }

    public void requestDeleteVideo(String token, String userId, String videoId,
                                   HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleMyVideoListResponse> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("video_id", videoId);
        Request request = request("/api/1.0/little/delete", body).newBuilder().header("TOKEN", token).build();
        engine.execute(request, LittleHttpResponse.LittleMyVideoListResponse.class, callback);
    }

    /**
     * A GET without a body, else a POST of the body as JSON; signed with the stored user's token.
     */
    private Request request(String path, Map<String, Object> body) {
        Request.Builder builder = new Request.Builder().url(baseUrl() + path);
        if (body != null) {
            builder.post(RequestBody.create(JSON, gson.toJson(body)));
        }
        LittleUserInfo user = context == null ? null : AlivcLittleUserManager.getInstance().getUserInfo(context);
        if (user != null && user.getToken() != null) {
            builder.header("TOKEN", user.getToken());
        }
        return builder.build();
    }
}
