/*
 * Pairs a label name, empty by default, with a checked flag that is false by default, so a new
 * label starts unchecked.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

public class labelInfo {
    private String labelName="";
    private boolean isChecked=false;

    public String getLabelName() {
        return labelName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

}
