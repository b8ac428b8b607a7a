package com.aliyun.apsara.alivclittlevideo.view.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;
import com.google.gson.Gson;

/**
 * Working replacement for the short-video module's user store (not served): keeps the user that
 * LittleHttpManager got from the server in shared preferences, and tells the init callback.
 */
public class AlivcLittleUserManager {

    private static final AlivcLittleUserManager INSTANCE = new AlivcLittleUserManager();
    private static final String PREFS = "little_user";
    private static final String KEY_USER = "user";

    private final Gson gson = new Gson();
    private HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleUserInfoResponse> mRequestInitUserCallback;

    public static AlivcLittleUserManager getInstance() {
        return INSTANCE;
    }

    public LittleUserInfo getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, LittleUserInfo.class);
    }

    public void setmRequestInitUserCallback(HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleUserInfoResponse> callback) {
        this.mRequestInitUserCallback = callback;
    }

    public void onInitUser(Context context, boolean isOk, String tipMsg, LittleHttpResponse.LittleUserInfoResponse response) {
        if (isOk) {
            prefs(context).edit().putString(KEY_USER, gson.toJson(response.data)).apply();
        }
        if (mRequestInitUserCallback != null) {
            mRequestInitUserCallback.onResponse(isOk, tipMsg, response);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
