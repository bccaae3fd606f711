/*
 * Holds a report's reason text and its picture paths through plain getters and setters, with no
 * checks on either value.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportBean implements Serializable {

    private String reasonStr;
    /**
     * Typed as ArrayList, which is Serializable, so default serialization of the bean can write it
     * along with the reason text.
     */
    private ArrayList<String> picPaths;

    public String getReasonStr() {
        return reasonStr;
    }

    public ArrayList<String> getPicPaths() {
        return picPaths;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getPicPaths.
     */
    public void setPicPaths(ArrayList<String> picPaths) {
        this.picPaths = picPaths;
    }

}
