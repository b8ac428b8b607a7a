package com.pelnonor.audio.rt.component.core;

import com.billy.cc.core.component.c_2;

public class ComponentResult {
    private c_2 result;

    public ComponentResult(c_2 res) {
        result = res;
    }

    /**
     * A null result gives an empty message.
     */
    public String getMessage() {
        if (result != null) {
            return result.c();
        } else {
            return "";
        }
    }

    /**
     * Code 0 means success. The wrapped result must be non-null here.
     */
    public boolean isSuccess() {
        return result.a() == 0;
    }

}
