/*
 * Holds a text and a checked flag; context has no initializer, so getContext returns null until
 * setContext runs, while ischecked starts false.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;

public class MultipleChoice implements Serializable {
    private String context;
    private boolean ischecked = false;

    public String getContext() {
        return context;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
