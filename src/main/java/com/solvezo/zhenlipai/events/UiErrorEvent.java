/*
 * Event with a public integer type and message, set directly or through the two-argument
 * constructor.
 */
package com.solvezo.zhenlipai.events;

public class UiErrorEvent {

    public int type;
    public String msg;

    public UiErrorEvent() {
    }

    public UiErrorEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

}
