/*
 * Groups OptionBean entries under a type name with a visibility flag that starts true.
 * optionBeanList has no initializer, so it is null until setOptionBeanList runs, and iterating it
 * before then throws NullPointerException.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.List;

public class StepOptions implements Serializable {
    private String typeName = "";
    private boolean isShow = true;
    private List<OptionBean> optionBeanList;

    public List<OptionBean> getOptionBeanList() {
        return optionBeanList;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setOptionBeanList(List<OptionBean> optionBeanList) {
        this.optionBeanList = optionBeanList;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
