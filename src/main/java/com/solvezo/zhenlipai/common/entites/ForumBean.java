/*
 * Serializable holder for a forum page's data: a list of Essay items with a getter and setter, and
 * a list of BBSSection items exposed through getbBSSections.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumBean implements Serializable {

    private ArrayList<Essay> essays;
    private List<BBSSection> bBSSections;

    public ArrayList<Essay> getEssays() {
        return essays;
    }

    public void setEssays(ArrayList<Essay> essays) {
        this.essays = essays;
    }

    public List<BBSSection> getbBSSections() {
        return bBSSections;
    }

}
