/*
 * Holds a room id that Gson reads and writes under the "roomId" key, and builds the same one-key
 * org.json object by hand in toJson.
 */
package com.pelnonor.audio.rt.component.datachannel.message.session;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class RoomIdRequest {
    @SerializedName("roomId")
    public String roomId;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If put throws, only the stack trace is printed and the object comes back without the
        // key.
        return object;
    }
}
