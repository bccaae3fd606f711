/*
 * Event carrying a public, mutable source string set by the constructor.
 */
package com.solvezo.zhenlipai.events;

public class ScriptListRefreshEvent {

    public String source;

    public ScriptListRefreshEvent(String source) {
        this.source = source;
    }

}
