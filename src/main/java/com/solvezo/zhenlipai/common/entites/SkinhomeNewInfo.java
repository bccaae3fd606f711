/*
 * Holds one new-info item for the skin home: its int id, its int type and its title, each read or
 * written directly.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class SkinhomeNewInfo implements Serializable {

    private int infoid;
    /**
     * Any int is accepted; which type values exist and how each is shown is decided by callers.
     */
    private int infotype;
    private String infotitle;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getInfotype() {
        return infotype;
    }

    public void setInfotype(int infotype) {
        this.infotype = infotype;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

}
