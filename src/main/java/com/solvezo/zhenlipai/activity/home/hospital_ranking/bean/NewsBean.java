/*
 * Holds one news entry (an int id, a message string and an int type) that is built either empty or
 * from a JSONObject. The JSON constructor reads each key in its own try block. A missing or
 * mistyped key only prints a stack trace and leaves that field at its default (0 or null), while
 * the other keys still load.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBean {

    private int dataid;
    private String datamsg;
    private int datatype;

    public NewsBean() {
    }

    /**
     * The three parse steps are independent of each other, so their order has no effect on the
     * resulting bean.
     */
    public NewsBean(JSONObject obj) {
        parseDataid(obj);
        parseDatamsg(obj);
        parseDatatype(obj);
    }
    private void parseDataid(JSONObject obj) {
        try {
            setDataid(obj.getInt("dataid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseDatamsg(JSONObject obj) {
        try {
            setDatamsg(obj.getString("datamsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseDatatype(JSONObject obj) {
        try {
            setDatatype(obj.getInt("datatype"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public String getDatamsg() {
        return datamsg;
    }

    public void setDatamsg(String datamsg) {
        this.datamsg = datamsg;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }
}
