/*
 * Converts between the app's search and record objects and the JSON used by a remote literature
 * service. jsonGet turns a MedlineRequirement into a request body string. getMedlinInfo reads
 * download-ticket or VIP details from a response into a MedlineInfo. analyzeMedlineImd2 maps one
 * record object onto a MedlineImd2, and the two parseJsonarray methods apply it to every element
 * of an array. The second also unwraps an "info" object and adds createTime and status. All
 * methods are static and keep no state between calls.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.model.MedlineInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiyiJsonUtils {
    /**
     * The language is matched with equals on the literal, so a null language falls to the else
     * branch; "cn" and anything unrecognised both give CHINESE.
     */
    public static String jsonGet(MedlineRequirement medlineObject) throws Exception {
        JSONObject json = new JSONObject();
        json.put("stype", "ADVANCED");
        String data_base= medlineObject.getLanguage();
        if("cn".equals(data_base)) {
            json.put("language","CHINESE");
        } else if("en".equals(data_base)) {
            json.put("language","ENGLISH");
        } else {
            json.put("language","CHINESE");
        }
        JSONArray array = new JSONArray();
        // Each field entry is cast to a Map and read by three keys: item1 gives the logic, item2
        // the field label and item3 the search value; a non-Map entry throws ClassCastException.
        for(int i=0;i<medlineObject.getFields().size();i++) {
            JSONObject json1 = new JSONObject();
            json1.put("logic",((Map) medlineObject.getFields().get(i)).get("item1"));
            // Switching on a null item2 throws NullPointerException; any label not listed falls to
            // the default and searches TITLE.
            switch ((String) ((Map) medlineObject.getFields().get(i)).get("item2")) {
                case "标题":
                    json1.put("field","TITLE");
                    break;
                case "作者":
                    json1.put("field","AUTHOR");
                    break;
                case "作者单位":
                    json1.put("field","AFFILIATION");
                    break;
                case "资助":
                    json1.put("field","GRANT");
                    break;
                case "刊名":
                    json1.put("field","JOURNAL");
                    break;
                case "关键词":
                    json1.put("field","KEYWORD");
                    break;
                case "摘要":
                    json1.put("field","TEXT");
                    break;
                default:
                    json1.put("field","TITLE");
                    break;
            }
            json1.put("value",((Map) medlineObject.getFields().get(i)).get("item3"));
            // The condition is stored at the same index as its field entry, so conditions keep the
            // order the user entered them.
            array.put(i,json1);
        }
        json.put("conditions", array);
        // The year strings must be plain integers: "2010" becomes 2010, while null, blank or
        // non-numeric text throws NumberFormatException and no request is built.
        json.put("startYear", Integer.parseInt(medlineObject.getStart()));
        json.put("endYear",Integer.parseInt(medlineObject.getEnd()));
        json.put("page",medlineObject.getPageNum());
        json.put("highlight",false);
        json.put("size",medlineObject.getPageSize());
        return json.toString();
    }

    /**
     * Only the first element of "data" is read; an empty array throws from get(0). A missing count
     * gives 0 through optInt, and an unrecognised ticketType returns the MedlineInfo untouched.
     */
    public static MedlineInfo getMedlinInfo(String jsonString) throws Exception {
        JSONObject json = new JSONObject(jsonString);
        MedlineInfo info=new MedlineInfo();
        JSONArray arr=json.getJSONArray("data");
        if(arr!=null){
            JSONObject json_obj=(JSONObject)arr.get(0);
            String type=json_obj.getString("ticketType");
            if("NewUserDownloadTicket".equalsIgnoreCase(type)){ info.setQuan1(json_obj.optInt("count")); }
            else if("VerifyUserDownloadTicket".equalsIgnoreCase(type)){ info.setQuan2(json_obj.optInt("count")); }
            else if("ShareDownloadTicket".equalsIgnoreCase(type)){ info.setQuan3(json_obj.optInt("count")); }
            else if("VIP".equalsIgnoreCase(type)){ info.setExpiryTime(json_obj.optLong("expiryTime")); info.setVip(true);}
        }
        return info;
    }

    /**
     * Every field is read with opt methods, which yield "" or 0 for missing keys, and each setter
     * has its own try, so one failure only skips that field. A null jObject makes every step throw
     * and be caught, giving an empty MedlineImd2.
     */
    public static MedlineImd2 analyzeMedlineImd2(JSONObject jObject) throws JSONException {
        MedlineImd2 medline = new MedlineImd2();
        try { medline.setId(jObject.optString("id")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setDatabase(jObject.optString("database")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setSource(jObject.optString("source")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setWFID(jObject.optString("WFID")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setWPID(jObject.optString("WPID")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setZWID(jObject.optString("ZWID")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setPMID(jObject.optString("PMID")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setPMCID(jObject.optString("PMCID")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setDOI(jObject.optString("DOI")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setJournal(jObject.optString("journal"));; } catch (Exception e) { e.printStackTrace();  }
        try { medline.setIssue(jObject.optString("issue")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setVolume(jObject.optString("volume")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setTitle(jObject.optString("title")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setPagination(jObject.optString("pagination"));; } catch (Exception e) { e.printStackTrace();  }
        try { medline.setText(jObject.optString("text"));; } catch (Exception e) { e.printStackTrace();  }
        JSONArray authorList = null;
        JSONArray affiliationList = null;
        try { authorList = jObject.optJSONArray("authorList"); } catch (Exception e) { e.printStackTrace();  }
        try { affiliationList = jObject.optJSONArray("affiliationList"); } catch (Exception e) { e.printStackTrace();  }
        if(authorList!=null) {
            // Only JSONException is caught here, so a non-string list element, whose cast fails in
            // parseStringlist, propagates to the caller.
            try { medline.setAuthorList(RuiyiJsonUtils.parseStringlist(authorList)); } catch (JSONException e) { e.printStackTrace(); }
        }
        if(affiliationList!=null) {
            try { medline.setAffiliationList(RuiyiJsonUtils.parseStringlist(affiliationList)); } catch (JSONException e) { e.printStackTrace(); }
        }
        try { medline.setLanguage(jObject.optString("language")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setPubDate(jObject.optLong("pubDate")); } catch (Exception e) { e.printStackTrace();  }
        // grantList and keywordList are stored as single strings, not split into lists like
        // authors and affiliations.
        try { medline.setGrantList(jObject.optString("grantList")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setISSN(jObject.optString("ISSN")); } catch (Exception e) { e.printStackTrace();  }
        try { medline.setKeywordList(jObject.optString("keywordList")); } catch (Exception e) { e.printStackTrace();  }
        return medline;
    }

    /**
     * Produces one record per element in array order; an empty array gives an empty list, and an
     * element that is not a JSONObject throws at the cast.
     */
    public static List<MedlineImd2> parseJsonarray(JSONArray jsonArray) throws JSONException {
        List<MedlineImd2> list=new ArrayList<MedlineImd2>();
        for(int i=0;i<jsonArray.length();i++){
            MedlineImd2 medline=RuiyiJsonUtils.analyzeMedlineImd2((JSONObject)jsonArray.opt(i));
            list.add(medline);
        }
        return list;
    }

    /**
     * Each element must wrap its record under "info"; getJSONObject throws when it is absent,
     * which ends the whole parse. A missing createTime or status gives "" or 0.
     */
    public static List<MedlineImd2> parseJsonarray2(JSONArray jsonArray) throws JSONException, NullPointerException {
        List<MedlineImd2> list=new ArrayList<MedlineImd2>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject json_obj= (JSONObject) jsonArray.opt(i);
            JSONObject info_object=json_obj.getJSONObject("info");
            MedlineImd2 medline=RuiyiJsonUtils.analyzeMedlineImd2(info_object);
            medline.setCreateTime(json_obj.optString("createTime"));
            medline.setStatus(json_obj.optInt("status"));
            list.add(medline);
        }
        return list;
    }

    /**
     * Each element is cast to String, so numbers or nested values in the array throw
     * ClassCastException.
     */
    private static ArrayList<String> parseStringlist(JSONArray jsonArray) throws JSONException {
        ArrayList<String> list=new ArrayList<String>();
        for(int i=0;i<jsonArray.length();i++){
            list.add((String)jsonArray.get(i));
        }
        return list;
    }
}
