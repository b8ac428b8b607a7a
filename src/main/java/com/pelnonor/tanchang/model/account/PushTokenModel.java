/*
 * Request body carrying a push device token and an integer type. Gson writes them as device_token
 * and device_type.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class PushTokenModel {
    @SerializedName(value = "device_token")
    private String device_token;
    @SerializedName(value = "device_type")
    private int device_type;

    public PushTokenModel(String device_token, int device_type) {
        this.device_token = device_token;
        this.device_type = device_type;
    }
}
