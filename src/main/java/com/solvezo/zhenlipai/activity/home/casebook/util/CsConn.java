/*
 * Static helpers that call the server's case-activity and case endpoints and turn the JSON replies
 * into bean objects for the screens. Each method puts the user id, the token and its own request
 * values into a string map. It passes the map and one of the URL constants to HttpDataUtil, parses
 * the reply with org.json, and reads the payload only when the top-level status is 0. The methods
 * share nothing but the constant URLs, so they can be called in any order. Parse errors are
 * printed and the method returns what it has filled in so far: an empty or partial list, a bean
 * with unset fields, or -1.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

import com.solvezo.zhenlipai.activity.home.casebook.bean.ApplyBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CancerBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CollectBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsMeet;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DetailBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DoctorBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.MeetApplyBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.MeetRule;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OptionBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.OrigoBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.PatBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.TumorBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.IsRepeatBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CommonBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.Creation;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.WithdrawalStateBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method is static, so the class is used through its name and holds no per-call
 * state.
 */
public class CsConn {
    /**
     * Endpoints of the case-activity group. Each is UrlConstant.IP followed by a path ending in a
     * question mark, and is fixed once when the class loads.
     */
    private final static String csMyBl_url = UrlConstant.IP + "Apicaseactivity/mycaselist?";
    private final static String meetBllist_url = UrlConstant.IP + "Apicaseactivity/caseformeetingv3?";
    private final static String csApplyMeet_url = UrlConstant.IP + "Apicaseactivity/meetingapplyv3?";
    private final static String csMeetList_url = UrlConstant.IP + "Apicaseactivity/meetinglistv2?";
    private final static String csMeetRule_url = UrlConstant.IP + "Apicaseactivity/applyrulev2?";
    private final static String csMeetDetail_url = UrlConstant.IP + "Apicaseactivity/meetingdetailv3?";
    /**
     * Read by CsMeetApply, which sends only the user and the meeting id to this cancel path.
     */
    private final static String csMeetCancel_url = UrlConstant.IP + "Apicaseactivity/meetingcancel?";
    private final static String csXsqyList_url = UrlConstant.IP + "Apicaseactivity/docvideolist?";
    private final static String csVideoDetail_url = UrlConstant.IP + "Apicaseactivity/videodetail?";
    /**
     * Read by CsSendEmail, the one request here that sends no usertoken.
     */
    private final static String csDownloadEmail_url = UrlConstant.IP + "Apicaseactivity/sendmail?";
    private final static String csMyCollect_url = UrlConstant.IP + "Apicaseactivity/mycollection?";
    private final static String csMoreVideo_url = UrlConstant.IP + "Apicaseactivity/videolist2?";

    //个人中心->我的病例->病例详情相关接口
    private final static String akd_tumorinfo_url = UrlConstant.IP + "Apicasev2/cancerlist?"; // 肿瘤信息
    private final static String akd_jgmz_url = UrlConstant.IP + "Apicasev2/getn?"; // 机构名字
    private final static String akd_csstatus_url = UrlConstant.IP + "Apicasev2/statusoption?"; // 病例状态
    /**
     * This and the six endpoints below it go through HttpDataUtil.getJSONData.
     */
    private final static String akd_save_patinfo = UrlConstant.IP + "Apicasev2/patsavev2?"; // 保存患者基本信息
    private final static String akd_save_cancer = UrlConstant.IP + "Apicasev2/cancersave?"; // 保存肿瘤信息
    private final static String akd_save_cancerv2 = UrlConstant.IP + "Apicasev2/casefinishv2?"; // 完成病例并上传
    private final static String akd_mycaselist_v2 = UrlConstant.IP + "Apicasev2/mycasev2?"; // 得到我的病例列表
    private final static String akd_casedetail_url = UrlConstant.IP + "Apicasev2/caseinfov2?"; // 得到病例详情
    /**
     * This endpoint and the three after it are requested through HttpDataUtil.HttpDataforGet, not
     * getJSONData.
     */
    private final static String akd_tixian_url = UrlConstant.IP + "Apicasev2/withdrawalv2?"; // 提现
    private final static String getTixianDetail = UrlConstant.IP + "Apicasev2/withdrawaldetailv2?"; // 提现明细
    private final static String adk_single_status_url = UrlConstant.IP + "Apicasev2/getcasestatusv2?"; // 单条病例状态
    private final static String adk_isrepeat_url = UrlConstant.IP + "Apicaseactivity/patisrepeat?"; // 判断重复病例


    // 历史病例
    public static List<CsBean> getMyBl(int id, String token, int acid, String cpage, int count) {
        List<CsBean> bls = new ArrayList<CsBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("acid", acid + "");
        // cpage must not be null, because equals is called on it before the try block, and a null
        // would throw to the caller.
        if (!cpage.equals("")) {
            params.put("patname", cpage);
        }
        params.put("cpage", count + "");
        String result = HttpDataUtil.getJSONData(csMyBl_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            // The list is filled only when the status is zero and the reply has a data key. Any
            // other status leaves the list empty instead of signalling an error.
            if (s == 0 && jb.has("data")) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    // The cast throws if an element is not an object. The catch below then ends
                    // the loop, and only the beans built before that element stay in the list.
                    JSONObject d = (JSONObject) ds.get(i);
                    CsBean cs = new CsBean();
                    cs.setID(d.optString("ID"));
                    cs.setKeyWords(d.optString("KeyWords"));
                    cs.setGuid(d.optString("Guid"));
                    cs.setCasepic(d.optString("casepic"));
                    cs.setStatus(d.optInt("status"));
                    cs.setStatusname(d.optString("statusname"));
                    cs.setUsermail(d.optString("usermail"));
                    cs.setPpturl(d.optString("ppturl"));
                    cs.setPatientName(d.optString("PatientName"));
                    cs.setPatid(d.optString("patid"));
                    // The bean's isdownload field receives the downloadnum count from the reply,
                    // not a separate flag.
                    cs.setIsdownload(d.optInt("downloadnum"));
                    cs.setTypename(d.optString("typename"));
                    bls.add(cs);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a reply that isn't JSON, is printed, and the list built so
            // far is returned. An empty list therefore covers both "no cases" and a failed
            // request.
            e.printStackTrace();
        }
        return bls;
    }

    // 会话病例选择
    public static List<CsBean> getCslst(int id, String token, String meetingtype, int acid, int page, int identity) {
        List<CsBean> bls = new ArrayList<CsBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("meetingtype", meetingtype);
        params.put("acid", acid + "");
        if (page != 1) {
            params.put("identity", identity + "");
        }
        String result = HttpDataUtil.getJSONData(meetBllist_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0 && jb.has("data")) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = (JSONObject) ds.get(i);
                    CsBean cs = new CsBean();
                    cs.setID(d.optString("ID"));
                    cs.setKeyWords(d.optString("KeyWords"));
                    cs.setGuid(d.optString("Guid"));
                    // The image is read from picurl, not casepic as in getMyBl, but it is stored
                    // through the same setCasepic, so both lists fill the same bean field.
                    cs.setCasepic(d.optString("picurl"));
                    cs.setIsShow(d.optString("IsShow"));
                    cs.setIslight(d.optInt("islight"));
                    cs.setIshege(d.optInt("ishege"));
                    cs.setIsuse(d.optInt("isuse"));
                    bls.add(cs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bls;
    }

    // 会话申请
    public static Creation getCsmapply(int id, String token, String mname, String deputyinfo,
                                       String doctorcode, String hospitalcode, String start, String end,
                                       String mpic, int mtype, int mway, int mnum, String caseids, int cancertype, int acid, String meetid) {
        Creation b = new Creation();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("mname", mname);
        params.put("deputyinfo", deputyinfo);
        params.put("doctorcode", doctorcode);
        params.put("hospitalcode", hospitalcode);
        params.put("meetingtime", start);
        params.put("meetingendtime", end);
        params.put("mpic", mpic);
        params.put("mtype", mtype + "");
        params.put("mway", mway + "");
        params.put("mnum", mnum + "");
        params.put("caseids", caseids);
        params.put("acid", acid + "");
        params.put("identity", cancertype + "");
        params.put("id", meetid);
        String result = HttpDataUtil.getJSONData(csApplyMeet_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            // Status is stored before msg is read, and optString gives an empty string for a
            // missing msg, so a reply carrying only a status still yields its status.
            b.setStatus(s);
            b.setMsg(jb.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    // 申请会话列表
    public static ApplyBean CsMeetList(int id, String token, int acid, int num) {
        ApplyBean ab = new ApplyBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("acid", acid + "");
        params.put("cpage", num + "");
        String result = HttpDataUtil.getJSONData(csMeetList_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            // Only the status is checked. data is then required, and a missing data array throws
            // and is caught, leaving the bean unset.
            if (s == 0) {
                JSONArray ds = jb.getJSONArray("data");
                List<CsMeet> list = new ArrayList<CsMeet>();
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = (JSONObject) ds.get(i);
                    CsMeet c = new CsMeet();
                    c.setId(d.optString("id"));
                    c.setMeetingname(d.optString("meetingname"));
                    c.setAddtime(d.optString("addtime"));
                    c.setStatussec(d.optString("statussec"));
                    list.add(c);
                }
                ab.setList(list);
                // Both counters default to 0 when absent, since optInt is used.
                ab.setMeetnum(jb.optInt("meetnum"));
                ab.setMeetnum_extra(jb.optInt("meetnum_extra"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ab;
    }

    // 申请会话规则
    public static MeetRule CsMeetRule(int id, String token) {
        MeetRule mr = new MeetRule();
        List<String> rules = new ArrayList<String>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        String result = HttpDataUtil.getJSONData(csMeetRule_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = jb.getJSONObject("data");
                mr.setTv1(ds.optString("rule1"));
                mr.setTv5(ds.optString("rule5"));
                // rule2 and rule3 are required. If either is missing, getJSONObject throws and the
                // catch ends parsing; fields already set, such as Tv1 and Tv5, are kept while the
                // later ones stay unset.
                JSONObject d2 = ds.getJSONObject("rule2");
                mr.setTitle1(d2.optString("title"));
                mr.setTv2(d2.optString("content"));
                JSONObject d3 = ds.getJSONObject("rule3");
                mr.setTitle2(d3.optString("title"));
                mr.setTv3(d3.optString("content"));
                // rule4 is optional, so its absence leaves Title3 and Tv4 unset without cutting
                // parsing short.
                if (ds.has("rule4")) {
                    JSONObject d4 = ds.getJSONObject("rule4");
                    mr.setTitle3(d4.optString("title"));
                    mr.setTv4(d4.optString("content"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mr;
    }

    // 申请会话详情
    public static MeetApplyBean CsMeetDetail(int id, String token, String meetid) {
        MeetApplyBean mr = new MeetApplyBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("meetid", meetid);
        String result = HttpDataUtil.getJSONData(csMeetDetail_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = jb.getJSONObject("data");
                mr.setId(ds.optString("id"));
                mr.setUserid(ds.optString("userid"));
                mr.setAcid(ds.optString("acid"));
                mr.setIdentity(ds.optString("identity"));
                mr.setMeetingname(ds.optString("meetingname"));
                mr.setMeetingtype(ds.optString("meetingtype"));
                mr.setMeetingway(ds.optString("meetingway"));
                mr.setPopulation(ds.optString("population"));
                mr.setCaseidstr(ds.optString("caseidstr"));
                mr.setMeetingtime(ds.optString("meetingtime"));
                mr.setAddtime(ds.optString("addtime"));
                mr.setStatusfirst(ds.optString("statusfirst"));
                mr.setFirstadvise(ds.optString("firstadvise"));
                mr.setStatussec(ds.optString("statussec"));
                mr.setSecadvise(ds.optString("secadvise"));
                mr.setIsdel(ds.optString("isdel"));
                mr.setStatusmsg(ds.optString("statusmsg"));
                mr.setVideourl(ds.optString("videourl"));
                mr.setVideoid(ds.optString("videoid"));
                mr.setStatus(ds.optInt("status"));
                mr.setMeetnum(ds.optInt("meetnum"));
                // meetingtime is stored twice, once as meetingtime and again as the start time
                // paired with meetingendtime, so both setters hold the same string.
                mr.setStartTime(ds.optString("meetingtime"));
                mr.setEndTime(ds.optString("meetingendtime"));
                mr.setDeputyinfo(ds.optString("deputyinfo"));
                mr.setDoctorcode(ds.optString("doctorcode"));
                mr.setHospitalcode(ds.optString("hospitalcode"));

                JSONArray jarr1 = ds.getJSONArray("meetingpic");
                List<String> pics = new ArrayList<>();
                for (int i = 0; i < jarr1.length(); i++) {
                    // Pictures here are plain strings in the array, not objects with a PicUrl key
                    // as in the academic lists.
                    pics.add(jarr1.getString(i));
                }
                mr.setPics(pics);

                JSONArray jarr2 = ds.getJSONArray("case");
                List<CsBean> list = new ArrayList<>();
                for (int i = 0; i < jarr2.length(); i++) {
                    JSONObject d = (JSONObject) jarr2.get(i);
                    CsBean cs = new CsBean();
                    cs.setID(d.optString("ID"));
                    cs.setKeyWords(d.optString("KeyWords"));
                    cs.setGroupid(d.optString("groupid"));
                    cs.setGuid(d.optString("Guid"));
                    // As in getCslst, the case image is read from picurl.
                    cs.setCasepic(d.optString("picurl"));
                    cs.setTopic(d.optString("topic"));
                    list.add(cs);
                }
                mr.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mr;
    }

    // 取消会话申请
    public static int CsMeetApply(int id, String token, String meetid) {
        int s = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("meetid", meetid);
        String result = HttpDataUtil.getJSONData(csMeetCancel_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            s = jb.getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
            s = -1;
        }
        return s;
    }

    // 学术前沿
    public static List<XsqyBean> getCsXsqyList(int userId, String usertoken, int acid, int num, int mtype) {
        List<XsqyBean> ilist = new ArrayList<XsqyBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId + "");
        params.put("usertoken", usertoken);
        params.put("acid", acid + "");
        params.put("cpage", num + "");
        params.put("msgtype", mtype + "");
        String result = HttpDataUtil.getJSONData(csXsqyList_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = (JSONObject) ds.get(i);
                    XsqyBean x = new XsqyBean();
                    x.setMsgID(d.optString("MsgID"));
                    x.setMsgTitle(d.optString("MsgTitle"));
                    x.setMsgType(d.optString("MsgType"));
                    x.setReadNum(d.optString("ReadNum"));
                    x.setMsgAuthor(d.optString("MsgAuthor"));
                    x.setCreateTime(d.optString("CreateTime"));
                    x.setDuration(d.optString("duration"));
                    x.setReplyNum(d.optString("ReplyNum"));
                    x.setPicUrl(d.optString("PicUrl"));
                    x.setMsgUrl(d.optString("MsgUrl"));
                    x.setSharetitle(d.optString("sharetitle"));
                    x.setShareimg(d.optString("shareimg"));
                    x.setSharedesc(d.optString("sharedesc"));

                    // getJSONArray makes PicLst mandatory, whereas every scalar field above falls
                    // back to an empty string through optString.
                    JSONArray ds2 = d.getJSONArray("PicLst");
                    List<String> urlist = new ArrayList<String>();
                    for (int k = 0; k < ds2.length(); k++) {
                        JSONObject d2 = (JSONObject) ds2.get(k);
                        // A picture object without PicUrl still adds an empty string, so each
                        // element that parses adds exactly one entry.
                        String url = d2.optString("PicUrl");
                        urlist.add(url);
                    }
                    x.setPicLst(urlist);
                    ilist.add(x);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ilist;
    }

    /**
     * Loads one video's detail into a VideoBean: share data, praise and collection state, its
     * picture list and the doctors linked to it. ispraise, iscollect, discussnum and isdownload
     * are read as ints defaulting to 0; the other fields are strings. PicLst and doclist are both
     * required arrays, read in that order, so a missing doclist still leaves the pictures set.
     */
    public static VideoBean getCsVideoDetail(int userid, String token, String videoid) {
        VideoBean v = new VideoBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", token);
        params.put("videoid", videoid);
        String result = HttpDataUtil.getJSONData(csVideoDetail_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject d = jb.getJSONObject("data");
                v.setMsgID(d.optString("MsgID"));
                v.setMsgAuthor(d.optString("MsgAuthor"));
                v.setMsgTitle(d.optString("MsgTitle"));
                v.setMsgCount(d.optString("MsgCount"));
                v.setVideoUrl(d.optString("VideoUrl"));
                v.setDuration(d.optString("duration"));
                v.setPraisenum(d.optString("praisenum"));
                v.setIspraise(d.optInt("ispraise"));
                v.setCollection(d.optString("collection"));
                v.setIscollect(d.optInt("iscollect"));
                v.setCreateTime(d.optString("CreateTime"));
                v.setReplyNum(d.optString("ReplyNum"));
                v.setPicUrl(d.optString("PicUrl"));
                v.setDiscussnum(d.optInt("discussnum"));
                v.setSharetitle(d.optString("sharetitle"));
                v.setShareimg(d.optString("shareimg"));
                v.setSharedesc(d.optString("sharedesc"));
                // The share link comes from the capitalised ShareUrl key, unlike the lower-case
                // share fields above it.
                v.setShareurl(d.optString("ShareUrl"));
                v.setMsgUrl(d.optString("MsgUrl"));
                v.setSpecialurl(d.optString("specialurl"));
                v.setUsermail(d.optString("usermail"));
                v.setIsdownload(d.optInt("isdownload"));

                JSONArray ds2 = d.getJSONArray("PicLst");
                List<String> urlist = new ArrayList<String>();
                for (int k = 0; k < ds2.length(); k++) {
                    JSONObject d2 = (JSONObject) ds2.get(k);
                    String url = d2.optString("PicUrl");
                    urlist.add(url);
                }
                v.setPicLst(urlist);
                JSONArray ds3 = d.getJSONArray("doclist");
                // The doctor list is set on the bean only after the loop, so one bad doctor entry
                // leaves the VideoBean with no doctor list at all.
                List<DoctorBean> dlist = new ArrayList<DoctorBean>();
                for (int k = 0; k < ds3.length(); k++) {
                    JSONObject d3 = (JSONObject) ds3.get(k);
                    DoctorBean db = new DoctorBean();
                    db.setCid(d3.optString("id"));
                    db.setCid(d3.optString("cid"));
                    db.setName(d3.optString("name"));
                    db.setPhoto(d3.optString("photo"));
                    db.setTitle(d3.optString("title"));
                    db.setHospital(d3.optString("hospital"));
                    db.setDepname(d3.optString("depname"));
                    db.setIntroduction(d3.optString("introduction"));
                    dlist.add(db);
                }
                v.setDoctorList(dlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    // 发送下载链接
    public static int CsSendEmail(int id, String lanid, int dataType, String email) {
        int s = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("id", lanid);
        params.put("datatype", dataType + "");
        params.put("getemail", email);
        String result = HttpDataUtil.getJSONData(csDownloadEmail_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            s = jb.getInt("status");
        } catch (Exception e) {
            e.printStackTrace();
            s = -1;
        }
        return s;
    }

    // 我的收藏
    public static List<CollectBean> CsMyCollect(int id, String token, int acid, int datatype, int cpage) {
        List<CollectBean> list = new ArrayList<CollectBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("acid", acid + "");
        params.put("datatype", datatype + "");
        params.put("cpage", cpage + "");
        String result = HttpDataUtil.getJSONData(csMyCollect_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = (JSONObject) ds.get(i);
                    CollectBean c = new CollectBean();
                    c.setDataID(d.optString("DataID"));
                    c.setId(d.optString("id"));
                    c.setTitle(d.optString("title"));
                    c.setPicurl(d.optString("picurl"));
                    c.setPraisenum(d.optString("praisenum"));
                    c.setReplynum(d.optString("replynum"));
                    if (d.has("MsgUrl")) {
                        c.setMsgUrl(d.optString("MsgUrl"));
                    }
                    if (d.has("MsgType")) {
                        c.setMsgType(d.optString("MsgType"));
                    }
                    if (d.has("duration")) {
                        c.setDuration(d.optString("duration"));
                    }
                    list.add(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 相关视频
    public static List<XsqyBean> CsMoreVideo(int userid, String usertoken, int caseid, int cpage) {
        List<XsqyBean> ilist = new ArrayList<XsqyBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        params.put("caseid", caseid + "");
        params.put("cpage", cpage + "");
        String result = HttpDataUtil.getJSONData(csMoreVideo_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    JSONObject d = (JSONObject) ds.opt(i);
                    XsqyBean x = new XsqyBean();
                    x.setMsgID(d.optString("MsgID"));
                    x.setMsgTitle(d.optString("MsgTitle"));
                    x.setReadNum(d.optString("ReadNum"));
                    x.setDuration(d.optString("duration"));
                    x.setPicUrl(d.optString("PicUrl"));
                    x.setReplyNum(d.optString("ReplyNum"));
                    ilist.add(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ilist;
    }


    // 保存患者基本信息
    public static CommonBean savePatinfo(int id, String token, String patinfo, String acid, String patid, String picinfo) {
        CommonBean cb = new CommonBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("patinfo", patinfo);
        params.put("acid", acid);
        if (!patid.equals("")) {
            params.put("patid", patid);
        }
        if (!picinfo.equals("")) {
            params.put("picinfo", picinfo);
        }
        String result = HttpDataUtil.getJSONData(akd_save_patinfo, params);
        try {
            JSONObject jb = new JSONObject(result);
            // Status and msg are set before data is read. A reply without data still reports them,
            // while patid and caseid stay unset.
            cb.setStatus(jb.getInt("status"));
            cb.setMsg(jb.optString("msg"));
            // data is fetched with getString and parsed again into its own object before patid and
            // caseid are read from it.
            JSONObject jb2 = new JSONObject(jb.getString("data"));
            cb.setPatid(jb2.optString("patid"));
            cb.setCaseid(jb2.optString("caseid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cb;
    }
    /**
     * Saves the tumour information with the same request and reply handling as savePatinfo, except
     * that no acid is sent. patid and picinfo are again optional, and neither may be null.
     */
    public static CommonBean saveCancerinfo(int id, String token, String cancerinfo, String patid, String picinfo) {
        CommonBean cb = new CommonBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("cancerinfo", cancerinfo);
        if (!patid.equals("")) {
            params.put("patid", patid);
        }
        if (!picinfo.equals("")) {
            params.put("picinfo", picinfo);
        }
        String result = HttpDataUtil.getJSONData(akd_save_cancer, params);
        try {
            JSONObject jb = new JSONObject(result);
            cb.setStatus(jb.getInt("status"));
            cb.setMsg(jb.optString("msg"));
            JSONObject jb2 = new JSONObject(jb.getString("data"));
            cb.setPatid(jb2.optString("patid"));
            cb.setCaseid(jb2.optString("caseid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cb;
    }

    /**
     * Sends the tumour information to akd_save_cancerv2 and reads status, msg, patid and caseid
     * the same way as saveCancerinfo. It differs only in the URL and in always sending picinfo;
     * patid is still skipped when empty and must not be null.
     */
    public static CommonBean UpCancerinfo(int id, String token, String cancerinfo, String patid, String picinfo) {
        CommonBean cb = new CommonBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("cancerinfo", cancerinfo);
        if (!patid.equals("")) {
            params.put("patid", patid);
        }
        // picinfo goes out unconditionally, so an empty string is sent as an empty field instead
        // of being left out.
        params.put("picinfo", picinfo);
        String result = HttpDataUtil.getJSONData(akd_save_cancerv2, params);
        try {
            JSONObject jb = new JSONObject(result);
            cb.setStatus(jb.getInt("status"));
            cb.setMsg(jb.optString("msg"));
            JSONObject jb2 = new JSONObject(jb.getString("data"));
            cb.setPatid(jb2.optString("patid"));
            cb.setCaseid(jb2.optString("caseid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cb;
    }
    // 肿瘤信息
    public static List<TumorBean> AkdTumorInfo(int userid, String usertoken) {
        List<TumorBean> tumorlist = new ArrayList<TumorBean>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(akd_tumorinfo_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {

                JSONObject ds = new JSONObject(jb.getString("data"));

                // One TumorBean is produced per key, in whatever order the parsed object yields
                // its keys.
                Iterator<String> it = ds.keys();
                while (it.hasNext()) {
                    TumorBean tb = new TumorBean();
                    String d = it.next();
                    tb.setTumorName(d);
                    JSONArray jarr = ds.getJSONArray(d);
                    List<OptionBean> optlist = new ArrayList<OptionBean>();
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject jobj = (JSONObject) jarr.opt(i);
                        OptionBean option = new OptionBean();
                        // key is read with getString, so a group without it throws and ends
                        // parsing. The TumorBean being built and all later ones are lost, but
                        // tumours already added stay in the list.
                        option.setOptionName(jobj.getString("key"));
                        option.setWay(jobj.optInt("way"));


                        // type is optional; when it is absent, setTypes is never called on this
                        // option.
                        if (jobj.has("type")) {
                            JSONArray jarr1 = jobj.optJSONArray("type");
                            List<OptionBean.type> typelist = new ArrayList<OptionBean.type>();
                            for (int l = 0; l < jarr1.length(); l++) {
                                OptionBean.type bean = new OptionBean.type();
                                bean.setTitle(jarr1.getString(l));
                                bean.setStatus(0);
                                typelist.add(bean);
                            }
                            option.setTypes(typelist);
                        }

                        // option has no has() check. optJSONArray returns null for a missing key,
                        // the length call then throws, and the outer catch absorbs the exception.
                        JSONArray jarr2 = jobj.optJSONArray("option");
                        List<OptionBean.opt> optionlist = new ArrayList<OptionBean.opt>();
                        for (int m = 0; m < jarr2.length(); m++) {
                            OptionBean.opt opts = new OptionBean.opt();
                            opts.setTitle(jarr2.getString(m));
                            opts.setStatus(0);
                            optionlist.add(opts);
                        }
                        option.setOpts(optionlist);
                        optlist.add(option);
                    }
                    tb.setOptions(optlist);
                    tumorlist.add(tb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tumorlist;
    }

    // 机构名字
    public static OrigoBean getjgmz(int userid, String usertoken) {
        OrigoBean ob = new OrigoBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(akd_jgmz_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = new JSONObject(jb.getString("data")); // 获取的数据
                JSONArray jarr1 = ds.optJSONArray("prov"); // 所在省份
                List<String> olist = new ArrayList<String>();
                for (int i = 0; i < jarr1.length(); i++) {
                    String title = jarr1.getString(i);
                    olist.add(title);
                }
                JSONArray jarr2 = ds.optJSONArray("nation"); // 民族
                List<String> nlist = new ArrayList<String>();
                for (int i = 0; i < jarr2.length(); i++) {
                    String title = jarr2.getString(i);
                    nlist.add(title);
                }
                JSONArray jarr3 = ds.optJSONArray("depart"); // 科室
                List<String> dlist = new ArrayList<String>();
                for (int i = 0; i < jarr3.length(); i++) {
                    String title = jarr3.getString(i);
                    dlist.add(title);
                }
                JSONArray jarr4 = ds.optJSONArray("property"); // 医院属性
                List<String> plist = new ArrayList<String>();
                for (int i = 0; i < jarr4.length(); i++) {
                    String title = jarr4.getString(i);
                    plist.add(title);
                }
                JSONArray jarr5 = ds.optJSONArray("hosp_level"); // 医院等级
                List<String> hospitalLevel = new ArrayList<String>();
                for (int i = 0; i < jarr5.length(); i++) {
                    String title = jarr5.getString(i);
                    hospitalLevel.add(title);
                }
                JSONArray jarr6 = ds.optJSONArray("reason");//适応症
                List<String> reason = new ArrayList<String>();
                for (int i = 0; i < jarr6.length(); i++) {
                    String title = jarr6.getString(i);
                    reason.add(title);
                }
                // Dosage entries are read as integers, unlike the six string lists, so a
                // non-numeric entry throws and discards the whole result.
                JSONArray jarr7 = ds.optJSONArray("dosage");//dosageList
                List<Integer> dosage = new ArrayList<Integer>();
                for (int i = 0; i < jarr7.length(); i++) {
                    dosage.add(jarr7.getInt(i));
                }
                // The reply keys and bean names differ: property is stored through setTypeList,
                // and hosp_level through setLevleList.
                ob.setOrigoList(olist);
                ob.setNationList(nlist);
                ob.setDepartList(dlist);
                ob.setTypeList(plist);
                ob.setLevleList(hospitalLevel);
                ob.setReasonList(reason);
                ob.setCountList(dosage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob;
    }

    // 病例状态
    public static List<String> getCsstatus(int userid, String usertoken) {
        List<String> ilist = new ArrayList<String>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(akd_csstatus_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONArray ds = jb.getJSONArray("data");
                for (int i = 0; i < ds.length(); i++) {
                    String title = ds.getString(i);
                    ilist.add(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ilist;
    }

    // 显示我的病例列表
    public static MyCaseListBean getMyCaseList(int id, String token, String acid, String patientName, int status, int municount) {
        MyCaseListBean mb = new MyCaseListBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("acid", acid);
        params.put("patname", patientName);
        params.put("status", status + "");
        params.put("cpage", municount + "");
        String result = HttpDataUtil.getJSONData(akd_mycaselist_v2, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = new JSONObject(jb.getString("data"));
                JSONArray j2s = ds.getJSONArray("caselist");
                List<PatientBean> plist = new ArrayList<PatientBean>();
                for (int i = 0; i < j2s.length(); i++) {
                    JSONObject d = (JSONObject) j2s.get(i);
                    PatientBean p = new PatientBean();
                    p.setID(d.optString("ID"));
                    p.setIsShow(d.optString("IsShow"));
                    p.setAdvise(d.optString("advise"));
                    p.setCaseStep(d.optString("CaseStep"));
                    p.setPayStatus(d.optString("PayStatus"));
                    p.setPatid(d.optString("patid"));
                    p.setAcid(d.optString("acid"));
                    p.setPatientName(d.optString("PatientName"));
                    p.setPatImg(d.optString("PatImg"));
                    p.setGender(d.optString("Gender"));
                    p.setPatAge(d.optString("PatAge"));
                    // The tumour kind comes from the kind key here, whereas updateSingleInfo reads
                    // it from TumourKind.
                    p.setTumourKind(d.optString("kind"));
                    p.setGetItTime(d.optString("GetItTime"));
                    p.setStatusName(d.optString("StatusName"));
                    plist.add(p);
                }
                // The list is set before explainurl is read, so a missing explainurl just becomes
                // empty while the list is kept. A failure inside the loop leaves both unset.
                mb.setList(plist);
                mb.setExplainurl(ds.optString("explainurl"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mb;
    }

    // 获取病例详情
    public static DetailBean getCaseDetail(int id, String token, String caseid) {
        DetailBean de = new DetailBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("caseid", caseid);
        String result = HttpDataUtil.getJSONData(akd_casedetail_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            de.setStatus(s);
            de.setMsg(jb.optString("msg"));
            if (s == 0) {
                JSONObject ds = new JSONObject(jb.getString("data")); // 获取的数据
                de.setID(ds.optString("ID"));
                de.setGuid(ds.optString("Guid"));
                de.setIsShow(ds.optString("IsShow"));
                de.setAdvise(ds.optString("advise"));
                de.setPayStatus(ds.optString("PayStatus"));
                de.setPatid(ds.optString("patid"));
                de.setPatientName(ds.optString("PatientName"));
                de.setPatImg(ds.optString("PatImg"));
                de.setGender(ds.optString("Gender"));
                de.setPatAge(ds.optString("PatAge"));
                de.setGetItTime(ds.optString("GetItTime"));
                // patinfo is fetched with getString and parsed into its own object, the same
                // pattern used for data.
                JSONObject patinfo = new JSONObject(ds.getString("patinfo")); // 患者基本信息
                PatBean pb = new PatBean();
                pb.setNation(patinfo.optString("nation"));
                pb.setNative_place(patinfo.optString("native_place"));
                pb.setProperty(patinfo.optString("property"));
                pb.setWeight(patinfo.optString("weight"));
                pb.setIsfirst(patinfo.optString("isfirst"));
                pb.setDepart(patinfo.optString("depart"));
                pb.setHosp_level(patinfo.optString("hosp_level"));
                pb.setDosage(patinfo.optString("dosage"));
                pb.setCf_time(patinfo.optString("cf_time"));
                pb.setIsstandard(patinfo.optString("isstandard"));
                pb.setReason(patinfo.optString("reason"));
                pb.setAbb(patinfo.optString("abb"));
                pb.setPatname(patinfo.optString("patname"));
                pb.setGender(patinfo.optString("gender"));
                pb.setAge(patinfo.optString("age"));
                pb.setKind(patinfo.optString("kind"));
                pb.setPlan_period(patinfo.optString("plan_period"));
                de.setPatBean(pb);
                JSONArray cancerinfo = ds.getJSONArray("cancer"); // 肿瘤信息
                List<CancerBean> cblist = new ArrayList<CancerBean>();
                for (int i = 0; i < cancerinfo.length(); i++) {
                    JSONObject d = (JSONObject) cancerinfo.get(i);
                    CancerBean cb = new CancerBean();
                    // Each tumour entry holds only a key and a value, and the list keeps the order
                    // of the reply's array.
                    cb.setKey(d.optString("key"));
                    cb.setVal(d.optString("val"));
                    cblist.add(cb);
                }
                de.setCancerList(cblist);
                JSONArray patpics = ds.getJSONArray("patpic"); // 患者上传图片
                List<PicBean> plist = new ArrayList<>();
                for (int i = 0; i < patpics.length(); i++) {
                    JSONObject d = (JSONObject) patpics.get(i);
                    PicBean pic = new PicBean();
                    pic.setPicId(d.optString("id"));
                    // The picture path is read from the AccesseryName key, spelled as the reply
                    // spells it.
                    pic.setFilepath(d.optString("AccesseryName"));
                    pic.setGuid(d.optString("Guid"));
                    pic.setIsupload(1);// 服务器返回的图片视为已上传
                    plist.add(pic);
                }
                de.setPatPics(plist);
                JSONArray cancerpics = ds.getJSONArray("cancerpic"); // 肿瘤信息图片
                List<PicBean> cplist = new ArrayList<>();
                for (int i = 0; i < cancerpics.length(); i++) {
                    JSONObject d = (JSONObject) cancerpics.get(i);
                    PicBean pic = new PicBean();
                    pic.setPicId(d.optString("id"));
                    pic.setFilepath(d.optString("AccesseryName"));
                    pic.setGuid(d.optString("Guid"));
                    // Tumour pictures from the server are marked as uploaded too, the same as the
                    // patient pictures above.
                    pic.setIsupload(1);
                    cplist.add(pic);
                }
                de.setCancerPics(cplist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return de;
    }

    //关闭病例提现
    public static TxBean Tixian(int userId, String usertoken, String caseId, String acid) {
        TxBean txBean = new TxBean();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        params.put("usertoken", usertoken);
        params.put("caseid", caseId);
        params.put("acid", acid);
        String result = HttpDataUtil.HttpDataforGet(akd_tixian_url, params);
        try {
            JSONObject jobj = new JSONObject(result);
            txBean.setStatus(jobj.getInt("status"));
            // msg is required. getString throws when it is missing, which leaves the status set
            // but msg unset.
            txBean.setMsg(jobj.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return txBean;
    }

    //进入提现界面的网络请求
    public static WithdrawalStateBean getTixianDetail(int userId, String usertoken, String caseId) {
        WithdrawalStateBean wb = new WithdrawalStateBean();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        params.put("usertoken", usertoken);
        params.put("caseid", caseId);
        String result = HttpDataUtil.HttpDataforGet(getTixianDetail, params);
        try {
            JSONObject jobj = new JSONObject(result);
            int s = jobj.getInt("status");
            if (s == 0) {
                JSONObject d1 = new JSONObject(jobj.getString("data"));
                wb.setStatus(d1.getString("status"));
                wb.setReason(d1.getString("reason"));
                if (d1.has("way")) {
                    wb.setWay(d1.getInt("way"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wb;
    }

    // 根据病例id获取单条病例信息
    public static PatientBean updateSingleInfo(int id, String token, String caseid) {
        PatientBean p = new PatientBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", id + "");
        params.put("usertoken", token);
        params.put("caseid", caseid);
        String result = HttpDataUtil.HttpDataforGet(adk_single_status_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = new JSONObject(jb.getString("data")); // 获取的数据
                p.setID(ds.optString("ID"));
                p.setIsShow(ds.optString("IsShow"));
                p.setPatientName(ds.optString("PatientName"));
                p.setStatusName(ds.optString("StatusName"));
                p.setCaseStep(ds.optString("CaseStep"));
                p.setPatImg(ds.optString("PatImg"));
                p.setPatid(ds.optString("patid"));
                p.setGender(ds.optString("Gender"));
                p.setPatAge(ds.optString("PatAge"));
                p.setTumourKind(ds.optString("TumourKind"));
                p.setGetItTime(ds.optString("GetItTime"));
                p.setPatType(ds.optString("PatType"));
                p.setTreatmentPlan(ds.optString("TreatmentPlan"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p;
    }

// 判断重复病例
    public static IsRepeatBean caseIsrepeat(int userId,String usertoken,String acid,String patid,String patinfo) {
        IsRepeatBean bean = new IsRepeatBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId + "");
        params.put("usertoken", usertoken);
        params.put("acid", acid);
        params.put("patid", patid);
        params.put("patinfo", patinfo);
        String result = HttpDataUtil.HttpDataforGet(adk_isrepeat_url, params);
        try {
            JSONObject jb = new JSONObject(result);
            int s = jb.getInt("status");
            if (s == 0) {
                JSONObject ds = new JSONObject(jb.getString("data")); // 获取的数据
                bean.setIsrepeat(ds.optInt("isrepeat"));
                bean.setPatnum(ds.optInt("patnum"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
