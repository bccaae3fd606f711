/*
 * Parses one activity summary from a JSON object: dynamicnum and docimgurl as text, updatetime as
 * a long and visitnum as an int. Each key is read in its own try block, so a missing or mistyped
 * key leaves that field at its default (an empty string or 0) while the others still load. The
 * JSON constructor is the only constructor, so every instance starts from a JSON object.
 */
package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLMeDongtai {
    private String dynamicnum = "";
    private String docimgurl = "";
    private long updatetime;
    private int visitnum;

    public GDLMeDongtai(JSONObject jsonObject) {
        parseDongtaiInfo(jsonObject);
        parseDongtaiUserImg(jsonObject);
        parseDongtaiUpdatetime(jsonObject);
        parseVisitnum(jsonObject);
    }

    private void parseDongtaiInfo(JSONObject jsonObject) {
        try {
            setDynamicnum(jsonObject.getString("dynamicnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDongtaiUserImg(JSONObject jsonObject) {
        try {
            setDocimgurl(jsonObject.getString("docimgurl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseDongtaiUpdatetime(JSONObject jsonObject) {
        try {
            // Stored as a long, so values beyond the int range are kept; a missing updatetime
            // stays 0.
            setUpdatetime(jsonObject.getLong("updatetime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseVisitnum(JSONObject jsonObject) {
        try {
            setVisitnum(jsonObject.getInt("visitnum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDocimgurl() {
        return docimgurl;
    }

    public String getDynamicnum() {
        return dynamicnum;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setDocimgurl(String docimgurl) {
        this.docimgurl = docimgurl;
    }

    public void setDynamicnum(String dynamicnum) {
        this.dynamicnum = dynamicnum;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }
}
