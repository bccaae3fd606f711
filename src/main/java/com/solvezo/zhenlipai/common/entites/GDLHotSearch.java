/*
 * Holds one hot-search entry parsed from a server JSON object and is Serializable, so it can be
 * passed as a whole. The JSON constructor reads DocID into hotID, DocName into hotName and
 * EffectEval into EffectEval, each in its own try block, so a missing key leaves only that field
 * at null or 0.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GDLHotSearch implements Serializable {
    private String hotName;//医生或医院名字
    private int hotID;//关注的ID
    private int EffectEval;//有效指粒数目的

    public GDLHotSearch() {
    }

    public GDLHotSearch(JSONObject jsonObject) {
        parseHotID(jsonObject);
        parseHotName(jsonObject);
        parseEffectEval(jsonObject);
    }

    private void parseHotID(JSONObject jsonObject){
        try {
            setHotID(jsonObject.getInt("DocID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseHotName(JSONObject jsonObject){
        try {
            setHotName(jsonObject.getString("DocName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseEffectEval(JSONObject jsonObject){
        try {
            setEffectEval(jsonObject.getInt("EffectEval"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getEffectEval() {
        return EffectEval;
    }

    public int getHotID() {
        return hotID;
    }

    public String getHotName() {
        return hotName;
    }

    public void setEffectEval(int effectEval) {
        // The field name starts with a capital letter, so it is assigned without this.
        EffectEval = effectEval;
    }

    public void setHotID(int hotID) {
        this.hotID = hotID;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }
}
