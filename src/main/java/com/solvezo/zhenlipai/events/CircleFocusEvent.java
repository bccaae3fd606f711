/*
 * Mutable event holding one focus flag, false until setFocus is called.
 */
package com.solvezo.zhenlipai.events;

public class CircleFocusEvent {

    private boolean isFocus;

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
