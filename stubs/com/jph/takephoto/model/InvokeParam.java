package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * Replacement for the TakePhoto library (not served): one call on the TakePhoto proxy, kept so
 * that it can run again once a permission is granted.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
