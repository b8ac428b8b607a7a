/*
 * User profile mapped by Gson. fromJson and toJson each build a new Gson, so a round trip uses the
 * same SerializedName keys.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("uid")
    public int uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("openid")
    public String openId;
    @SerializedName("gender")
    public int gender;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("bind_wechat")
    public boolean bindWechat;

    public static UserModel fromJson(String responseJson) {
        // Malformed JSON makes Gson throw JsonSyntaxException. Missing keys leave defaults such as
        // 0, false and null.
        return new Gson().fromJson(responseJson, UserModel.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
