/*
 * Wraps one or more MessageBase objects in a TypedMessage envelope and turns it into a JSON string
 * with Gson. The envelope's code, id and flag are copied from the first message only, so later
 * messages in a list add just their bodies. A null argument gives null instead of JSON.
 */
package com.pelnonor.audio.rt.component.datachannel.util;

import com.google.gson.Gson;

import com.pelnonor.audio.rt.component.core.message.MessageBase;
import com.pelnonor.audio.rt.component.core.message.TypedMessage;

import java.util.Arrays;
import java.util.List;

public class JsonSerializer {

    private static String tag = "";

    public static String serializeList(List<MessageBase> messages) {
        if (messages == null){
            return null;
        }

        TypedMessage<MessageBase> msgs = new TypedMessage<MessageBase>();
        // An empty list throws here, because get(0) runs before anything checks the size.
        msgs.code = messages.get(0).code;
        msgs.id = messages.get(0).meta.id;
        msgs.flag = messages.get(0).meta.flag;
        msgs.messages = messages;

        return new Gson().toJson(msgs);
    }

    public static String serialize(MessageBase message) {
        if(message == null){
            return null;
        }

        TypedMessage<MessageBase> msgs = new TypedMessage<MessageBase>();
        msgs.code = message.code;
        msgs.id = message.meta.id;
        msgs.flag = message.meta.flag;
        // The single message becomes a one-element list, so both methods give the same envelope
        // shape.
        msgs.messages = Arrays.asList(message);

        return new Gson().toJson(msgs);
    }

    public static void setTag(String _tag) {
        tag = _tag;
    }
}
