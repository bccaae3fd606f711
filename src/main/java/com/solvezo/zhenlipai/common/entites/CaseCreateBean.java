/*
 * Builds the case-creation form from a server JSON object. The array under "prodetail" becomes a
 * list of CaseItemBean entries, and the array under "patient" becomes a list of patient field
 * names. Both lists start empty and the JSON constructor fills them in that order; the no-argument
 * constructor leaves them empty for callers to set.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseCreateBean {
    private List<CaseItemBean> caseItemList = new ArrayList<>();
    private List<String> patientFieldList = new ArrayList<>();
    public CaseCreateBean(){
    }
    public CaseCreateBean(JSONObject jsonObject) {
        init(jsonObject);
    }
    private void init(JSONObject jsonObject){
        parseCaseItemList(jsonObject);
        parsepatientFieldList(jsonObject);
    }
    /**
     * A missing or non-array "prodetail" key throws JSONException, which is caught and printed,
     * leaving the list empty. Because the try wraps the whole loop, a bad element stops parsing
     * and keeps only the items added before it.
     */
    private void parseCaseItemList(JSONObject jsonObject){
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("prodetail");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    if (jObject != null) {
                        // Each element is parsed by CaseItemBean itself, which catches a missing
                        // key on its own and keeps going.
                        CaseItemBean itemBean = new CaseItemBean(jObject);
                        caseItemList.add(itemBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void parsepatientFieldList(JSONObject jsonObject){
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("patient");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    if (jObject != null) {
                        // getString throws when an element has no "patfield" key, which ends the
                        // loop the same way a bad element does above. Android's JSONObject returns
                        // a JSON null here as the text null, which the check below drops.
                        String __item = jObject.getString("patfield");
						/*
						 * skip empty or "null" values
						 */
                        if (__item != null && !__item.equals("null") && !__item.equals("")) {
                            patientFieldList.add(__item);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public List<CaseItemBean> getCaseItemList() {
        return caseItemList;
    }

    public List<String> getPatientFieldList() {
        return patientFieldList;
    }

    public void setCaseItemList(List<CaseItemBean> caseItemList) {
        this.caseItemList = caseItemList;
    }

    public void setPatientFieldList(List<String> patientFieldList) {
        this.patientFieldList = patientFieldList;
    }
}
