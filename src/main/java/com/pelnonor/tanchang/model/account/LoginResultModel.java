/*
 * Login response parsed by Gson. getOpenId reads the nested user's openId and throws
 * NullPointerException if user is null.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class LoginResultModel {
    @SerializedName("is_new")
    public boolean isNew;
    public String getOpenId() {
        return user.openId;
    }
    @SerializedName("user")
    public UserModel user;
    @SerializedName("token")
    public String token;
}
