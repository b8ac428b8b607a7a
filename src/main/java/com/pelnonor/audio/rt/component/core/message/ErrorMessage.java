/*
 * Message with code 1 carrying an error code and a type; because BaseComponent treats only code 0
 * as control, it reaches handleMessage.
 */
package com.pelnonor.audio.rt.component.core.message;

public class ErrorMessage extends MessageBase {
    public int errorCode;
    public int type;

    public static ErrorMessage create(int errorCode, int type) {
        ErrorMessage msg = new ErrorMessage();
        msg.code = 1;
        msg.errorCode = errorCode;
        msg.type = type;
        return msg;
    }


}
