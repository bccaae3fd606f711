/*
 * Wraps the topic, tag and 飞醫-style posting HTTP endpoints, named 飞医 here. Each public static
 * method builds a parameter map, calls HttpDataUtil, and parses the returned JSON into a
 * TopicsBean, a TagBean list, an int status or a string. Every parse except one runs the reply
 * through ConverterUtils.fixJson first, and status 0 counts as success. On a non-zero status the
 * TopicsBean methods return null. Topic lists read page, limit and total from a nested data
 * object, while the 飞医 lists get a flat array. pulishTopicFromHttp also stores rank and star
 * alerts in the RankBean singleton and announces them with a local broadcast.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.topicExchange.bean.MemberBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TopicsBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicConn {
    /**
     * Base for the 飞医 endpoints; the topic endpoints share topic_head_url instead.
     */
    private static final String IP = UrlConstant.IP;


    /**
     * Base passed through NetworkConfig.url; each topic endpoint constant below appends its path
     * to it.
     */
    private static final String topic_head_url = NetworkConfig.url("http://api.topic.example/frontend/");

    private static final String topic_list_url = topic_head_url + "index/topics?";
    private static final String topic_tag_list_url = topic_head_url + "index/tags?";

    private static final String topic_search_list_url = topic_head_url + "index/search?";
    private static final String topic_operation_send_url = topic_head_url + "operation/send?";

    private static final String topic_account_yikulogin_url = topic_head_url + "account/yikulogin?";

    private static final String topic_myquestion_url = topic_head_url + "user/myquestion?";
    private static final String topic_myanswer_url = topic_head_url + "user/myanswer?";

    private static final String topic_myblind_url = IP + "Apimakefriends/myposting?";  //我发布的飞医
    private static final String topic_myjoinblind_url = IP +
            "Apimakefriends/myjoinposting?";  //我参与的飞医


    /*************************************
     * 获取我发布的飞医
     *****************************************/
    public static TopicsBean getMyPublishBlindListFromHttp(int userid, String usertoken, int activetype, int cpage) {
        // Stays null unless the reply has status 0. A null result therefore means the request
        // failed or was rejected, not that the list was empty.
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        // Numbers become strings by concatenation with "".
        request.put("userid", "" + userid);
        request.put("usertoken", usertoken);
        request.put("activetype", "" + activetype);
        request.put("cpage", "" + cpage);
        // This reply is parsed without fixJson.
        String result = HttpDataUtil.HttpDataforGet(topic_myblind_url, request);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                // getInt throws if status is missing or not numeric, and the catch then returns
                // null.
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    // data is a flat array with no page, limit or total, so those TopicsBean
                    // setters are never called.
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject problemObj = (JSONObject) data.opt(j);
                        TopicBean topicBean = new TopicBean();
                        // Fields are copied by hand because these postings use other keys:
                        // updatetime fills addtime, and NickName, FullName, UserImage and
                        // IsCertification fill a nested MemberBean. optString gives "" for a
                        // missing key.
                        topicBean.setQuestion_id(problemObj.optString("question_id"));
                        topicBean.setQuestion(problemObj.optString("question"));
                        topicBean.setDescription(problemObj.optString("description"));
                        topicBean.setAnswer_num(problemObj.optString("answer_num"));
                        topicBean.setAddtime(problemObj.optString("updatetime"));
                        topicBean.setGradeNum(problemObj.optString("GradeNum"));
                        MemberBean memberBean = new MemberBean();
                        memberBean.setName(problemObj.optString("NickName"));
                        memberBean.setTrue_name(problemObj.optString("FullName"));
                        memberBean.setHeadimg(problemObj.optString("UserImage"));
                        // optInt gives 0 for a missing or non-numeric flag, which is stored as
                        // "0".
                        memberBean.setIsrenzheng(String.valueOf(problemObj.optInt("IsCertification")));
                        topicBean.setMemberBean(memberBean);
                        list.add(topicBean);
                    }
                    // Set even for an empty array, so success always yields a non-null list.
                    topicsBean.setTopicBeens(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 获取我参与的飞医
     *****************************************/
    public static TopicsBean getMyjoinedBlindListFromHttp(int userid, String usertoken, int activetype, int cpage) {
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("userid", "" + userid);
        request.put("usertoken", usertoken);
        request.put("activetype", "" + activetype);
        request.put("cpage", "" + cpage);
        // Same request and fields as getMyPublishBlindListFromHttp, sent to the joined-postings
        // endpoint.
        String result = HttpDataUtil.HttpDataforGet(topic_myjoinblind_url, request);
        try {
            // A null from fixJson skips parsing and leaves the result null.
            String result2 = ConverterUtils.fixJson(result); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject problemObj = (JSONObject) data.opt(j);
                        TopicBean topicBean = new TopicBean();
                        topicBean.setQuestion_id(problemObj.optString("question_id"));
                        topicBean.setQuestion(problemObj.optString("question"));
                        topicBean.setDescription(problemObj.optString("description"));
                        topicBean.setAnswer_num(problemObj.optString("answer_num"));
                        topicBean.setAddtime(problemObj.optString("updatetime"));
                        topicBean.setGradeNum(problemObj.optString("GradeNum"));
                        MemberBean memberBean = new MemberBean();
                        memberBean.setName(problemObj.optString("NickName"));
                        memberBean.setTrue_name(problemObj.optString("FullName"));
                        memberBean.setHeadimg(problemObj.optString("UserImage"));
                        memberBean.setIsrenzheng(String.valueOf(problemObj.optInt("IsCertification")));
                        topicBean.setMemberBean(memberBean);
                        list.add(topicBean);
                    }
                    topicsBean.setTopicBeens(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 获取我参与的话题列表
     *****************************************/
    public static TopicsBean getMyCanyuTopicListFromHttp(int question_type, String user_id, int page) {
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        request.put("user_id", "" + user_id);
        request.put("question_type", "" + question_type);
        request.put("page", "" + page);
        // Topics the user took part in come from topic_myanswer_url.
        String result = HttpDataUtil.HttpDataforGet(topic_myanswer_url, request);
        try {
            String result2 = ConverterUtils.fixJson(result); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    // The reply is nested as {status, data:{page, limit, total, data:[...]}}.
                    // Every exception is caught. If parsing fails after this point, the bean
                    // created above is returned partly filled.
                    JSONObject dataBig = jsonObject.optJSONObject("data");
                    int page_h = dataBig.getInt("page");
                    int limit_h = dataBig.getInt("limit");
                    int total_h = dataBig.getInt("total");
                    Log.e("TopicsBean", "limit_=" + limit_h);
                    Log.e("TopicsBean", "page_=" + page_h);
                    Log.e("TopicsBean", "total_=" + total_h);
                    topicsBean.setLimit(limit_h);
                    topicsBean.setPage(page_h);
                    topicsBean.setTotal(total_h);
                    JSONArray data = dataBig.getJSONArray("data");
                    // setTopicBeens is not called for an empty page.
                    if (data != null && data.length() > 0) {
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject problemObj = (JSONObject) data.opt(j);
                            // Each item is handed whole to the TopicBean constructor.
                            TopicBean topicBean = new TopicBean(problemObj);
                            list.add(topicBean);
                        }
                        topicsBean.setTopicBeens(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 获取我发布的话题列表
     *****************************************/
    public static TopicsBean getMyPublishTopicListFromHttp(int question_type, String user_id, int page, String sort) {
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        // A null sort omits the parameter.
        if (sort != null) {
            request.put("sort", sort);
        }
        request.put("user_id", "" + user_id);
        request.put("question_type", "" + question_type);
        request.put("page", "" + page);
        // Same reply shape and parsing as getMyCanyuTopicListFromHttp, read from
        // topic_myquestion_url.
        String result = HttpDataUtil.HttpDataforGet(topic_myquestion_url, request);
        try {
            String result2 = ConverterUtils.fixJson(result); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    JSONObject dataBig = jsonObject.optJSONObject("data");
                    int page_h = dataBig.getInt("page");
                    int limit_h = dataBig.getInt("limit");
                    int total_h = dataBig.getInt("total");
                    Log.e("TopicsBean", "limit_=" + limit_h);
                    Log.e("TopicsBean", "page_=" + page_h);
                    Log.e("TopicsBean", "total_=" + total_h);
                    topicsBean.setLimit(limit_h);
                    topicsBean.setPage(page_h);
                    topicsBean.setTotal(total_h);
                    JSONArray data = dataBig.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject problemObj = (JSONObject) data.opt(j);
                            TopicBean topicBean = new TopicBean(problemObj);
                            list.add(topicBean);
                        }
                        topicsBean.setTopicBeens(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 搜索话题
     *****************************************/
    public static TopicsBean getSearchTopicListDataFromHttp(String keywords, String role_id, String type, int question_type, int page, int limit) {
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        // keywords and type are omitted when null. role_id is always sent, as the text "null" when
        // null.
        if (keywords != null) {
            request.put("keywords", "" + keywords);   //关键词
        }
        if (type != null) {
            request.put("type", "" + type);   //用户类型
        }
        request.put("question_type", "" + question_type);
        request.put("role_id", "" + role_id);
        request.put("page", "" + page);
        request.put("limit", "" + limit);
        String result = HttpDataUtil.HttpDataforGet(topic_search_list_url, request);
        try {
            String result2 = ConverterUtils.fixJson(result); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    JSONObject dataBig = jsonObject.optJSONObject("data");
                    // optInt gives 0 for a missing paging key instead of throwing, as getInt does
                    // in the other lists.
                    int page_h = dataBig.optInt("page");
                    int limit_h = dataBig.optInt("limit");
                    // The search reply has no total, so total is page*limit, plus 1 when is_last
                    // is false to signal more items. For example, page 2 and limit 10 give 21 when
                    // not last and 20 when last.
                    int total_h = page_h * limit_h;
                    boolean is_last = dataBig.optBoolean("is_last");   //false 不是最后一页     true  是最后一页
                    if (!is_last) {
                        total_h += 1;
                    }
                    topicsBean.setLimit(limit_h);
                    topicsBean.setPage(page_h);
                    topicsBean.setTotal(total_h);
                    // optJSONArray allows a missing array. Items use the two-argument TopicBean
                    // constructor with 1.
                    JSONArray data = dataBig.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject problemObj = (JSONObject) data.opt(j);
                            TopicBean topicBean = new TopicBean(problemObj, 1);
                            list.add(topicBean);
                        }
                        topicsBean.setTopicBeens(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 获取话题列表
     *****************************************/
    public static TopicsBean getTopicListDataFromHttp(String type, String role_id, int page, int limit) {
        TopicsBean topicsBean = null;
        ArrayList<TopicBean> list = new ArrayList<>();
        HashMap<String, String> request = new HashMap<String, String>();
        if (type != null) {
            request.put("type", "" + type);
        }
        request.put("role_id", "" + role_id);
        request.put("page", "" + page);
        request.put("limit", "" + limit);
        String result = HttpDataUtil.HttpDataforGet(topic_list_url, request);
        try {
            String result2 = ConverterUtils.fixJson(result); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    topicsBean = new TopicsBean();
                    JSONObject dataBig = jsonObject.optJSONObject("data");
                    // getInt makes page, limit and total required. If one is missing, the bean is
                    // returned already created but empty.
                    int page_h = dataBig.getInt("page");
                    int limit_h = dataBig.getInt("limit");
                    int total_h = dataBig.getInt("total");
                    topicsBean.setLimit(limit_h);
                    topicsBean.setPage(page_h);
                    topicsBean.setTotal(total_h);

                    // The inner try lets a missing or malformed sharemsg be skipped while the
                    // topic list is still parsed.
                    try {
                        JSONObject sharemsg_ = dataBig.getJSONObject("sharemsg");
                        Sharemsg sharemsg_bean = new Sharemsg(sharemsg_);
                        topicsBean.setSharemsg(sharemsg_bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray data = dataBig.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject problemObj = (JSONObject) data.opt(j);
                            TopicBean topicBean = new TopicBean(problemObj);
                            list.add(topicBean);
                        }
                        topicsBean.setTopicBeens(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topicsBean;
    }


    /*************************************
     * 获取标签列表
     *****************************************/
    public static ArrayList<TagBean> getTagBeanListDataFromHttp(String type) {
        // Returned non-null on every path, so a failure and an empty tag set look the same to the
        // caller.
        ArrayList<TagBean> arrayList = new ArrayList<TagBean>();
        HashMap<String, String> request = new HashMap<String, String>();
        if (type != null) {
            request.put("type", "" + type);
        }
        String resultsmedstr = HttpDataUtil.HttpDataforGet(topic_tag_list_url, request);
        try {
            String result2 = ConverterUtils.fixJson(resultsmedstr); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                int resultCode = jsonObject.getInt("status");
                if (resultCode == 0) {
                    // Here data is the tag array itself, with no paging wrapper.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject problemObj = (JSONObject) data.opt(j);
                            TagBean tagbean = new TagBean(problemObj);
                            arrayList.add(tagbean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }


    /*************************************
     * 发布话题
     * return -1 代表失败
     *****************************************/
    public static int pulishTopicFromHttp(String question, String description, String tag_id, String k_price, String pics, String type, String pay_issue_isopen, String is_urgent, String role_id, String othertag_id, Context context) {
        // Every value goes through + "", so a null argument is sent as the text "null" rather than
        // left out.
        HashMap<String, String> mapRequestBody = new HashMap<String, String>();
        mapRequestBody.put("question", question + "");
        mapRequestBody.put("description", description + "");
        mapRequestBody.put("tag_id", tag_id + "");
        mapRequestBody.put("k_price", k_price + "");
        mapRequestBody.put("pics", pics + "");
        mapRequestBody.put("type", type + "");
        mapRequestBody.put("pay_issue_isopen", pay_issue_isopen + "");
        mapRequestBody.put("is_urgent", is_urgent + "");
        mapRequestBody.put("role_id", role_id + "");
        mapRequestBody.put("othertag_id", othertag_id + "");
        // Sent with HttpDataUtil.getJSONData and a null third argument, not HttpDataforGet.
        String sendbackDataStr = HttpDataUtil.getJSONData(topic_operation_send_url, mapRequestBody, null);
        String sendbackDataStr1 = ConverterUtils.fixJson(sendbackDataStr); //修正json格式错误
        // Stays -1 if fixJson returns null. Otherwise it holds status, or 0 when status is
        // missing. It is read before the alerts, so an error while parsing them still returns it.
        int resultCode = -1;
        if (sendbackDataStr1 != null) {
            try {
                JSONObject jsonObject = new JSONObject(sendbackDataStr1);
                resultCode = jsonObject.optInt("status");

                // upalert and updata are read with optString and reparsed, so they are accepted
                // either as nested objects or as JSON text.
                if (jsonObject.has("gradealert")) {
                    JSONObject jsonObject_gradealert = jsonObject.getJSONObject("gradealert");
                    if (jsonObject_gradealert != null) {
                        if (jsonObject_gradealert.has("upalert")) {
                            JSONObject jsonObject_upalert = new JSONObject(jsonObject_gradealert.optString("upalert"));
                            RankBean.getInstance().setUpmsg(jsonObject_upalert.optString("upmsg"));
                            if (jsonObject_upalert.has("updata")) {
                                JSONObject jsonObject_upalert_updata = new JSONObject(jsonObject_upalert.optString("updata"));
                                RankBean.getInstance().setLegalRightName(jsonObject_upalert_updata.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(jsonObject_upalert_updata.optString("RankTitle"));
                            }
                        }
                    }
                }
                if (jsonObject.has("staralert")) {
                    // Missing staralert fields become 0 or "" through opt*.
                    JSONObject jsonObject_staralert = jsonObject.getJSONObject("staralert");
                    if (jsonObject_staralert != null) {
                        RankBean.getInstance().setStar(jsonObject_staralert.optInt("star"));
                        RankBean.getInstance().setAchieveid(jsonObject_staralert.optInt("achieveid"));
                        RankBean.getInstance().setAchieve(jsonObject_staralert.optString("achieve"));
                        RankBean.getInstance().setMsg(jsonObject_staralert.optString("msg"));
                    }
                }

                // The check reads the singleton's current state, not only this reply.
                if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                    //发送广播
                    Intent intent = new Intent();
                    // The broadcast stays inside the app and carries no extras; the alert data
                    // stays in RankBean.
                    intent.setAction("com.example.broadcast.RANKLEVEL");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultCode;
    }


    /*************************************
     * 获取微信号
     *****************************************/
    public static String getWechatidFromHttp(String userguid) {
        // The status field is not checked. A parse failure and a missing wechatid both return "".
        String wechatid = "";
        HashMap<String, String> request = new HashMap<String, String>();
        // A null userguid omits the parameter.
        if (userguid != null) {
            request.put("userguid", "" + userguid);
        }
        String resultsmedstr = HttpDataUtil.HttpDataforGet(topic_account_yikulogin_url, request);
        try {
            String result2 = ConverterUtils.fixJson(resultsmedstr); //修正json格式错误
            if (result2 != null) {
                JSONObject jsonObject = new JSONObject(result2);
                wechatid = jsonObject.optString("wechatid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wechatid;
    }

}
