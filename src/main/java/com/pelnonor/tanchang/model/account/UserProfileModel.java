/*
 * Wraps the UserModel found under the response key user.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class UserProfileModel {

    @SerializedName(value = "user")
    public UserModel user;

}
