/*
 * Holds a tumorName string and a list of OptionBean entries, which start as "" and an empty
 * ArrayList.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TumorBean implements Serializable {
    private String tumorName = "";
    /**
     * Java serialization of this bean succeeds only if every element in this list is itself
     * serializable.
     */
    private List<OptionBean> options = new ArrayList<>();

    public List<OptionBean> getOptions() {
        return options;
    }

    public String getTumorName() {
        return tumorName;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    public void setTumorName(String tumorName) {
        this.tumorName = tumorName;
    }

}
