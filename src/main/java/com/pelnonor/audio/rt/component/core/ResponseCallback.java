/*
 * Receives one component's reply to an asynchronous send, together with the request.
 */
package com.pelnonor.audio.rt.component.core;

public interface ResponseCallback {
    void onResponse(CMessage req, ComponentResult result);
}
