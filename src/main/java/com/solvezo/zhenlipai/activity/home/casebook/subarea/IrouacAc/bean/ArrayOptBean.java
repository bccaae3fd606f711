/*
 * Wraps one list of OptionBean entries, starting empty, so that an OptionBean can hold several
 * such lists in its arrayOptBeanList field.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArrayOptBean implements Serializable {
    private List<OptionBean> keyarrayList = new ArrayList<>();

    public List<OptionBean> getKeyarrayList() {
        return keyarrayList;
    }

    public void setKeyarrayList(List<OptionBean> keyarrayList) {
        this.keyarrayList = keyarrayList;
    }
}
