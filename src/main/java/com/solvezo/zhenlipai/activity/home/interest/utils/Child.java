package com.solvezo.zhenlipai.activity.home.interest.utils;

import org.json.JSONObject;

/**
 * One subscribable department of an interest group, built from a JSON object ("ID", "DepName",
 * "IsFocus": 1 when the user follows it, 0 when not).
 */
public class Child {
    private String ID = "";// 参数
    private String DepName = "";// 名称
    private int IsFocus = 0;// 是否关注

    public Child() {

    }

    public Child(JSONObject j) {
        // A missing field keeps its default, the others still load.
        this.ID = j.optString("ID", "");
        this.DepName = j.optString("DepName", "");
        this.IsFocus = j.optInt("IsFocus", 0);
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDepName() {
        return DepName;
    }

    public void setDepName(String depName) {
        DepName = depName;
    }

    public int getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(int isFocus) {
        IsFocus = isFocus;
    }
}
