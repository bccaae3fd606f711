/*
 * Wraps a set of ranking-server endpoints. Each public method follows the same path: put the user
 * id, token and request fields into a HashMap, pass it with an endpoint URL built on
 * UrlConstant.IP to HttpDataUtil.getJSONData, and parse the reply only when its "status" field is
 * 0. The nomination, custom-rank operation and vote calls also copy any "gradealert" and
 * "staralert" blocks into the shared RankBean singleton, then send a local RANKLEVEL broadcast so
 * listeners can show the level or star notice. Failure shows up as a null result, an empty list or
 * object, or -1, depending on the method.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.PraiseCommentEtBean;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.CustomRankInfo;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeBean;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.NewDepDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.Option;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper: all methods are static and block on the network, so callers must run them off
 * the main thread. The only state they touch is the RankBean singleton.
 */
public class RankConn {

    /**
     * nominationNanzhouHos:南州榜提名优秀规培医院
     */
    public static PraiseCommentEtBean nominationNanzhouHos(int userid,String usertoken,String jsonstr,Context context) throws Exception {
        // The hospital nomination data arrives already serialized as JSON in jsonstr and is sent
        // unchanged as the "hosmsg" form field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("hosmsg", jsonstr);
        PraiseCommentEtBean bean = null;
        // Performs the request with these parameters and returns the raw reply body. Anything it
        // throws propagates, because the method declares throws Exception.
        String jsonData = HttpDataUtil.getJSONData(URL_NOMINATEHOS, params);
        // A null or empty reply skips all parsing, so the method returns null.
        if (jsonData != null && jsonData.length() > 0) {
            // Parsing happens outside the try below, so a reply that is not a JSON object throws
            // JSONException to the caller instead of returning null.
            JSONObject jObject = new JSONObject(jsonData);
            // From here on, a JSONException, such as a missing "status", is caught and logged. The
            // method then returns whatever bean was built up to that point, which may be null.
            try {
                int status = jObject.getInt("status");
                if (status == 0) {
                    // When "alertmsg" is missing, an empty bean is created instead. That keeps
                    // bean non-null for the share setters that follow, so any status-0 reply
                    // returns a bean.
                    try {
                        JSONObject json = jObject.getJSONObject("alertmsg");
                        bean = new PraiseCommentEtBean(json);
                    } catch (JSONException e) {
                        bean = new PraiseCommentEtBean();
                        e.printStackTrace();
                    }

                    // Share data is optional. If "sharemsg" exists but has no "shareurl", the
                    // Sharemsg is already set and only the URL stays unset.
                    try {
                        JSONObject json = jObject.getJSONObject("sharemsg");
                        bean.setSharemsg(new Sharemsg(json));
                        bean.setShareUrl(json.getString("shareurl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    /**
                     * 解析升级提示
                     */
                    if (jObject.has("gradealert")) {
                        // The reply text is parsed a second time instead of reusing jObject; the
                        // result is the same. getJSONObject throws if "gradealert" is not an
                        // object, and the outer catch then ends parsing.
                        JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("gradealert");
                        if (jsonobject != null) {
                            if (jsonobject.has("upalert")) {
                                // optString turns the nested "upalert" object back into JSON text,
                                // which is parsed again here. optString yields "" when the key
                                // holds no value, and parsing "" throws.
                                JSONObject jsonobject1 = new JSONObject(jsonobject.optString("upalert"));
                                // optString stores "" when "upmsg" is absent, and the empty-string
                                // check before the broadcast relies on that.
                                RankBean.getInstance().setUpmsg(jsonobject1.optString("upmsg"));
                                if (jsonobject1.has("updata")) {
                                    // "updata" is optional. Without it, the right name and rank
                                    // title keep whatever values RankBean already held.
                                    JSONObject jsonobject2 = new JSONObject(jsonobject1.optString("updata"));
                                    RankBean.getInstance().setLegalRightName(jsonobject2.optString("LegalRightName"));
                                    RankBean.getInstance().setRankTitle(jsonobject2.optString("RankTitle"));
                                }
                            }
                        }
                    }
                    /**
                     * 解析星级提示
                     */
                    if (jObject.has("staralert")) {
                        // "staralert" is reparsed from the raw text in the same way as
                        // "gradealert".
                        JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("staralert");
                        if (jsonobject != null) {
                            // optInt returns 0 for a missing or non-numeric "star", and the
                            // broadcast check treats 0 as "no star notice".
                            RankBean.getInstance().setStar(jsonobject.optInt("star"));
                            RankBean.getInstance().setAchieveid(jsonobject.optInt("achieveid"));
                            RankBean.getInstance().setAchieve(jsonobject.optString("achieve"));
                            RankBean.getInstance().setMsg(jsonobject.optString("msg"));
                        }
                    }
                    // The broadcast fires if star is non-zero or upmsg is not "". A null upmsg
                    // also passes, because "".equals(null) is false. This method does not clear
                    // RankBean first, so values left by an earlier call can also trigger it.
                    if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                        Intent intent = new Intent();
                        // Receivers must register for this exact action string through
                        // LocalBroadcastManager to be notified. The intent carries no extras;
                        // listeners read the details from RankBean.
                        intent.setAction("com.example.broadcast.RANKLEVEL");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            } catch (JSONException e1) {
                // Logged only, so a malformed alert section still returns the bean as built so
                // far.
                e1.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 南州榜医院列表
     */
    public static PracHospitalMain getList1Hosdata(int userid, String usertoken, int cityid, int depid, int cpage, String keywords) throws Exception {
        // Unlike the nomination call, this method always returns a non-null PracHospitalMain. A
        // failed or non-zero reply leaves it empty, with no hospital list set.
        PracHospitalMain main = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        // cityid, depid and cpage are sent as decimal strings. cpage is the page number, so
        // callers page by incrementing it.
        params.put("cityid", String.valueOf(cityid));
        params.put("depid", String.valueOf(depid));
        params.put("cpage", String.valueOf(cpage));
        // keywords goes into the map as-is, so a null search string is passed through as null.
        params.put("keywords", keywords);
        String jsonData = HttpDataUtil.getJSONData(URL_HOSLIST1, params);
        main = new PracHospitalMain();

        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jObject = new JSONObject(jsonData);
            // status and data are read outside any try. If either is missing, JSONException
            // reaches the caller instead of an empty result.
            int status = jObject.getInt("status");
            if (status == 0) {
                List<PracHospital> list = new ArrayList<PracHospital>();
                JSONArray jArray = jObject.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    // opt(i) is cast straight to JSONObject, so a non-object array element throws
                    // ClassCastException.
                    JSONObject json = ((JSONObject) jArray.opt(i));
                    list.add(new PracHospital(json));
                }
                main.setHospitals(list);
                // The three trailing fields are each optional and read in separate try blocks, so
                // one missing key does not prevent the others being set.
                try {
                    // The "hosscoremsg" value is stored as the rule URL.
                    main.setRuleUrl(jObject.getString("hosscoremsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    main.setShareUrl(jObject.getString("hosshare"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject json = jObject.getJSONObject("sharemsg");
                    main.setShareBean(new Sharemsg(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return main;
    }

    /**
     * 标杆计划+新锐医院列表
     */
    public static PracHospitalMain getList2Or3Hosdata(int userid, String usertoken, int cityid, int isbase, int cpage, int datatype, String keywords) throws Exception {

        // Same flow and failure behaviour as getList1Hosdata. It differs in the request fields
        // (isbase and datatype instead of depid), the endpoint, and the extra "plshare" share
        // field.
        PracHospitalMain main = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("cityid", String.valueOf(cityid));
        params.put("isbase", String.valueOf(isbase));
        params.put("cpage", String.valueOf(cpage));
        params.put("datatype", String.valueOf(datatype));
        params.put("keywords", keywords);
        String jsonData = HttpDataUtil.getJSONData(URL_HOSLIST2OR3, params);
        // Created before the reply is checked, so callers always get a non-null object.
        main = new PracHospitalMain();

        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jObject = new JSONObject(jsonData);
            int status = jObject.getInt("status");
            if (status == 0) {
                List<PracHospital> list = new ArrayList<PracHospital>();
                // A status-0 reply without a "data" array throws to the caller.
                JSONArray jArray = jObject.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = ((JSONObject) jArray.opt(i));
                    list.add(new PracHospital(json));
                }
                main.setHospitals(list);
                try {
                    main.setRuleUrl(jObject.getString("hosscoremsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    main.setShareUrl(jObject.getString("hosshare"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject json = jObject.getJSONObject("sharemsg");
                    main.setShareBean(new Sharemsg(json));

                    // "plshare" is looked up inside the "sharemsg" object, not at the top level,
                    // so it is only read when sharemsg itself is present.
                    try {
                        main.setPlshare(json.getString("plshare"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return main;
    }

    /**
     * 医院详情
     */
    public static PracHospital getHospitalDetial(int userid, String usertoken, int hosid, int datatype) throws Exception {
        // Stays null unless the reply has status 0 and a "data" object.
        PracHospital pracHospital = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("hosid", String.valueOf(hosid));
        params.put("datatype", String.valueOf(datatype));
        String jsonData = HttpDataUtil.getJSONData(URL_HOSDETIAL, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jObject = new JSONObject(jsonData);
            int status = jObject.getInt("status");
            if (status == 0) {
                // getJSONObject throws when "data" is missing or not an object, so that case
                // reaches the caller as JSONException rather than a null return.
                JSONObject json = jObject.getJSONObject("data");
                if (json != null) {
                    pracHospital = new PracHospital(json);
                    // Share data is optional. A missing "sharemsg" still returns the parsed
                    // hospital without share info.
                    try {
                        JSONObject object = jObject.getJSONObject("sharemsg");
                        pracHospital.setSharemsg(new Sharemsg(object));
                        // As in getList2Or3Hosdata, "plshare" is nested inside "sharemsg".
                        try {
                            pracHospital.setPlshareUrl(object.getString("plshare"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return pracHospital;
    }

    /**
     * 科室详情
     */
    public static NewDepDetial getHosdepDetial(int userId, String userToken, String hosid, int depid, int cpage, int datatype) throws Exception {
        // Null unless the reply has status 0. Once created, each section below fills in
        // independently.
        NewDepDetial newDepDetial = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        // hosid is already a String here and is sent unchanged, unlike the numeric ids.
        params.put("hosid", hosid);
        params.put("depid", String.valueOf(depid));
        params.put("cpage", String.valueOf(cpage));
        params.put("datatype", String.valueOf(datatype));
        String jsonData = HttpDataUtil.getJSONData(URL_HOSDEPDETIAL, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jObject = new JSONObject(jsonData);
            int status = jObject.getInt("status");
            if (status == 0) {
                newDepDetial = new NewDepDetial();
                // The department fields come from the "data" object. A missing "data" throws to
                // the caller.
                JSONObject jsonObject = jObject.getJSONObject("data");
                // Name and info share one try, so a missing "DepName" also leaves DepInfo unset.
                try {
                    newDepDetial.setDepName(jsonObject.getString("DepName"));
                    newDepDetial.setDepInfo(jsonObject.getString("DepInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // SupportNum is set before the array is read, so it survives a missing
                    // "SupportUsers". One bad supporter entry discards the whole supporter list.
                    newDepDetial.setSupportNum(jsonObject.getString("SupportNum"));
                    JSONArray jArray = jsonObject.getJSONArray("SupportUsers");
                    List<HosSupporter> list = new ArrayList<HosSupporter>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = jArray.getJSONObject(i);
                        HosSupporter supporter = new HosSupporter();
                        // Only the nickname and image are copied here, field by field, rather than
                        // through a JSON constructor.
                        supporter.setNickName(json.getString("NickName"));
                        supporter.setUserImage(json.getString("UserImage"));
                        list.add(supporter);
                    }
                    newDepDetial.setSupporters(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // DocNum is read after the doctor loop, so a missing or malformed "DocLists"
                    // also leaves DocNum unset.
                    List<GDL> list = new ArrayList<GDL>();
                    JSONArray jArray = jsonObject.getJSONArray("DocLists");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = ((JSONObject) jArray.opt(i));
                        list.add(new GDL(json));
                    }
                    newDepDetial.setDoctors(list);
                    newDepDetial.setDocNum(jsonObject.getString("DocNum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // "sharemsg" is read from the top-level reply, not from "data".
                    JSONObject object = jObject.getJSONObject("sharemsg");
                    newDepDetial.setSharemsg(new Sharemsg(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return newDepDetial;
    }

    /**
     * 获取助力者列表
     */
    public static List<HosSupporter> getHosSupporterList(int userid, String usertoken, int dataid, int cpage, int datatype, String hosdepid) throws Exception {
        // The list is never null. A failed request, empty reply or non-zero status returns it
        // empty.
        List<HosSupporter> hosSupporters = new ArrayList<HosSupporter>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        // dataid and hosdepid together pick whose supporters to list. hosdepid is sent under the
        // "depid" key.
        params.put("dataid", String.valueOf(dataid));
        // String.valueOf on a null String yields the text "null", so a null hosdepid is sent as
        // that literal string.
        params.put("depid", String.valueOf(hosdepid));
        params.put("cpage", String.valueOf(cpage));
        params.put("datatype", String.valueOf(datatype));
        String jsonData = HttpDataUtil.getJSONData(URL_SUPPORTERLIST, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // A status-0 reply without a "data" array throws to the caller.
                JSONArray jArray = jsonObject.getJSONArray("data");
                // The count is read once at the top level and defaults to 0 when absent. The same
                // value is then copied onto every supporter in the page.
                int supportnum = 0;
                try {
                    supportnum = jsonObject.getInt("supportnum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = ((JSONObject) jArray.opt(i));
                    HosSupporter supporter = new HosSupporter(json);
                    supporter.setSupportNum(supportnum);
                    hosSupporters.add(supporter);
                }
            }
        }
        return hosSupporters;
    }

    /**
     * 评榜首页
     */
    public static HomeBean getRankHomeData(String userid, String usertoken, int opertype, int cpage, String keywords, Context context) throws Exception {
        // Null unless the reply has status 0.
        HomeBean homeBean = null;
        HashMap<String, String> params = new HashMap<String, String>();
        // userid is taken as a String here, unlike the int ids of the other methods.
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("opertype", String.valueOf(opertype));
        params.put("cpage", String.valueOf(cpage));
        params.put("keywords", keywords);
        String jsonData = HttpDataUtil.getJSONData(URL_RANKHOME, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jObject = new JSONObject(jsonData);
            int status = jObject.getInt("status");
            if (status == 0) {
                homeBean = new HomeBean();
                List<HomeList> homeLists = new ArrayList<HomeList>();
                // A status-0 reply without a "data" array throws to the caller.
                JSONArray jArray = jObject.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = ((JSONObject) jArray.opt(i));
                    HomeList list = new HomeList(json);
                    homeLists.add(list);
                }
                homeBean.setHomeLists(homeLists);
                try {
                    // The server's "iscreate" flag is stored as the nominate flag. A missing flag
                    // leaves the HomeBean default.
                    homeBean.setIsNominate(jObject.getInt("iscreate"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Optional, read in its own try like "iscreate".
                    homeBean.setHosscoremsg(jObject.getString("hosscoremsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return homeBean;
    }

    /**
     * 创建自定义榜单，成功返回0，否则返回-1
     */
    public static int operateCustomRank(int userid, String usertoken, String rankname, String rankimg,
                                        String options, int optiontype, String endtime, int resultmsg, String rankmsg, int ranktype, String rankid, Context context) throws Exception {
        // All form fields are sent as given. rankid and the string fields go in unconverted, so
        // null values are passed as null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("rankname", rankname);
        params.put("rankimg", rankimg);
        params.put("options", options);
        params.put("optiontype", String.valueOf(optiontype));
        params.put("endtime", endtime);
        params.put("resultmsg", String.valueOf(resultmsg));
        params.put("rankmsg", rankmsg);
        params.put("ranktype", String.valueOf(ranktype));
        params.put("rankid", rankid);
        String jsonData = HttpDataUtil.getJSONData(URL_CREATECUSTOMRANK, params);
        if (jsonData != null && jsonData.length() > 0) {
            // A malformed body throws to the caller instead of returning -1.
            JSONObject jObject = new JSONObject(jsonData);
            int status = jObject.getInt("status");
            // Only status 0 counts as success. Any other status, or an empty reply, falls through
            // to -1.
            if (status == 0) {
                /**
                 * 解析升级提示
                 */
                if (jObject.has("gradealert")) {
                    JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("gradealert");
                    if (jsonobject != null) {
                        if (jsonobject.has("upalert")) {
                            JSONObject jsonobject1 = new JSONObject(jsonobject.optString("upalert"));
                            RankBean.getInstance().setUpmsg(jsonobject1.optString("upmsg"));
                            if (jsonobject1.has("updata")) {
                                JSONObject jsonobject2 = new JSONObject(jsonobject1.optString("updata"));
                                RankBean.getInstance().setLegalRightName(jsonobject2.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(jsonobject2.optString("RankTitle"));
                            }
                        }
                    }
                }
                /**
                 * 解析星级提示
                 */
                if (jObject.has("staralert")) {
                    JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("staralert");
                    if (jsonobject != null) {
                        RankBean.getInstance().setStar(jsonobject.optInt("star"));
                        RankBean.getInstance().setAchieveid(jsonobject.optInt("achieveid"));
                        RankBean.getInstance().setAchieve(jsonobject.optString("achieve"));
                        RankBean.getInstance().setMsg(jsonobject.optString("msg"));
                    }
                }
                // Same broadcast rule as in nominationNanzhouHos: a non-zero star or a non-empty
                // upmsg in RankBean triggers it.
                if (RankBean.getInstance().getStar() != 0 ||
                        !"".equals(RankBean.getInstance().getUpmsg())) {
                    Intent intent = new Intent();
                    intent.setAction("com.example.broadcast.RANKLEVEL");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                // Returned only after the alerts have been processed and any broadcast sent.
                return 0;
            }
        }
        return -1;
    }

    /**
     * 自定义榜单详情
     */
    public static CustomRankDetial getCustonRankDetial(int userid, String usertoken, String rankid, int cpage) throws Exception {
        // Stays null for an empty reply or a non-zero status.
        CustomRankDetial rankDetial = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("rankid", rankid);
        params.put("cpage", String.valueOf(cpage));
        String jsonData = HttpDataUtil.getJSONData(URL_CUSTOMRANKDETIAL, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // All parsing is shared with voteCustomRank through parseRankDetial.
                return parseRankDetial(jsonObject);
            }
        }
        return rankDetial;
    }

    /**
     * 解析自定义榜单详情
     */
    private static CustomRankDetial parseRankDetial(JSONObject jsonObject) throws JSONException {
        // "info", "data" and "sharemsg" are required: any of them missing throws JSONException.
        // Only "alertmsg" is optional.
        CustomRankDetial rankDetial = new CustomRankDetial();
        JSONObject info = jsonObject.getJSONObject("info");
        rankDetial.setInfo(new CustomRankInfo(info));
        List<Option> optionList = new ArrayList<Option>();
        JSONArray jArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jArray.length(); i++) {
            // opt(i) is cast directly, so every "data" element must be a JSON object.
            JSONObject json = ((JSONObject) jArray.opt(i));
            optionList.add(new Option(json));
        }
        rankDetial.setOptionList(optionList);
        JSONObject sharemsg = jsonObject.getJSONObject("sharemsg");
        rankDetial.setSharemsg(new Sharemsg(sharemsg));
        try {
            // The vote result comes from "alertmsg" and is left unset when that key is absent.
            JSONObject alerttsg = jsonObject.getJSONObject("alertmsg");
            rankDetial.setVoteResult(new PraiseCommentEtBean(alerttsg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankDetial;
    }

    /**
     * 投票
     */
    public static CustomRankDetial voteCustomRank(int userid, String usertoken, String rankid, String optionids, Context context) throws Exception {
        // Null unless the vote reply has status 0.
        CustomRankDetial rankDetial = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("rankid", rankid);
        // optionids is passed through unchanged as one string, so the caller decides how several
        // options are encoded.
        params.put("optionids", optionids);
        String jsonData = HttpDataUtil.getJSONData(URL_VOTECUSTOMRANK, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jsonObject = new JSONObject(jsonData);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // The rank is parsed before the alerts. If parsing throws, the grade and star
                // alerts are never stored and no broadcast is sent.
                rankDetial = parseRankDetial(jsonObject);
                /**
                 * 解析升级提示
                 */
                if (jsonObject.has("gradealert")) {
                    JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("gradealert");
                    if (jsonobject != null) {
                        if (jsonobject.has("upalert")) {
                            JSONObject jsonobject1 = new JSONObject(jsonobject.optString("upalert"));
                            RankBean.getInstance().setUpmsg(jsonobject1.optString("upmsg"));
                            if (jsonobject1.has("updata")) {
                                JSONObject jsonobject2 = new JSONObject(jsonobject1.optString("updata"));
                                RankBean.getInstance().setLegalRightName(jsonobject2.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(jsonobject2.optString("RankTitle"));
                            }
                        }
                    }
                }
                /**
                 * 解析星级提示
                 */
                if (jsonObject.has("staralert")) {
                    JSONObject jsonobject = new JSONObject(jsonData).getJSONObject("staralert");
                    if (jsonobject != null) {
                        RankBean.getInstance().setStar(jsonobject.optInt("star"));
                        RankBean.getInstance().setAchieveid(jsonobject.optInt("achieveid"));
                        RankBean.getInstance().setAchieve(jsonobject.optString("achieve"));
                        RankBean.getInstance().setMsg(jsonobject.optString("msg"));
                    }
                }
                // The broadcast only runs after a successful vote.
                if (RankBean.getInstance().getStar() != 0 ||
                        !"".equals(RankBean.getInstance().getUpmsg())) {
                    Intent intent = new Intent();
                    intent.setAction("com.example.broadcast.RANKLEVEL");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }
        return rankDetial;
    }

    /**
     * 删除自定义榜单选项，成功返回0，否则返回-1
     */
    public static int deleteOption(int userid, String usertoken, String rankid, String optionid) throws Exception {
        // rankid and optionid are sent as given strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userid));
        params.put("usertoken", usertoken);
        params.put("rankid", rankid);
        params.put("optionid", optionid);
        String jsonData = HttpDataUtil.getJSONData(URL_DELETEOPTION, params);
        if (jsonData != null && jsonData.length() > 0) {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A reply without "status" throws JSONException instead of returning -1.
            if (jsonObject.getInt("status") == 0) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 南州榜提名优秀规培医院接口
     */
    private static final String URL_NOMINATEHOS = UrlConstant.IP + "Apirank/weeksubmithos?";

    /**
     * 南州榜列表接口
     */
    private static final String URL_HOSLIST1 = UrlConstant.IP + "Apirank/weekhoslst?";

    /**
     * 标杆计划+新锐榜单接口
     */
    private static final String URL_HOSLIST2OR3 = UrlConstant.IP + "Apirank/besthoslst?";

    /**
     * 医院详情接口
     */
    private static final String URL_HOSDETIAL = UrlConstant.IP + "Apirank/hosdetail?";

    /**
     * 科室详情接口
     */
    private static final String URL_HOSDEPDETIAL = UrlConstant.IP + "Apirank/depdoclist?";

    /**
     * 助力者列表接口
     */
    private static final String URL_SUPPORTERLIST = UrlConstant.IP + "Apirank/acceptlst?";

    /**
     * 评榜首页接口
     */
    private static final String URL_RANKHOME = UrlConstant.IP + "Apirank/ranklist?";

    /**
     * 创建自定义榜单
     */
    private static final String URL_CREATECUSTOMRANK = UrlConstant.IP + "Apirank/createrank?";

    /**
     * 自定义榜单详情
     */
    private static final String URL_CUSTOMRANKDETIAL = UrlConstant.IP + "Apirank/rankdetail?";

    /**
     * 投票
     */
    private static final String URL_VOTECUSTOMRANK = UrlConstant.IP + "Apirank/voterank?";

    /**
     * 删除选项
     */
    private static final String URL_DELETEOPTION = UrlConstant.IP + "Apirank/deloption?";
}
