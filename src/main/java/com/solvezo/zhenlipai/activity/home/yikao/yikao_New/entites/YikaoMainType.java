package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A chapter of a question bank: id, name and the number of questions in it (zongnum).
 */
public class YikaoMainType implements Serializable {
    private String id = "";
    private String name = "";
    private String zongnum = "";
    private String donenum = "";

    public YikaoMainType() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public YikaoMainType(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        name = json.optString("name");
        zongnum = json.optString("zongnum");
        donenum = json.optString("donenum");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZongnum() {
        return zongnum;
    }

    public void setZongnum(String zongnum) {
        this.zongnum = zongnum;
    }

    public String getDonenum() {
        return donenum;
    }

    public void setDonenum(String donenum) {
        this.donenum = donenum;
    }

}
