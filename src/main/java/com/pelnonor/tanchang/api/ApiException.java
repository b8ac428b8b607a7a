/*
 * Unchecked error that carries a numeric server code alongside its message.
 */
package com.pelnonor.tanchang.api;

/**
 * An envelope whose meta code is not 0. The code and the server's display message travel on to
 * ErrorHandler.
 */
public class ApiException extends RuntimeException {
    /**
     * Fixed at construction; getCode returns it unchanged.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
