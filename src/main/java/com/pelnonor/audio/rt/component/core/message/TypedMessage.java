package com.pelnonor.audio.rt.component.core.message;

/**
 * Type parameter limited to MessageBase subtypes; declares no members.
 */
public class TypedMessage<T extends MessageBase> {


}
