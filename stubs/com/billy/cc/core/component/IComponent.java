/*
 * Replacement for the CC component library's component interface (not served by any registry).
 */
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /**
     * @return true when the result will be sent later through CC.sendCCResult
     */
    boolean onCall(CC cc);
}
