/*
 * Parses the home screen JSON into module objects. The gooddoc, patrecruitdata and evisitdata
 * sub-objects go to their own classes. The "banner" array is parsed twice, once whole into a
 * BannerEntite and once item by item into Banner objects. "myzd" is reduced to a two-entry map,
 * and "new" becomes a list of string maps. Each step sits in its own try that silently swallows
 * any Exception, so a missing or malformed section leaves its field null or its collection empty,
 * or partly filled, without stopping the others.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//首页各个模块的数据接收封装类
public class HomeEntite {

    private BannerEntite bannerEntite;
    /**
     * banners, myzd and new_ start empty, so their getters return empty collections rather than
     * null when the matching JSON section is absent.
     */
    private List<Banner> banners = new ArrayList<Banner>();


    private Gooddoc gooddoc;
    private Evisitdata evisitdata;
    private HashMap<String, String> myzd = new HashMap<String, String>();
    private ArrayList<HashMap<String, String>> new_ = new ArrayList<HashMap<String, String>>();
    private Patrecruitdata patrecruitdata;

    public HomeEntite() {
        super();
    }

    public HomeEntite(JSONObject jo) {
        super();
        try {
            // The catch covers any Exception, including the NullPointerException from a null jo,
            // so HomeEntite(null) yields null fields and empty collections.
            JSONObject jsonObject = jo.getJSONObject("gooddoc");
            gooddoc = new Gooddoc(jsonObject);
        } catch (Exception e) {
        }
        try {
            JSONObject jsonObject = jo.getJSONObject("patrecruitdata");
            patrecruitdata = new Patrecruitdata(jsonObject);
        } catch (Exception e) {
        }
        try {
            JSONObject jsonObject = jo.getJSONObject("evisitdata");
            evisitdata = new Evisitdata(jsonObject);
        } catch (Exception e) {
        }
        // 解析banner
        try {
            JSONArray taAds = jo.getJSONArray("banner");
            bannerEntite = new BannerEntite(taAds);
        } catch (Exception e) {
        }
        // 解析banner列表
        try {
            // Reads the same "banner" array again. A failure while building one Banner stops the
            // loop, and the banners added before it are kept.
            JSONArray taAds = jo.getJSONArray("banner");
            for (int i = 0; i < taAds.length(); ++i) {
                Banner bannerEntite = new Banner((JSONObject) taAds.opt(i));
                banners.add(bannerEntite);
            }
        } catch (Exception e) {
        }
        try {
            JSONObject jsonObject = jo.getJSONObject("myzd");
            // Keys are renamed: "pic" is stored under "b" and "url" under "c". If "url" is
            // missing, the map keeps only "b".
            myzd.put("b", jsonObject.getString("pic"));
            myzd.put("c", jsonObject.getString("url"));
        } catch (Exception e) {
        }
        try {
            JSONArray jsonArray = jo.getJSONArray("new");
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Each "dt" and "id" is read as an int and stored as its decimal string; for
                // example, {"dt":2,"id":15} becomes {dt="2", id="15"}. A failing item ends the
                // loop and keeps the maps added before it.
                map.put("dt", "" + ((JSONObject) jsonArray.opt(i)).getInt("dt"));
                map.put("id", "" + ((JSONObject) jsonArray.opt(i)).getInt("id"));
                new_.add(map);
            }
        } catch (Exception e) {
        }
    }

    public Gooddoc getGooddoc() {
        return gooddoc;
    }

    public Evisitdata getEvisitdata() {
        return evisitdata;
    }

    public HashMap<String, String> getMyzd() {
        return myzd;
    }

    public ArrayList<HashMap<String, String>> getNew_() {
        return new_;
    }

    public Patrecruitdata getPatrecruitdata() {
        return patrecruitdata;
    }

    public void setGooddoc(Gooddoc gooddoc) {
        this.gooddoc = gooddoc;
    }

    public void setEvisitdata(Evisitdata evisitdata) {
        this.evisitdata = evisitdata;
    }

    public void setMyzd(HashMap<String, String> myzd) {
        this.myzd = myzd;
    }

    public void setNew_(ArrayList<HashMap<String, String>> new_) {
        this.new_ = new_;
    }

    public void setPatrecruitdata(Patrecruitdata patrecruitdata) {
        this.patrecruitdata = patrecruitdata;
    }

    public BannerEntite getBannerEntite() {
        return bannerEntite;
    }

    public void setBannerEntite(BannerEntite bannerEntite) {
        this.bannerEntite = bannerEntite;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
