/*
 * Groups two strings, xieyi and explainurl, with a list of the PatientBean rows that
 * PatientCaseListAdapter displays. All three fields start non-null, so getList returns an empty
 * list until setList is called.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.bean;

import java.util.ArrayList;
import java.util.List;

public class MyCaseListBean {

    private String xieyi = "";
    private String explainurl = "";
    private List<PatientBean> list = new ArrayList<>();

    public String getExplainurl() {
        return explainurl;
    }

    public List<PatientBean> getList() {
        return list;
    }

    public String getXieyi() {
        return xieyi;
    }

    public void setExplainurl(String explainurl) {
        this.explainurl = explainurl;
    }

    public void setList(List<PatientBean> list) {
        this.list = list;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }
}
