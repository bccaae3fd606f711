/*
 * Mutable event holding one collect flag, false until setCollect is called.
 */
package com.solvezo.zhenlipai.events;

public class CollectEvent {
    private boolean isCollect;
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
