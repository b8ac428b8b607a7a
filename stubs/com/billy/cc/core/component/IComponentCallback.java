/*
 * Replacement for the CC component library's callback of asynchronous calls (not served by any
 * registry).
 */
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
