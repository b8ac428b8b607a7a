/*
 * Receives the aggregated outcome once an asynchronous broadcast has collected every reply.
 */
package com.pelnonor.audio.rt.component.core;

public interface ResultCallback {
    void onResult(CallResult result);
}
