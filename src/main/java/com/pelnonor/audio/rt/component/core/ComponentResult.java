/*
 * Wraps a CCResult: success means CC's success code, and the message is the result's error
 * message, or empty text when no result was given.
 */
package com.pelnonor.audio.rt.component.core;

import com.billy.cc.core.component.CCResult;

public class ComponentResult {
    private CCResult result;

    public ComponentResult(CCResult res) {
        result = res;
    }

    public String getMessage() {
        if (result != null) {
            return result.getErrorMessage();
        } else {
            return "";
        }
    }

    public boolean isSuccess() {
        return result.getCode() == CCResult.CODE_SUCCESS;
    }

}
