/*
 * Wraps the meeting server calls. Each method puts the user id and token, plus its own fields,
 * into a map and calls HttpDataUtil.getJSONData with a UrlConstant endpoint. Five methods return
 * the response text unchanged. getMeetDetailsBean parses its reply into a MeetdetailListBean, and
 * deleteInterflow returns only the status code. The class keeps no state between calls.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.MeetInterflow;
import com.solvezo.zhenlipai.common.entites.Meetdetail;
import com.solvezo.zhenlipai.common.entites.MeetdetailListBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.MeetingDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingDaoImpl implements MeetingDao {

    /**
     * Holds no fields, so one instance can serve any number of calls.
     */
    public MeetingDaoImpl() {

    }

    /**
     * Returns the latest-meeting response as raw text for the caller to parse.
     */
    @Override
    public String getRecentMeeting(String userId, String user_token) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        return HttpDataUtil.getJSONData(UrlConstant.getlatestmeeting_url, map);
    }

    /**
     * Returns null unless status is 0, so callers must expect null. Otherwise the bean's three
     * single entries may each be null and its three lists may be empty.
     */
    @Override
    public MeetdetailListBean getMeetDetailsBean(String userId, String userToken, int meetId)
            throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("usertoken", userToken);
        map.put("meetid", meetId + "");
        String json = HttpDataUtil.getJSONData(UrlConstant.getmeetDetails_url, map);
        List<Meetdetail> newsList = new ArrayList<Meetdetail>();
        List<MeetInterflow> informations = new ArrayList<MeetInterflow>();
        List<Meetdetail> subjectList = new ArrayList<Meetdetail>();
        JSONObject jsonObject = new JSONObject(json);
        int status = jsonObject.getInt("status");
        MeetdetailListBean meetdetails = null;
        if (status == 0) {
            meetdetails = new MeetdetailListBean();
            Meetdetail meetmsg = null;
            // 遍历会议信息
            if (!"null".equals(jsonObject.getString("meetmsg"))) {
                JSONObject meetmsgjsonObject = (JSONObject) jsonObject.get("meetmsg");
                meetmsg = new Meetdetail();
                String detailid = meetmsgjsonObject.getString("DetailID");
                String datatitle = meetmsgjsonObject.getString("DataTitle");
                // DetailID arrives as text and is parsed, e.g. "12" becomes 12. Non-numeric text
                // throws NumberFormatException out of the method.
                meetmsg.setMeetId(Integer.valueOf(detailid));
                meetmsg.setMeetTitle(datatitle);
            }
            Meetdetail meetRC = null;
            // 遍历编辑推荐
            if (!"null".equals(jsonObject.getString("xueshu"))) {
                JSONObject meetmsgjsonObject = (JSONObject) jsonObject.get("xueshu");
                meetRC = new Meetdetail();
                String detailid = meetmsgjsonObject.getString("DetailID");
                String datatitle = meetmsgjsonObject.getString("DataTitle");
                meetRC.setMeetId(Integer.valueOf(detailid));
                meetRC.setMeetTitle(datatitle);
            }
            // 会议地图
            Meetdetail mapmsg = null;
            if (!"null".equals(jsonObject.getString("mapmsg"))) {
                JSONObject mapmsgjsonObject = (JSONObject) jsonObject.get("mapmsg");
                mapmsg = new Meetdetail();
                String detailid = mapmsgjsonObject.getString("DetailID");
                String datatitle = mapmsgjsonObject.getString("DataTitle");
                mapmsg.setMeetId(Integer.valueOf(detailid));
                mapmsg.setMeetTitle(datatitle);
            }
            // 遍历现场直击
            JSONArray livemsgjsonsArray = jsonObject.getJSONArray("livemsg");
            for (int x = 0; x < livemsgjsonsArray.length(); x++) {
                Meetdetail detail = new Meetdetail();
                JSONObject mJsonObject = (JSONObject) livemsgjsonsArray.get(x);
                String detailid = mJsonObject.getString("DetailID");
                String datatitle = mJsonObject.getString("DataTitle");
                detail.setMeetId(Integer.valueOf(detailid));
                detail.setMeetTitle(datatitle);
                newsList.add(detail);
            }
            // 会议发言列表
            JSONArray mArray = jsonObject.getJSONArray("discussdata");
            for (int x = 0; x < mArray.length(); x++) {
                MeetInterflow interflow = new MeetInterflow();
                JSONObject mJsonObject = (JSONObject) mArray.get(x);
                interflow.setId(mJsonObject.getInt("PostingID"));
                // The meeting id comes from the argument, not from the posting.
                interflow.setMeetId(meetId);
                interflow.setMessage(mJsonObject.getString("PostingContent"));
                ArrayList<String> pictures = new ArrayList<String>();
                // Only each picture's PicUrl is kept, in array order. A posting without picdata
                // throws.
                JSONArray picArray = mJsonObject.getJSONArray("picdata");
                for (int y = 0; y < picArray.length(); y++) {
                    pictures.add(((JSONObject) picArray.get(y)).getString("PicUrl"));
                }
                interflow.setPictures(pictures);
                interflow.setUserId(mJsonObject.getInt("UserID"));
                interflow.setNickname(mJsonObject.getString("NickName"));
                interflow.setPortrait(mJsonObject.getString("UserImage"));
                interflow.setDate(mJsonObject.getString("PostingTime"));
                interflow.setGradeNum(mJsonObject.getString("GradeNum"));
                informations.add(interflow);
            }
            // 遍历会议专题
            JSONArray moArray = jsonObject.getJSONArray("projectmsg");
            for (int x = 0; x < moArray.length(); x++) {
                Meetdetail detail = new Meetdetail();
                JSONObject mJsonObject = (JSONObject) moArray.get(x);
                String detailid = mJsonObject.getString("DetailID");
                String datatitle = mJsonObject.getString("DataTitle");
                detail.setMeetId(Integer.valueOf(detailid));
                detail.setMeetTitle(datatitle);
                subjectList.add(detail);
            }
            // All parts are attached only after every section has parsed, so any failure above
            // discards the whole result.
            meetdetails.setMeetmsg(meetmsg); // 会议信息
            meetdetails.setMeetRC(meetRC); // 编辑推荐
            meetdetails.setMeetMap(mapmsg); // 会议地图
            meetdetails.setmNewsList(newsList);
            meetdetails.setMeetInterflows(informations);
            meetdetails.setmSubjectList(subjectList);
        }
        return meetdetails;
    }

    /**
     * Returns the followed-meetings response as raw text.
     */
    @Override
    public String getmyfocus(String userId, String user_token) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        return HttpDataUtil.getJSONData(UrlConstant.getmyfocus_url, map);
    }

    /**
     * focuType is sent as a decimal string under focustype, next to the meeting id, and the raw
     * response is returned.
     */
    @Override
    public String userfocusmeet(String userId, String user_token, String id, int focuType) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        map.put("meetid", id);
        map.put("focustype", focuType + "");
        return HttpDataUtil.getJSONData(UrlConstant.userfocusmeet_url, map);
    }

    /**
     * Returns the department-list response as raw text.
     */
    @Override
    public String getdeplst(String userId, String user_token) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        return HttpDataUtil.getJSONData(UrlConstant.getdeplst_url, map);
    }

    /**
     * Sends the credentials and depid and returns the response unparsed.
     */
    @Override
    public String getmeetinglst(String userId, String user_token, String depId, String meetName) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("usertoken", user_token);
        map.put("depid", depId);
        return HttpDataUtil.getJSONData(UrlConstant.getmeetinglst_url, map);

    }

    /**
     * Returns only the server's status number. A reply that is not JSON, or lacks a numeric
     * status, throws.
     */
    @Override
    public int deleteInterflow(int userId, String token, int interflowId) throws Exception {

        Map<String, String> map = new HashMap<String, String>();

        map.put("userid", userId + "");
        map.put("usertoken", token);
        map.put("postingid", interflowId + "");

        String json = HttpDataUtil.getJSONData(UrlConstant.deleteMeetInterflow_url, map);
        return new JSONObject(json).getInt("status");
    }

}
