/*
 * Carries a uid and token pair for Gson, and toJson builds an org.json object with both keys.
 */
package com.pelnonor.audio.rt.component.datachannel.message.session;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UserTokenRequest {

    @SerializedName("uid")
    public String uid;

    @SerializedName("token")
    public String token;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // If a put throws, the keys added so far stay and the object is still returned.
        try {
            object.put("uid", uid);
            object.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
