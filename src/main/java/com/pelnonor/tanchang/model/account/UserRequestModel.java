/*
 * Groups five request bodies for user updates, mobile binding, mobile login, WeChat login and
 * logout. Each body is built once through its constructor. Gson writes its private fields under
 * the snake_case keys.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class UserRequestModel {

    public static class UpdateUserRequest {
        @SerializedName(value = "nickname")
        private String nickname;
        @SerializedName(value = "avatar")
        private String avatar;

        /**
         * Under Gson's default settings a null nickname or avatar is left out of the JSON. The
         * body then carries only the other key.
         */
        public UpdateUserRequest(String nickname, String avatar) {
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    public static class BindMobileRequest {
        @SerializedName(value = "openid")
        private String openid;
        @SerializedName(value = "mobile")
        private String mobile;
        @SerializedName(value = "ver_code")
        private String verCode;

        /**
         * Arguments come in the order mobile, verCode, openid, which differs from the field order.
         * The JSON keys follow SerializedName, not either order.
         */
        public BindMobileRequest(String mobile, String verCode, String openid) {
            this.mobile = mobile;
            this.verCode = verCode;
            this.openid = openid;
        }
    }

    public static class MobileLoginRequest {
        @SerializedName(value = "mobile")
        private String mobile;
        @SerializedName(value = "ver_code")
        private String verCode;

        public MobileLoginRequest(String mobile, String verCode) {
            this.mobile = mobile;
            this.verCode = verCode;
        }
    }

    public static class WeChatLoginRequest {
        @SerializedName(value = "code")
        private String code;

        public WeChatLoginRequest(String code) {
            this.code = code;
        }
    }

    public static class LogoutRequest {
        @SerializedName(value = "xg_token")
        private String xgToken;

        /**
         * The token goes out under the key xg_token, and is left out when null.
         */
        public LogoutRequest(String xgToken) {
            this.xgToken = xgToken;
        }
    }
}
