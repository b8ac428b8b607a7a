package com.aliyun.apsara.alivclittlevideo.net.data;

import com.google.gson.annotations.SerializedName;

/**
 * Working replacement for the short-video module's answers (not served), in the server's
 * envelope {meta:{code,display_message},data}; code 0 is success.
 */
public class LittleHttpResponse {

    public Meta meta;

    public static class Meta {
        public int code;
        @SerializedName("display_message")
        public String displayMessage;
    }

    public boolean isOk() {
        return meta != null && meta.code == 0;
    }

    public String getMessage() {
        return meta == null ? null : meta.displayMessage;
    }

    public static class LittleUserInfoResponse extends LittleHttpResponse {
        public LittleUserInfo data;
    }

    public static class LittleImageUploadAuthResponse extends LittleHttpResponse {
        public LittleImageUploadAuthInfo data;
    }

    public static class LittleVideoUploadAuthResponse extends LittleHttpResponse {
        public LittleVideoUploadAuthInfo data;
    }

    public static class LittlePublishResponse extends LittleHttpResponse {
    }

    public static class LittleMyVideoListResponse extends LittleHttpResponse {
    }
}
