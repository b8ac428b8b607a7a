/*
 * Replacement for the CC component library's call result (not served by any registry): code 0
 * with data on success, an error code with a message otherwise.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;

    private final int code;
    private final String errorMessage;
    /**
     * The data has no getter here, whereas the CC library's CCResult returns it through
     * getDataItem.
     */
    private final Map<String, Object> data = new HashMap<>();

    private CCResult(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public static CCResult success(String key, Object value) {
        CCResult result = new CCResult(CODE_SUCCESS, null);
        result.data.put(key, value);
        return result;
    }

    public static CCResult error(String message) {
        return new CCResult(CODE_ERROR, message);
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
