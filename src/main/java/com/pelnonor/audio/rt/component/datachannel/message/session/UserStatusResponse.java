/*
 * Receives an integer user status that Gson fills from the "status" key.
 */
package com.pelnonor.audio.rt.component.datachannel.message.session;

import com.google.gson.annotations.SerializedName;

public class UserStatusResponse {

    @SerializedName("status")

    public int status;
}
