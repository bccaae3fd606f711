/*
 * Groups a list of option entries under a type name; both start empty, and the class is
 * Serializable along with the SingleOptionBean entries it holds, so a whole group can be
 * serialized.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TumorsBean implements Serializable {
    private String typeName = "";
    private List<SingleOptionBean> tumorOptions = new ArrayList<>();

    public List<SingleOptionBean> getTumorOptions() {
        return tumorOptions;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTumorOptions(List<SingleOptionBean> tumorOptions) {
        this.tumorOptions = tumorOptions;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
