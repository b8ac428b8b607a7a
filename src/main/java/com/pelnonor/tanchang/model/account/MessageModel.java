/*
 * One message parsed by Gson from snake_case keys into private fields, with getters for most of
 * them. The read flag is held only in this object and is not sent anywhere by this class.
 */
package com.pelnonor.tanchang.model.account;

import com.google.gson.annotations.SerializedName;

public class MessageModel {

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "user_id")
    private int user_id;
    @SerializedName(value = "msg_title")
    private String msg_title;
    @SerializedName(value = "msg_content")
    private String msg_content;
    @SerializedName(value = "msg_jump_uri")
    private String msg_jump_uri;
    @SerializedName(value = "create_time")
    private String create_time;
    @SerializedName(value = "is_read")
    private boolean is_read;

    /**
     * Returns the time as the raw string from the response. No parsing is done here.
     */
    public String getCreateTime() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getMsgContent() {
        return msg_content;
    }

    public String getMsgJumpUri() {
        return msg_jump_uri;
    }

    public boolean isRead() {
        return is_read;
    }
    public void updateIsRead(boolean isRead){
        this.is_read = true;
    }
}
