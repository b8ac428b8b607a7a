/*
 * Replacement for the CC component library's interface of components registered at run time
 * (not served by any registry).
 */
package com.billy.cc.core.component;

public interface IDynamicComponent extends IComponent {
}
