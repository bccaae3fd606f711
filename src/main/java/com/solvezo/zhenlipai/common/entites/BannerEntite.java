/*
 * Turns a JSON array of banner objects into three parallel lists: picture path, banner URL and
 * remark. Each key is read in its own try block, so a missing key drops that value only from its
 * own list. After that, the three lists no longer line up index by index.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播实体类
 * 
 */
public class BannerEntite {
    private ArrayList<String> picpaths = new ArrayList<String>();
    private ArrayList<String> bannerurls = new ArrayList<String>();
    private ArrayList<String> remarks = new ArrayList<String>();

    public BannerEntite() {
    }

    public BannerEntite(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element must be a JSONObject. Any other element fails the cast with a
                // ClassCastException, which the JSONException catches do not stop.
                picpaths.add(((JSONObject) array.opt(i)).getString("picpath"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                bannerurls.add(((JSONObject) array.opt(i)).getString("bannerurl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                remarks.add(((JSONObject) array.opt(i)).getString("remark"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<String> getPicpaths() {
        return picpaths;
    }

    public ArrayList<String> getBannerurls() {
        return bannerurls;
    }

    public ArrayList<String> getRemarks() {
        return remarks;
    }

    public void setPicpaths(ArrayList<String> picpaths) {
        this.picpaths = picpaths;
    }

    public void setBannerurls(ArrayList<String> bannerurls) {
        this.bannerurls = bannerurls;
    }

    public void setRemarks(ArrayList<String> remarks) {
        this.remarks = remarks;
    }
}
