/*
 * Two request bodies for marking messages read. One carries a list of ids and the other carries a
 * single id with an anchor flag. Gson writes each field under its key.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageRequestModel {

    public static class ReadAllRequest {
        @SerializedName(value = "message_ids")
        private List<Integer> messageIds;

        public ReadAllRequest(List<Integer> messageIds) {
            // The list is kept by reference, so changes made to it before serialization show up in
            // the body.
            this.messageIds = messageIds;
        }
    }

    public static class ReadOneRequest {
        @SerializedName(value = "message_id")
        private int messageId;
        @SerializedName(value = "is_anchor")
        private boolean isAnchor;

        public ReadOneRequest(int messageId, boolean isAnchor) {
            this.messageId = messageId;
            this.isAnchor = isAnchor;
        }
    }
}
