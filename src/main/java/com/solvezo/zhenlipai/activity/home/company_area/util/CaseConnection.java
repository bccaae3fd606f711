/*
 * Calls three company zone endpoints over HTTP GET and turns the JSON replies into beans. Each
 * static method builds a parameter map of user id, token and its own keys, and passes it with a
 * fixed URL to HttpDataUtil.HttpDataforGet. It then reads the status field, and only status 0
 * fills the result. A JSONException is printed and swallowed, so the caller gets back a bean or
 * list that is empty or partly filled instead of that exception.
 */
package com.solvezo.zhenlipai.activity.home.company_area.util;

import com.solvezo.zhenlipai.activity.home.company_area.bean.ApartBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.BlookBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.CompanyBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.moduleBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseConnection {
    private static final  String IP = UrlConstant.IP;

    /**
     * Each URL is the base address from UrlConstant plus an endpoint path ending in a question
     * mark; each is read only by the matching method below.
     */
    private static  String czqHomePageDate = IP+"Apicaseactivity/companyhome?";                 //企业专区首页接口
    private static  String jtHomePageDate = IP+"Apicaseactivity/classhome?";                    //榜单/活动专区 首页接口
    private static  String moreVedioDate = IP+"Apicaseactivity/videolist?";                               //视频列表接口

    //企业专区首页接口数据
    public static CompanyBean cHomePageDate(int userid, String usertoken,
                                            String companyid){
        // Created up front so that every exit path returns it, with its defaults standing for
        // anything the reply does not supply.
        CompanyBean bean = new CompanyBean();
        Map<String, String> map = new HashMap<String, String>();

        // The int user id is sent as text, so 1024 becomes "1024".
        map.put("userid", userid+"");// 用户ID
        map.put("usertoken", usertoken);//用户秘钥
        map.put("companyid",companyid);//医疗公司ID

        String result = HttpDataUtil.HttpDataforGet(czqHomePageDate, map);    //发起GET请求
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");

            // Any other status leaves the bean at its defaults, and that is how a caller sees a
            // rejected request.
            if (status == 0) {
                bean.setBanner(json.optString("banner"));
                // getJSONObject and getJSONArray throw when the key is missing, while optString
                // yields an empty string. A reply without sharedata therefore keeps the banner
                // already set but skips the share fields and the list.
                JSONObject sharedata = json.getJSONObject("sharedata");
                bean.setSharetitle(sharedata.optString("sharetitle"));
                bean.setSharedesc(sharedata.optString("sharedesc"));
                bean.setShareimg(sharedata.optString("shareimg"));
                bean.setShareurl(sharedata.optString("shareurl"));

                JSONArray data = json.getJSONArray("data");
                List<moduleBean> list = new ArrayList<moduleBean>();
                for (int i = 0; i < data.length(); i++) {
                    // An element that is not a JSON object raises a ClassCastException, which the
                    // catch below does not handle.
                    JSONObject jj = (JSONObject) data.get(i);
                    moduleBean bean1 = new moduleBean();

                    //专区活动id
                    bean1.setActivityID(jj.optString("ActivityID"));
                    //banner
                    bean1.setCompanyBanner(jj.optString("CompanyBanner"));
                    //标题
                    bean1.setCompanyTheme(jj.optString("CompanyTheme"));
                    //专区Id
                    bean1.setZhuanqu(jj.optString("zhuanqu"));
                    //榜单：bangactivity
                    bean1.setBangactivity(jj.optString("bangactivity"));
                    //类型
                    bean1.setDataType(jj.optString("DataType"));
                    //状态
                    bean1.setStatus(jj.optInt("Status"));
                    list.add(bean1);
                }
                // The list is attached only after the loop ends, so an error inside the loop
                // leaves the bean with its empty default list rather than a partial one.
                bean.setList(list);
            }
        } catch (JSONException e) {
            // The method still returns the bean as filled up to the step that failed.
            e.printStackTrace();
        }
        return bean;
    }


    //榜单/活动专区 首页接口
    public static ApartBean jtHomePageDate(int userid, String usertoken,
                                           String acid){
        ApartBean bean = new ApartBean();
        Map<String, String> map = new HashMap<String, String>();

        map.put("userid", userid+"");                 //用户ID
        map.put("usertoken", usertoken);              //用户秘钥
        map.put("acid",acid);                         //专区活动ID

        String result = HttpDataUtil.HttpDataforGet(jtHomePageDate, map);    //发起GET请求
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if (status == 0) {
                bean.setBanner(json.optString("banner"));
                JSONObject sharedata = json.getJSONObject("sharedata");
                bean.setSharetitle(sharedata.optString("sharetitle"));
                bean.setSharedesc(sharedata.optString("sharedesc"));
                bean.setShareimg(sharedata.optString("shareimg"));
                bean.setShareurl(sharedata.optString("shareurl"));
                JSONArray data = json.getJSONArray("data");
                List<BlookBean> list = new ArrayList<BlookBean>();
                for (int y = 0; y <data.length() ; y++) {
                    JSONObject mm = (JSONObject) data.get(y);
                    BlookBean bookBean = new BlookBean();
                    //小板块名称
                    bookBean.setClassname(mm.optString("classname"));
                    //专区ID
                    bookBean.setAid(mm.optString("aid"));
                    // Play and comment counts are not read here, so those VideoBean fields stay
                    // empty strings.
                    List<VideoBean> list1 = new ArrayList<>();
                    // A section without videodata throws and stops the whole parse, leaving the
                    // bean with no sections at all.
                    JSONArray videodata = mm.getJSONArray("videodata");
                    for (int k = 0; k <videodata.length() ; k++) {
                        JSONObject video = (JSONObject) videodata.get(k);
                        VideoBean videoBean = new  VideoBean();
                        videoBean.setCid(video.optString("cid"));
                        videoBean.setSubtitle(video.optString("subtitle"));
                        videoBean.setClasspic(video.optString("classpic"));
                        videoBean.setVideo(video.optString("video"));
                        videoBean.setDuration(video.optString("duration"));
                        videoBean.setDetailurl(video.optString("detailurl"));
                        list1.add(videoBean);
                    }
                    bookBean.setVideos(list1);
                    list.add(bookBean);
                }
                bean.setBlooks(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    //二级页面视频列表
    public static List<VideoBean > caseVedioDate(int userid, String usertoken,
                                                                            String classname, String aid,int cpage){
        // Stays empty when the status is not 0 or the reply cannot be parsed, so a caller cannot
        // tell an error from a page with no videos.
        List<VideoBean> list = new ArrayList<VideoBean>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userid+"");                 //用户ID
        map.put("usertoken", usertoken);              //用户秘钥
        map.put("classname", classname);              //区块名称
        map.put("aid", aid);                          //专区活动ID
        map.put("cpage", cpage + "");                //第几页

        String result = HttpDataUtil.HttpDataforGet(moreVedioDate, map);    //发起GET请求
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if (status == 0) {
                JSONArray data = json.getJSONArray("data");
                for (int y = 0; y <data.length() ; y++) {
                    JSONObject mm = (JSONObject) data.get(y);
                    VideoBean videoBean = new  VideoBean();
                    videoBean.setCid(mm.optString("cid"));
                    videoBean.setSubtitle(mm.optString("subtitle"));
                    videoBean.setClasspic(mm.optString("classpic"));
                    videoBean.setVideo(mm.optString("video"));
                    videoBean.setDuration(mm.optString("duration"));
                    videoBean.setDetailurl(mm.optString("detailurl"));
                    videoBean.setPageview(mm.optString("pageview"));
                    videoBean.setReplynum(mm.optString("replynum"));
                    // Videos are added one at a time, so an exception partway through the array
                    // returns the ones parsed before it.
                    list.add(videoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
