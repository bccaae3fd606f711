/*
 * Event carrying a single position, set by its constructor and read through getPosition.
 */
package com.solvezo.zhenlipai.events;

public class CreateTaskDeleteConfirmEvent {
    private int mPosition;

    public CreateTaskDeleteConfirmEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
