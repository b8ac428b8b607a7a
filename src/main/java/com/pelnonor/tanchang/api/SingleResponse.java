/*
 * Gson model of a reply with one data value of type T. SingleResultMapper treats meta code 0 as
 * success.
 */
package com.pelnonor.tanchang.api;

import com.google.gson.annotations.SerializedName;

public class SingleResponse<T> {
    @SerializedName("meta")
    public SingleResponseMeta meta;

    @SerializedName("data")
    public T data;

    public static class SingleResponseMeta {
        @SerializedName("code")
        public int code;

        @SerializedName("display_message")
        public String displayMessage;
    }
}
