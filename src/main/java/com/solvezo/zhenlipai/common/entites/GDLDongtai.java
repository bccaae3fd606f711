/*
 * Serializable group of an int key and a text value, together with a list of GDL entries and a
 * list of GDLDynamicItemBean entries; the key and both lists can be set here, and only value can
 * be read back.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class GDLDongtai implements Serializable {

    private int key;
    private String value;
    private List<GDL> doctorlist;
    private List<GDLDynamicItemBean> dynamicItemBeen;

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDoctorlist(List<GDL> doctorlist) {
        this.doctorlist = doctorlist;
    }

    public void setDynamicItemBeen(List<GDLDynamicItemBean> dynamicItemBeen) {
        this.dynamicItemBeen = dynamicItemBeen;
    }

}
