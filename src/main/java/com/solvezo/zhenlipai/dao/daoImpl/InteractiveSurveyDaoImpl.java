/*
 * Lists interactive surveys and registers the user for one by sending GET-style parameter maps
 * through HttpDataUtil.getJSONData and reading the JSON reply with org.json. getSurveys2Http turns
 * the "data" array into InteractiveSurvey objects, while participateInSurvey2Http only passes back
 * the server's status code.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;

import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.InteractiveSurveyDao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Interactive survey dao.
 */
public class InteractiveSurveyDaoImpl implements InteractiveSurveyDao {
    private DBUtils db;

    /**
     * Instantiates a new Interactive survey dao.
     *
     * @param context the context
     */
    public InteractiveSurveyDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    /**
     * 获取调查列表
     *
     * @param userId    the user id
     * @param userToken the user token
     * @return the surveys
     */
    @Override
    public ArrayList<InteractiveSurvey> getSurveys2Http(int userId,
                                                        String userToken) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameter map holds only strings, so numeric ids are converted with String.valueOf
        // before they are sent.
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apisurvey/getsurveylst?"),
                params);
        // 3、将JSON转换为实体类
        JSONObject json = new JSONObject(result);
        // getInt throws a JSONException if "status" is missing or not numeric, so a malformed
        // reply propagates as an exception instead of producing an empty list.
        int status = json.getInt("status");
        ArrayList<InteractiveSurvey> surveys = new ArrayList<>();
        // Any status other than 0 skips parsing and returns the empty list created above, never
        // null.
        if (status == 0) {
            InteractiveSurvey survey;
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                // A non-object element in "data" makes this cast throw ClassCastException.
                JSONObject object = (JSONObject) array.opt(i);
                survey = new InteractiveSurvey();
                // Each getter throws if its key is absent, so one incomplete entry aborts the
                // whole call and the surveys parsed so far are lost.
                survey.setSurveyId(object.getInt("SurveyID"));
                survey.setHeadline(object.getString("SurveyTitle"));
                survey.setNum(object.getInt("SurveyNum"));
                survey.setIcon(object.getString("SurveyImgUrl"));
                survey.setStatus(object.getInt("SurveyStatus"));
                survey.setStartTime(object.getString("SurveyStartTime"));
                survey.setEndTime(object.getString("SurveyEndTime"));
                // The details field is filled from NewSurveyUrl, not from a description field.
                survey.setDetails(object.getString("NewSurveyUrl"));
                survey.setReward(object.getString("SurveyReward"));
                // IsJoin from the server becomes the survey's user status.
                survey.setUserStatus(object.getInt("IsJoin"));
                survey.setProgressUrl(object.getString("NewProgressUrl"));
                surveys.add(survey);
            }
        }
        return surveys;
    }

    /**
     * 参加调查
     * @param userId    the user id
     * @param userToken the user token
     * @param id        the id
     * @return the int
     * @throws Exception the new exception
     */
    @Override
    public int participateInSurvey2Http(int userId, String userToken, int id) throws Exception {
        // 1、添加请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(userId));
        params.put("usertoken", userToken);
        params.put("surveyid", String.valueOf(id));
        // 2、发送请求、获取响应
        String result;
        result = HttpDataUtil.getJSONData(
                NetworkConfig.url("https://app-api.example/Apisurvey/userpending?"),
                params);
        // 3、读取状态
        JSONObject json = new JSONObject(result);
        // The raw server status is returned unchecked, so the caller decides what each code means.
        return json.getInt("status");
    }

}
