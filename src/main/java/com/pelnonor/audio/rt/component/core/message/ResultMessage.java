/*
 * Control message with code 0 whose result selects init, check, pause or release in
 * BaseComponent.onCall.
 */
package com.pelnonor.audio.rt.component.core.message;

public class ResultMessage extends MessageBase {
    public int result;

    public static ResultMessage create(int ret) {
        ResultMessage msg = new ResultMessage();
        msg.code = 0;
        msg.result = ret;
        return msg;
    }
}
