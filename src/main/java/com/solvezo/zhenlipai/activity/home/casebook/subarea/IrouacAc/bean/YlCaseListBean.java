/*
 * Wraps a list of YlPatBean entries, starting empty, together with two strings that start as "".
 * setList stores the caller's list reference as is, so later changes to that list, or a null, show
 * through getList.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YlCaseListBean implements Serializable {
    private String xieyi = "";
    private String explainurl = "";
    private List<YlPatBean> list = new ArrayList<>();

    public String getExplainurl() {
        return explainurl;
    }

    public List<YlPatBean> getList() {
        return list;
    }

    public String getXieyi() {
        return xieyi;
    }

    public void setExplainurl(String explainurl) {
        this.explainurl = explainurl;
    }

    public void setList(List<YlPatBean> list) {
        this.list = list;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }
}
