package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A mock or topic exam of a question bank (cid): id, name and the number of questions.
 */
public class YikaoTest implements Serializable {
    private String id = "";
    private String cid = "";
    private String name = "";
    private String zongnum = "";

    public YikaoTest() {
    }

    /** Reads the fields from the keys of the same name; missing keys give empty values. */
    public YikaoTest(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        cid = json.optString("cid");
        name = json.optString("name");
        zongnum = json.optString("zongnum");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

}
