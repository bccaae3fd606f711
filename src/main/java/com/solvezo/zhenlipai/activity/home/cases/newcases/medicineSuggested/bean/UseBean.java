/*
 * Holds three string arrays, useway, useunit and userate, which are set and returned by reference.
 * Unlike the other beans here, none of them is initialised, so each getter returns null until its
 * setter runs.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean;

public class UseBean {
    private String[] useway;
    private String[] useunit;
    private String[] userate;

    public String[] getUserate() {
        return userate;
    }

    public String[] getUseunit() {
        return useunit;
    }

    public String[] getUseway() {
        return useway;
    }

    public void setUserate(String[] userate) {
        this.userate = userate;
    }

    public void setUseunit(String[] useunit) {
        this.useunit = useunit;
    }

    public void setUseway(String[] useway) {
        this.useway = useway;
    }
}
