/*
 * Pairs an int drawable value with a name string in a Serializable holder; the getters return what
 * the setters stored, with 0 and null as the defaults.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class CaseItem implements Serializable {

    private int drawable;
    private String name;

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

}
