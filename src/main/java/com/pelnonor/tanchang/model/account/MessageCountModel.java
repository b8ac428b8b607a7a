/*
 * Gson model that holds one integer from the JSON field count; if the field is absent it stays 0.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * The data of GET /api/1.0/message/unread_count: the number of unread messages.
 */
public class MessageCountModel {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
