/*
 * Builds a record of one of the user's posts from a JSON object. The constructor calls init, which
 * runs one parse method per field, and each method catches its own JSONException. A missing or
 * wrongly typed key is logged and leaves that field at its default, so one bad key never stops the
 * others. Picture addresses are collected from a nested array into a list.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子信息。
 */
public class MyEssay implements Serializable {
    private static final long serialVersionUID = 1L;
    //帖子ID
    private String postingID = "";
    //帖子标题
    private String postingTitle = "";
    //发贴时间
    private String postingTime = "";
    //帖子内容
    private String postingContent = "";
    //帖子图片url
    private ArrayList<String> picurls = new ArrayList<String>();


    public MyEssay(JSONObject jo) {
        init(jo);
    }

    public MyEssay() {

    }

    private void init(JSONObject jo) {
        parsesetPostingID(jo);
        parsesetPostingTitle(jo);
        parsesetPostingTime(jo);
        parsesetPostingContent(jo);
        parsesetPicurls(jo);
    }

    /**
     * Trims surrounding whitespace from the value; for example "  42 " is stored as "42".
     */
    private void parsesetPostingID(JSONObject jop) {
        try {
            postingID = jop.getString("PostingID").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetPostingTitle(JSONObject jop) {
        try {
            postingTitle = jop.getString("PostingTitle").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetPostingTime(JSONObject jop) {
        try {
            postingTime = jop.getString("PostingTime").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesetPostingContent(JSONObject jop) {
        try {
            postingContent = jop.getString("PostingContent").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects picurl to be an array of objects, each holding a PicUrl string. A missing array
     * leaves the list empty, and an element that is not an object or lacks PicUrl is skipped while
     * the loop goes on.
     */
    private void parsesetPicurls(JSONObject jop) {

        JSONArray jsonArray = null;
        try {
            jsonArray = jop.getJSONArray("picurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = null;
                try {
                    jo = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jo != null) {
                    String url = null;
                    try {
                        url = jo.getString("PicUrl").trim();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Skips blank values and the literal text null, which org.json's getString
                    // returns for a JSON null. For example, [{"PicUrl":" a.jpg "},{"PicUrl":null}]
                    // adds only "a.jpg".
                    if (url != null && !url.equals("") && !url.equals("null")) {
                        picurls.add(url);
                    }
                }
            }
        }
    }

    public ArrayList<String> getPicurls() {
        return picurls;
    }

    public String getPostingContent() {
        return postingContent;
    }

    public String getPostingID() {
        return postingID;
    }

    public String getPostingTime() {
        return postingTime;
    }

    public String getPostingTitle() {
        return postingTitle;
    }

    public void setPicurls(ArrayList<String> picurls) {
        this.picurls = picurls;
    }

    public void setPostingContent(String postingContent) {
        this.postingContent = postingContent;
    }

    public void setPostingID(String postingID) {
        this.postingID = postingID;
    }

    public void setPostingTime(String postingTime) {
        this.postingTime = postingTime;
    }

    public void setPostingTitle(String postingTitle) {
        this.postingTitle = postingTitle;
    }

}
