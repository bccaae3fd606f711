/*
 * Holds one interest-list entry parsed from JSON: a name, an id and its child entries. isall is
 * true only when no child has isFocus 0. Each field is read in its own try block, so a missing
 * field keeps its default value and the remaining fields are still read.
 */
package com.solvezo.zhenlipai.activity.home.interest.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Interest {
    private String DataName = "";// 标题
    private String DataID = "";// 参数
    private List<Child> Childs = new ArrayList<>();
    /**
     * Starts true, so an entry with no Childs array, or an empty one, counts as all selected.
     */
    private boolean isall = true;

    public Interest() {

    }

    public Interest(JSONObject j) {
        try {
            this.DataName = j.getString("DataName");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            this.DataID = j.getString("DataID");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // If parsing fails partway through the array, the children added before the failure
            // are kept.
            JSONArray arr = j.getJSONArray("Childs");
            for (int i = 0; i < arr.length(); i++) {
                Child e = new Child((JSONObject) arr.opt(i));
                this.Childs.add(e);
                // A single child with isFocus 0 is enough to clear isall; for example, children
                // with isFocus 1, 0, 1 give false.
                if (0 == e.getIsFocus()) {
                    this.isall = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Child> getChilds() {
        return Childs;
    }

    public String getDataID() {
        return DataID;
    }

    public String getDataName() {
        return DataName;
    }

    public boolean getIsall() {
        return this.isall;
    }

    public void setChilds(List<Child> childs) {
        Childs = childs;
    }

    public void setDataID(String dataID) {
        DataID = dataID;
    }

    public void setDataName(String dataName) {
        DataName = dataName;
    }

    public void setIsall(boolean _isall) {
        this.isall = _isall;
    }

}
