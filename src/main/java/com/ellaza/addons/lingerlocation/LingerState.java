/*
 * Collection states; the binder sends their ordinals, so order matters.
 */
package com.ellaza.addons.lingerlocation;

public enum LingerState {
    /**
     * <p>未采样<p/>
     */
    UNKNOWN,
    /**
     * <p>驻守<p/>
     */
    RESIDENT,
    /**
     * <p>流动<p/>
     */
    TRAVELLING
}
