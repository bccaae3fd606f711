/*
 * Holds one bill entry as seven strings that start empty, with plain getters and setters. It is
 * Serializable so that the BillData lists held by BillBean and ReplenishBean can be serialized
 * along with them.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.io.Serializable;

public class BillData implements Serializable {
    private String Id = "";
    private String Name = "";
    private String Type = "";
    private String Drugnum = "";
    private String Createdate = "";
    private String Picurl = "";
    private String isclear="";

    public String getCreatedate() {
        return Createdate;
    }

    public String getDrugnum() {
        return Drugnum;
    }

    public String getId() {
        return Id;
    }

    public String getIsclear() {
        return isclear;
    }

    public String getName() {
        return Name;
    }

    public String getPicurl() {
        return Picurl;
    }

    public String getType() {
        return Type;
    }

    /**
     * The capitalized fields are assigned without "this." because Java names are case-sensitive
     * and the lowercase parameter does not shadow them. Renaming a parameter to match its field
     * would turn the assignment into a self-assignment.
     */
    public void setCreatedate(String createdate) {
        Createdate = createdate;
    }

    public void setDrugnum(String drugnum) {
        Drugnum = drugnum;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsclear(String isclear) {
        this.isclear = isclear;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPicurl(String picurl) {
        Picurl = picurl;
    }

    public void setType(String type) {
        Type = type;
    }
}
