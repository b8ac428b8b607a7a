/*
 * Base payload: Gson writes code under the name 1, and the transient meta is left out of
 * serialization.
 */
package com.pelnonor.audio.rt.component.core.message;

import com.google.gson.annotations.SerializedName;

public class MessageBase {
    @SerializedName("1")
    public int code;
    public transient Meta meta = new Meta();

    public static class Meta {
        public int id = -1;
        public boolean flag = false;
    }
}
