/*
 * Turns the daily ranking reply into one object: the list of ranked users, the rolling text, the
 * score message, and the share link, title, text and image. The JSON constructor reads each key
 * group in its own try block. A missing or malformed key therefore leaves only its own fields at
 * their defaults while the others still load. The no-argument constructor and the setters let a
 * caller fill it by hand.
 */
package com.solvezo.zhenlipai.activity.home.daily.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medirank {

    /**
     * Starts as an empty list rather than null, so callers can iterate it even when "data" was
     * absent.
     */
    private List<Mediranking> medirankingList = new ArrayList<>(); //排名
    private String rolldata = "";
    private String scoremsg = "";
    private String shareurl = "";
    private String title = "";
    private String content = "";
    private String shareimg = "";

    public Medirank() {

    }

    public Medirank(JSONObject jsonObject) {
        try {
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                Mediranking mediranking = new Mediranking((JSONObject) array.opt(i));
                medirankingList.add(mediranking);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray array = jsonObject.getJSONArray("rolldata");
            for (int i = 0; i < array.length(); i++) {
                Object o = array.opt(i);
                // Each element is appended followed by a space, so ["a","b"] yields "a b " with
                // the trailing space kept.
                rolldata += o + " ";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            scoremsg = jsonObject.getString("scoremsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            shareurl = jsonObject.getString("shareurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The three share fields share one try block. If "title" is missing, content and
            // shareimg stay "" as well; if only "content" is missing, the title is kept but
            // shareimg stays "".
            JSONObject jj = jsonObject.getJSONObject("sharemsg");
            title = jj.getString("title");
            content = jj.getString("content");
            shareimg = jj.getString("shareimg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<Mediranking> getMedirankingList() {
        return medirankingList;
    }

    public void setMedirankingList(List<Mediranking> medirankingList) {
        this.medirankingList = medirankingList;
    }

    public String getRolldata() {
        return rolldata;
    }

    public void setRolldata(String rolldata) {
        this.rolldata = rolldata;
    }

    public String getScoremsg() {
        return scoremsg;
    }

    public void setScoremsg(String scoremsg) {
        this.scoremsg = scoremsg;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }
}
