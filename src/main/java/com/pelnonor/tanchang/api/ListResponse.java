/*
 * Gson model of a reply whose data is a JSON array beside a meta block. ListResultMapper checks
 * meta.code.
 */
package com.pelnonor.tanchang.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> {
    @SerializedName("meta")
    public ListResponseMeta meta;

    @SerializedName("data")
    public List<T> items;

    public static class ListResponseMeta {
        @SerializedName("code")
        public int code;

        @SerializedName("display_message")
        public String displayMessage;
    }
}
