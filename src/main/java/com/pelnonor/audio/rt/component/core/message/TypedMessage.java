package com.pelnonor.audio.rt.component.core.message;

import java.util.List;

/**
 * The messages sent together, with the code, id and flag of the first.
 */
public class TypedMessage<T extends MessageBase> {
    public int code;
    public int id;
    public boolean flag;
    public List<T> messages;

}
