/*
 * Business layer for home-screen data, study, discovery and cooperation lists, and article
 * comments. Most instance methods forward to one CommonDao, which the private constructor creates
 * and the lazily built singleton keeps. The login-banner, device-token, home-popup, home-V4 and
 * ban-record calls go to HTTP directly through HttpDataUtil and treat a JSON "status" of 0 as
 * success. getHomeV4 and banrecord are static, so they work without getInstance. Depending on the
 * method, failures give an empty list, null or a partly filled map, or they propagate as
 * exceptions from the DAO forwards and from banner parsing.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.DisBean;
import com.solvezo.zhenlipai.common.entites.HomeBean;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.entites.HomeEntite;
import com.solvezo.zhenlipai.common.entites.MedicalService;
import com.solvezo.zhenlipai.common.entites.StudyBean;
import com.solvezo.zhenlipai.common.utils.common.DevicesDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dao.CommonDao;
import com.solvezo.zhenlipai.dao.daoImpl.CommonDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.solvezo.zhenlipai.activity.init.MyApplication;

/**
 * 首页 业处理
 */
public class CommonBusinnessImpl implements CommonBusinness {

    /**
     * Shared instance, created on the first getInstance call and returned to every later caller.
     */
    private static CommonBusinness mCommonBusinness;
    private CommonDao mCommonDao;

    /**
     * Private so only getInstance can build the object, which means all forwarding methods share
     * this single DAO.
     */
    private CommonBusinnessImpl() {
        mCommonDao = new CommonDaoImpl();
    }

    /**
     * 获取首页管接口
     *
     * @return CommonBusinness
     */
    public static synchronized CommonBusinness getInstance() {
        // The method is synchronized on the class, so the null check and the creation happen as
        // one step and two threads cannot each build an instance.
        if (mCommonBusinness == null) {
            mCommonBusinness = new CommonBusinnessImpl();
        }
        return mCommonBusinness;
    }

    @Override
    public HomeBean getHomeData(String userid, String usertoken) throws Exception {
        return mCommonDao.getHomeData(userid, usertoken);
    }

    /**
     * 获取学习专区数据
     */
    @Override
    public StudyBean getStudyData(String userid, String usetoken) throws Exception {
        return mCommonDao.getStudyData(userid, usetoken);
    }

    @Override
    public DisBean getDisData(String userid, String usetoken) throws Exception {
        return mCommonDao.getDisData(userid, usetoken);
    }


    @Override
    public List<MedicalService> getCooperationData(String userid, String usetoken) throws Exception {
        return mCommonDao.getCooperationData(userid, usetoken);
    }


    @Override
    public List<Banner> getLoginBanner() throws Exception {
        // Starts empty and is returned as is when status is not 0, so callers get an empty list
        // rather than null in that case.
        List<Banner> banners = new ArrayList<>();
        // The request is made with a null parameter map. A reply that is not valid JSON makes the
        // constructor below throw out of the method.
        String result = HttpDataUtil.getJSONData(UrlConstant.login_banner, null);
        JSONObject json = new JSONObject(result);
        if (json.getInt("status") == 0) {
            JSONArray array = null;
            try {
                // A missing or non-array "data" lands in the outer catch, which still returns the
                // banners collected so far (none).
                array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // The per-item try skips an entry that is not an object or lacks "picpath" and
                    // keeps the rest; three items with the second missing "picpath" give a list of
                    // two.
                    try {
                        JSONObject itemJson = (JSONObject) array.opt(i);
                        Banner banner = new Banner();
                        banner.setPic(itemJson.getString("picpath"));
                        banners.add(banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return banners;
    }

    @Override
    public ArticleComment getArticleCommentDataFromHttp(int articleid, String usertoken, String userid, int cpage, int pagesize) throws Exception {
        return mCommonDao.getArticleCommentDataFromHttp(articleid, usertoken, userid, cpage, pagesize);
    }

    @Override
    public int commentArticleToHttp(String userid, String usertoken, int articleid, String content, int replayid, int level, Context context) throws Exception {
        return mCommonDao.commentArticleToHttp(userid, usertoken, articleid, content, replayid, level, context);
    }

    @Override
    public int commentArticleToHttp(String userid, String usertoken, int articleid, String content, int replayid, int level) throws Exception {
        // Overload for callers without a Context: it supplies the application context and
        // delegates to the full version.
        return commentArticleToHttp(userid, usertoken, articleid, content, replayid, level, MyApplication.getAppContext());
    }

    @Override
    public int commentAndPingfenToHttp(String userid, String usertoken, int articleid, String content, int replayid, int level, String pingfen, int pf, Context context) throws Exception {
        return mCommonDao.commentAndPingfenToHttp(userid, usertoken, articleid, content, replayid, level, pingfen, pf, context);
    }

    @Override
    public int deleteCommentFromHttp(int articleid, String userid, int commentid, String userttoken, int level) throws Exception {
        return mCommonDao.deleteCommentFromHttp(articleid, userid, commentid, userttoken, level);
    }

    @Override
    public int praiseCommentsToHttp(int articleid, String userid, int commentid, int actioncount, int level) throws Exception {
        return mCommonDao.praiseCommentsToHttp(articleid, userid, commentid, actioncount, level);
    }

    @Override
    public void Devicetoken(String userid, String usertoken, String deviceToken) throws Exception {
        String url = UrlConstant.devicetoken_url;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("devicetoken", deviceToken);
        // Device type is always sent as "1". The HTTP response is not read.
        map.put("devicetype", "1");

        HttpDataUtil.HttpDataforGet(url, map);
    }

    @Override
    public HomeEntite getHomeEntite(Context context, String userid, String usertoken) throws Exception {
        return mCommonDao.getHomeEntite(context, userid, usertoken);
    }

    @Override
    public HashMap<String, String> getHomeDialog(String userid, String usertoken) {
        // Stays null unless the reply parses and status is 0, so null means no dialog or a failed
        // request.
        HashMap<String, String> dialog = null;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        String url = UrlConstant.home_popupwindow;
        // Adds the user id as the "_u_i_d" query parameter, appending it directly when the
        // constant already ends with "?" and adding "?" otherwise; for example "…/popup?" and user
        // 42 gives "…/popup?_u_i_d=42".
        if (url.endsWith("?")) {
            url = url + "_u_i_d=" + userid;
        } else {
            url = url + "?_u_i_d=" + userid;
        }
        String result = HttpDataUtil.getJSONData(url, map);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                JSONObject dialogJson = json.getJSONObject("data");
                dialog = new HashMap<>();
                {
                    // Keys are filled in order and the first missing one stops the rest without
                    // removing what was already put. If "IsEncry" is missing, the map holds only
                    // img, key, data and type.
                    try {
                        dialog.put("img", dialogJson.getString("img"));
                        dialog.put("key", dialogJson.getString("key"));
                        dialog.put("data", "" + dialogJson.getString("data"));
                        dialog.put("type", "" + dialogJson.getString("type"));
                        dialog.put("IsEncry", dialogJson.getString("IsEncry"));
                        dialog.put("Password", dialogJson.getString("Password"));
                        dialog.put("url", dialogJson.getString("url"));
                        // id is read in its own try, so a missing or non-integer id leaves the
                        // other keys in place.
                        try {
                            dialog.put("id", "" + dialogJson.getInt("id"));
                        } catch (JSONException e) {

                        }

                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }

        return dialog;
    }


    /**
     * The base URL ends with "?", so as initialized getHomeV4 takes the first branch and appends
     * "_u_i_d=…" directly.
     */
    private static String v6_url = UrlConstant.IP + "apihomev3/showdatav6?";

    /**
     * Sends user, page and device details, and returns a HomeBeanV4 built from the whole reply
     * when status is 0. Status 2 (expired login) posts an ErrorInfo to the LiveData if one is
     * given. An empty reply, any other status or a JSON error returns null. postValue lets this
     * run off the main thread.
     */
    public static HomeBeanV4 getHomeV4(Context context, String userid, String usertoken, int cpage, MutableLiveData<ErrorInfo> errorInfoMutableLiveData) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("cpage", cpage + "");
        map.put("devicetoken", DevicesDetector.getuniqueId(context));
        map.put("devicetype", android.os.Build.MODEL);
        map.put("sysversion", android.os.Build.VERSION.RELEASE);
        map.put("appversion", VersionManage.getVersionName(context));
        map.put("platform", "android");
        map.put("brand", android.os.Build.MANUFACTURER);
        String url = v6_url;
        if (url.endsWith("?")) {
            url = url + "_u_i_d=" + userid;
        } else {
            url = url + "?_u_i_d=" + userid;
        }
        String result = "";
        result = HttpDataUtil.getJSONData(url, map);
        // An empty reply skips parsing and returns null directly.
        if (!"".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int resultStatus = json.getInt("status");
                if (resultStatus == 0) {
                    //正常请求
                    return new HomeBeanV4(json);
                } else if (resultStatus == 2) {
                    //登录过期
                    if (errorInfoMutableLiveData != null) {
                        errorInfoMutableLiveData.postValue(new ErrorInfo("home-token", "api", "当前登录已过期，请重新登录"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reports a ban record for bid with option 0. The reply is fetched but not used.
     */
    public static void banrecord(String userid, String usertoken, String bid) {
        String url = UrlConstant.IP + "Apihomev3/banrecord?";

        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("bid", bid + "");
        map.put("option", 0 + "");

        HttpDataUtil.getJSONData(url, map);

    }

}
