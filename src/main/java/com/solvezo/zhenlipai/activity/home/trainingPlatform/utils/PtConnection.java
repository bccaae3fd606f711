/*
 * Static helpers that call a set of training-platform HTTP endpoints and turn their JSON replies
 * into bean objects. Each method follows the same path: it puts the caller's arguments into a
 * string map, passes that map and a fixed endpoint URL to HttpDataUtil.HttpDataforGet, parses the
 * returned text with org.json and copies fields into fresh beans or lists. No mutable state is
 * shared, so the methods can be called in any order. A "status" of 0 in the reply is the only case
 * in which data is copied. A JSONException is caught, printed and replaced by whatever the method
 * had built so far.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.AccuracyBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.ArticleBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.BillBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.BillData;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.CommentBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.MoreReplyBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.PtHomeBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.QuestionBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.RankBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.ReplenishBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.VideoAnswerBean;
import com.solvezo.zhenlipai.activity.home.trainingPlatform.bean.VideoBean;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserReply;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class name directly and never create an instance.
 */
public class PtConnection {

    /**
     * Every endpoint below is this prefix plus a path ending in '?'. The query values are passed
     * separately as a map when the request is made.
     */
    private static final String IP = UrlConstant.IP;
    private static final String ptHomeData = IP + "Apixinyidrug/homepage?";//首页数据
    private static final String uploadbill = IP + "Apixinyidrug/uploadbills?";//上传药品单
    private static final String deleteBillPic = IP+"Apixinyidrug/delbill?";//删除单个图片
    private static final String getBillsList = IP+"Apixinyidrug/billslist?";//获取药品单列表
    private static final String ptVideolist = IP+"Apixinyidrug/videolist?";//视频列表
    private static final String ptArticleDetail = IP+"Apixinyidrug/articledetail?";//文章详情
    private static final String ptVideoDetail = IP+"Apixinyidrug/videodetail?";//视频详情
    private static final String getAnswerRank = IP+"Apixinyidrug/ranklist?";//获取答题,药品单统计排行
    private static final String writediscuss = IP+"Apixinyidrug/writediscuss?";//写评论
    private static final String deletediscuss = IP+"Apixinyidrug/deldiscuss?";//删除评论
    private static final String getCommentList = IP+"Apixinyidrug/discusslist?";//获取评论列表
    private static final String getReplyList = IP+"Apixinyidrug/replylist?";//获取回复的列表
    private static final String getSearchedList=IP+"Apixinyidrug/searchlist?";//文章列表
    private static final String clickZan=IP+"Apixinyidrug/clickpraise?";//点赞

    /**
     * 首页数据
     * @param userid
     * @param token
     * @param cpage
     * @return
     */
    public static PtHomeBean HomeData(int userid,String token,int cpage){
        // This bean is returned on every path. If the status is non-zero or parsing fails, its
        // fields keep whatever PtHomeBean sets by default, so callers get an empty bean rather
        // than null.
        PtHomeBean ptHomeBean = new PtHomeBean();
        HashMap<String,String> params = new HashMap<>();
        // The map holds only strings, so the int id and page number are turned into decimal text
        // by concatenation, for example 42 becomes "42".
        params.put("userid",userid+"");
        params.put("usertoken",token);
        params.put("cpage",cpage+"");
        // HttpDataforGet returns the reply body as a String. The method waits for that value
        // before it can parse anything.
        String result = HttpDataUtil.HttpDataforGet(ptHomeData,params);
        try {
            // A body that is not a JSON object makes this constructor throw JSONException. The
            // catch below then returns the still-empty bean.
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // Any status other than 0 skips all copying, so the bean stays empty.
            if(status==0){
                // getJSONArray throws when "video" is missing, which stops the parse before the
                // article list or share fields are set.
                JSONArray jsonArray1 = jsonObject.getJSONArray("video");
                List<VideoBean> videoBeanList = new ArrayList<>();
                for(int i=0;i<jsonArray1.length();i++){
                    JSONObject object = (JSONObject) jsonArray1.get(i);
                    VideoBean videoBean = new VideoBean();
                    // optString yields an empty string for a missing key, so absent fields arrive
                    // as "" rather than null.
                    videoBean.setVideoId(object.optString("id"));
                    videoBean.setVideoName(object.optString("name"));
                    videoBean.setVideoImage(object.optString("image"));
                    videoBeanList.add(videoBean);
                }
                ptHomeBean.setVideoBeanList(videoBeanList);
                // The video list is already stored at this point. A reply without "article"
                // therefore leaves videos filled in while articles, share data and the banner stay
                // unset.
                JSONArray jsonArray2 = jsonObject.getJSONArray("article");
                List<ArticleBean> articleBeanList = new ArrayList<>();
                for(int i=0;i<jsonArray2.length();i++){
                    JSONObject object = (JSONObject) jsonArray2.get(i);
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setArticleId(object.optString("id"));
                    articleBean.setArticleName(object.optString("name"));
                    articleBean.setArticleImage(object.optString("image"));
                    articleBean.setArticleReadNum(object.optString("readnum"));
                    articleBean.setArticleReplyNum(object.optString("replynum"));
                    articleBeanList.add(articleBean);
                }
                ptHomeBean.setArticleBeanList(articleBeanList);
                // The share block is a required object at the top level of the reply. If it is
                // missing, the exception also prevents homebanner from being read.
                JSONObject object2 = jsonObject.getJSONObject("share");
                ptHomeBean.setSharetitle(object2.optString("title"));
                ptHomeBean.setSharecontent(object2.optString("content"));
                ptHomeBean.setShareimg(object2.optString("img"));
                ptHomeBean.setShareurl(object2.optString("url"));
                // homebanner is read with optString from the top level, so a missing banner
                // becomes "" and does not abort the parse.
                ptHomeBean.setHomebanner(jsonObject.optString("homebanner"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ptHomeBean;
    }

    /**
     * 上传药品单
     * @param userid
     * @param usertoken
     * @param bells
     * @param billid
     * @return
     */
    public static ReplenishBean upLoadBills(int userid, String usertoken, String bells, String billid,String createdate){
        // The status is copied into this bean before any other check, so callers can read the
        // server's code even when it is not 0.
        ReplenishBean replenishBean = new ReplenishBean();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("bills",bells);
        params.put("createdate",createdate);
        // An empty billid leaves the "billid" key out of the request entirely. Any other value is
        // sent as given.
        if (!billid.equals("")){
            params.put("billid",billid);
        }
        String result = HttpDataUtil.HttpDataforGet(uploadbill,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // If parsing fails before this line, the bean keeps its default status and callers
            // cannot tell that apart from a server reply.
            replenishBean.setStauts(status);
            if (status==0){
                List<BillData> billDataList = new ArrayList<>();
                // On success the reply's "data" array is turned into BillData entries carrying id,
                // picture URL, isclear flag and createdate, all as strings.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    BillData billData = new BillData();
                    billData.setId(object.optString("id"));
                    billData.setPicurl(object.optString("picurl"));
                    billData.setIsclear(object.optString("isclear"));
                    billData.setCreatedate(object.optString("createdate"));
                    billDataList.add(billData);
                }
                replenishBean.setBillDatas(billDataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return replenishBean;
    }

    /**
     * 删除单个照片
     * @param userid
     * @param usertoken
     * @param billid
     * @return
     */
    public static int deleteBillPic(int userid,String usertoken,String billid){
        // The status stays -1 if the reply cannot be parsed or lacks an integer "status".
        // Otherwise the server's own value is returned unchanged.
        int status = -1;
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("billid",billid);
        String result = HttpDataUtil.HttpDataforGet(deleteBillPic,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取药品单列表
     * @param userid
     * @param usertoken
     * @param type
     * @param searchtype
     * @param month
     * @param startdate
     * @param enddate
     * @param cpage
     * @return
     */
    public static List<BillBean> getBillsList(int userid,String usertoken,int type,int searchtype,String month,String startdate,String enddate,int cpage){
        // The result list starts empty and is returned as is when the status is non-zero or
        // parsing fails at the first step.
        List<BillBean> billBeanList = new ArrayList<>();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("type",type+"");
        // searchtype chooses between two filters. 0 sends only "month", and any other value sends
        // only "startdate" and "enddate". For example, searchtype=1 with month "x" never transmits
        // "x".
        if (searchtype==0){
            params.put("month",month);
        }else {
            params.put("startdate",startdate);
            params.put("enddate",enddate);
        }
        params.put("cpage",cpage+"");
        String result = HttpDataUtil.HttpDataforGet(getBillsList,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // Each "data" element is one group holding a createdate, two counts and a nested
                // "billdata" array.
                JSONArray jsonArray1 = jsonObject.getJSONArray("data");
                for (int i=0;i<jsonArray1.length();i++){
                    JSONObject object = (JSONObject) jsonArray1.get(i);
                    BillBean billBean = new BillBean();
                    billBean.setCreatedate(object.optString("createdate"));
                    billBean.setBillcount(object.optString("billcount"));
                    billBean.setAllcount(object.optString("allcount"));
                    // The nested array is required. If a group lacks it, the exception ends the
                    // parse and the method returns only the groups added before it.
                    JSONArray jsonArray2 = object.getJSONArray("billdata");
                    List<BillData> billDataList = new ArrayList<>();
                    for (int j=0;j<jsonArray2.length();j++){
                        JSONObject object1 = (JSONObject) jsonArray2.get(j);
                        BillData billData = new BillData();
                        billData.setId(object1.optString("id"));
                        billData.setCreatedate(object1.optString("createdate"));
                        // The fields guarded by has() may be absent from some entries. For a
                        // missing key the setter is never called, so the field keeps the BillData
                        // default instead of receiving the "" that optString would give.
                        if (object1.has("picurl")){
                            billData.setPicurl(object1.optString("picurl"));
                        }
                        if (object1.has("isclear")){
                            billData.setIsclear(object1.optString("isclear"));
                        }
                        if (object1.has("name")){
                            billData.setName(object1.optString("name"));
                        }
                        if (object1.has("type")){
                            billData.setType(object1.optString("type"));
                        }
                        if (object1.has("drugnum")){
                            billData.setDrugnum(object1.optString("drugnum"));
                        }
                        billDataList.add(billData);
                    }
                    billBean.setBillDatas(billDataList);
                    // A group is added only after all of its entries are parsed, so the list never
                    // holds a half-built group.
                    billBeanList.add(billBean);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return billBeanList;
    }

    /**
     * 获取视频列表
     * @param userid
     * @param usertoken
     * @param cpage
     * @return
     */
    public static List<VideoBean> getVideoList(int userid,String usertoken,int cpage){
        // The list is empty unless the status is 0. Page selection is left to the server through
        // cpage.
        List<VideoBean> videoBeanList = new ArrayList<>();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("cpage",cpage+"");
        String result = HttpDataUtil.HttpDataforGet(ptVideolist,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    VideoBean videoBean = new VideoBean();
                    videoBean.setVideoId(object.optString("id"));
                    videoBean.setVideoName(object.optString("name"));
                    videoBean.setVideoImage(object.optString("image"));
                    // Unlike the home-page video entries, list entries also carry read and reply
                    // counts.
                    videoBean.setVideoReadnum(object.optString("readnum"));
                    videoBean.setVideoReplynum(object.optString("replynum"));
                    videoBeanList.add(videoBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoBeanList;
    }

    /**
     * 获取文章详情
     * @param userid
     * @param usertoken
     * @param articleid
     * @return
     */
    public static ArticleBean getArticleDetail(int userid,String usertoken,String articleid){
        // Only the fields copied below are set on success, and the bean is returned even when the
        // status is non-zero.
        ArticleBean articleBean = new ArticleBean();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("articleid",articleid);
        String result = HttpDataUtil.HttpDataforGet(ptArticleDetail,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // Article fields sit under "data". A missing "data" object throws before any field
                // is set.
                JSONObject dataJSObject = jsonObject.getJSONObject("data");
                articleBean.setArticleId(dataJSObject.optString("id"));
                articleBean.setArticleName(dataJSObject.optString("name"));
                articleBean.setArticleContent(dataJSObject.optString("content"));
                articleBean.setLink(dataJSObject.optString("link"));
                articleBean.setArticleReadNum(dataJSObject.optString("readnum"));
                articleBean.setArticlePraisenum(dataJSObject.optString("praisenum"));
                articleBean.setAddtime(dataJSObject.optString("addtime"));
                // optInt gives 0 when "like" is missing or not numeric, so 0 also covers an absent
                // value.
                articleBean.setLike(dataJSObject.optInt("like"));

                // The share block is read from the top level of the reply, not from "data". If it
                // is missing, the article fields stay set but the share fields stay empty.
                JSONObject shareJSObject = jsonObject.getJSONObject("share");
                articleBean.setShareTitle(shareJSObject.optString("title"));
                articleBean.setShareImage(shareJSObject.optString("img"));
                articleBean.setShareContent(shareJSObject.optString("content"));
                articleBean.setShareUrl(shareJSObject.optString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleBean;
    }

    /**
     * 获取视频详情
     * @param userid
     * @param usertoken
     * @param videoid
     * @return
     */
    public static VideoAnswerBean getVideoDetail(int userid,String usertoken,String videoid){
        // The question list is created up front but attached to the result only when the status is
        // 0.
        VideoAnswerBean videoAnswerBean = new VideoAnswerBean();
        List<QuestionBean> questionBeanList = new ArrayList<>();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("videoid",videoid);
        String result = HttpDataUtil.HttpDataforGet(ptVideoDetail,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if(status==0){
                JSONObject dataJsObject = jsonObject.getJSONObject("data");
                VideoBean videoBean = new VideoBean();
                    // The video object is required inside "data", and its read, reply and praise
                    // counts are kept as strings.
                    JSONObject videoJsObject = dataJsObject.getJSONObject("video");
                    videoBean.setVideoId(videoJsObject.optString("id"));
                    videoBean.setVideoName(videoJsObject.optString("name"));
                    videoBean.setVideoUrl(videoJsObject.optString("url"));
                    videoBean.setVideoImage(videoJsObject.optString("image"));
                    videoBean.setVideoReadnum(videoJsObject.optString("readnum"));
                    videoBean.setVideoReplynum(videoJsObject.optString("replynum"));
                    videoBean.setVideoPraisenum(videoJsObject.optString("praisenum"));
                    videoBean.setInfo(videoJsObject.optString("info"));
                    videoBean.setLike(videoJsObject.optInt("like"));
                    // The share block is taken from the top-level reply, a sibling of "data", and
                    // stored on the video bean itself.
                    JSONObject shareJSObject = jsonObject.getJSONObject("share");
                    videoBean.setShareTitle(shareJSObject.optString("title"));
                    videoBean.setShareContent(shareJSObject.optString("content"));
                    videoBean.setShareImg(shareJSObject.optString("img"));
                    videoBean.setShareUrl(shareJSObject.optString("url"));
                // The video bean is attached before the questions are parsed, so a failure among
                // the questions still leaves the video details in the result.
                videoAnswerBean.setVideoBean(videoBean);

                // optJSONArray returns null for a missing "question" key. The loop condition
                // checks for null, so a video without questions gets an empty list.
                JSONArray questionJSArray = dataJsObject.optJSONArray("question");
                for (int i=0;questionJSArray!=null&&i<questionJSArray.length();i++){
                    JSONObject questionObject = (JSONObject) questionJSArray.get(i);
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setQuestionId(questionObject.optString("id"));
                    questionBean.setQuestionTitle(questionObject.optString("title"));
                    questionBean.setRightoption(questionObject.optString("rightoption"));
                    // Options are joined into one string with '#' placed after each option.
                    StringBuffer buffer = new StringBuffer();
                        JSONArray optionsJsArray = questionObject.getJSONArray("options");
                        for (int j=0;j<optionsJsArray.length();j++){
                            buffer.append(optionsJsArray.getString(j)+"#");
                        }
                        // trim removes whitespace only at the ends, so a leading space on the
                        // first option is dropped while the final '#' remains the last character.
                        String option = buffer.toString().trim();
                    // Cutting off the last character removes the trailing '#'. For example,
                    // options ["A","B","C"] build "A#B#C#", and the stored value is "A#B#C".
                    questionBean.setQuestionOptions(option.substring(0,option.length()-1));
                    questionBeanList.add(questionBean);
                }
                videoAnswerBean.setQuestions(questionBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoAnswerBean;
    }

    /**
     * 获取排行榜
     * @param userid
     * @param usertoken
     * @return
     */
    public static RankBean getAnswerRank(int userid,String usertoken){
        // This bean collects three parts of the reply: the ranking list, the current user's own
        // entry and share text.
        RankBean rankBean = new RankBean();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        String result = HttpDataUtil.HttpDataforGet(getAnswerRank,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // Each "data" element is one ranked user with counts and accuracy kept as strings,
                // added in the order the server sends them.
                JSONArray dataJSArray = jsonObject.getJSONArray("data");
                List<AccuracyBean> accuracyBeanList = new ArrayList<>();
                for (int i=0;i<dataJSArray.length();i++){
                    JSONObject object = (JSONObject) dataJSArray.get(i);
                    AccuracyBean accuracyBean = new AccuracyBean();
                    accuracyBean.setUserid(object.optString("userid"));
                    accuracyBean.setUserimage(object.optString("userimage"));
                    accuracyBean.setNickname(object.optString("nickname"));
                    accuracyBean.setCorrectnum(object.optString("correctnum"));
                    accuracyBean.setAllnum(object.optString("allnum"));
                    accuracyBean.setAccuracy(object.optString("accuracy"));
                    accuracyBeanList.add(accuracyBean);
                }
                rankBean.setList(accuracyBeanList);
                // "userdata" holds the requesting user's own standing. ranknum is read with
                // optInt, so 0 stands for a missing or non-numeric value.
                JSONObject userJSData = jsonObject.getJSONObject("userdata");
                rankBean.setUserid(userJSData.optString("userid"));
                rankBean.setNickname(userJSData.optString("nickname"));
                rankBean.setUserimage(userJSData.optString("userimage"));
                rankBean.setAccuracy(userJSData.optString("accuracy"));
                rankBean.setRanknum(userJSData.optInt("ranknum"));

                // This share block reads title, content and image only, with no url, unlike the
                // other share blocks in this class.
                JSONObject shareJSData = jsonObject.getJSONObject("share");
                rankBean.setSharetitle(shareJSData.optString("title"));
                rankBean.setSharecontent(shareJSData.optString("content"));
                rankBean.setShareimg(shareJSData.optString("img"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankBean;
    }

    /**
     * 写评论
     * @param userid
     * @param usertoken
     * @param dataid
     * @param fid
     * @param level
     * @param content
     * @param datatype
     * @param discussid
     * @return
     */
    public static int writeDiscuss(String userid,String usertoken,String dataid,String fid,int level,String content,int datatype,String discussid){
        // Returns the server's status, or -1 when the reply cannot be parsed. Here userid arrives
        // as a String, not an int.
        int status = -1;
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid);
        params.put("usertoken",usertoken);
        params.put("dataid",dataid);
        params.put("level",level+"");
        params.put("content",content);
        params.put("datatype",datatype+"");
        // Level 1 sends neither fatherid nor discussid. Any other level sends both, for example
        // level=2 passes fid as "fatherid" together with discussid.
        if (level!=1){
            params.put("fatherid",fid);
            params.put("discussid",discussid);
        }
        String result = HttpDataUtil.HttpDataforGet(writediscuss,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 删除评论
     * @param userid
     * @param usertoken
     * @param discussid
     * @return
     */
    public static int deleteDiscuss(String userid,String usertoken,String discussid){
        // Returns the server's status for the deletion, or -1 when the reply has no parsable
        // integer status.
        int status = -1;
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid);
        params.put("usertoken",usertoken);
        params.put("discussid",discussid);
        String result = HttpDataUtil.HttpDataforGet(deletediscuss,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取评论列表
     * @param userid
     * @param usertoken
     * @param dataid
     * @param type
     * @return
     */
    public static CommentBean getCommentList(int userid,String usertoken,String dataid,int type,int cpage){
        // The returned bean gets its list and count only when the status is 0. Otherwise it is
        // handed back untouched.
        CommentBean commentBean = new CommentBean();
        List<UserAnalysis> analysisList = new ArrayList<>();
        RankBean rankBean = new RankBean();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("dataid",dataid);
        params.put("type",type+"");
        params.put("cpage",cpage+"");
        String result = HttpDataUtil.HttpDataforGet(getCommentList,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // Each "data" element is one comment mapped into a UserAnalysis, and the reply's
                // JSON keys are renamed onto that bean's fields.
                JSONArray dataJSArray = jsonObject.getJSONArray("data");
                for (int i=0;i<dataJSArray.length();i++){
                    JSONObject object = (JSONObject) dataJSArray.get(i);
                    UserAnalysis userAnalysis = new UserAnalysis();
                    userAnalysis.setAid(object.optString("id"));
                    userAnalysis.setUserid(object.optString("userid"));
                    userAnalysis.setContent(object.optString("content"));
                    userAnalysis.setZanNum(object.optString("praisenum"));
                    userAnalysis.setTime(object.optString("addtime"));
                    userAnalysis.setUserImage(object.optString("userimage"));
                    userAnalysis.setUserName(object.optString("nickname"));
                    // The reply count comes from "childcount", so it reflects the server's total,
                    // not the size of the nested array below.
                    userAnalysis.setReplynum(object.optString("childcount"));
                    // like is read as an int and stored as text, so a missing value becomes "0"
                    // rather than "".
                    userAnalysis.setLike(String.valueOf(object.optInt("like")));
                    userAnalysis.setUserGrand(object.optString("gradenum"));
                    List<UserReply> userReplyList = new ArrayList<>();
                    // The nested "childdata" array is required. A comment without it aborts the
                    // parse, and no list or count is set on the bean.
                    JSONArray dataJsArray = object.getJSONArray("childdata");
                    for (int j=0;j<dataJsArray.length();j++){
                        JSONObject object1 = (JSONObject) dataJsArray.get(j);
                        UserReply reply = new UserReply();
                        reply.setUserName(object1.optString("nickname"));
                        reply.setContent(object1.optString("content"));
                        // "touser" names the user being replied to and is stored as the reply
                        // name.
                        reply.setReplyName(object1.optString("touser"));
                        userReplyList.add(reply);
                    }
                    userAnalysis.setUserReplyList(userReplyList);
                    analysisList.add(userAnalysis);
                }
                commentBean.setDiscussList(analysisList);
                // The total count comes from the top-level "discussnum" and is set after the list,
                // so a failure inside the list leaves it unset. optInt gives 0 when it is missing.
                commentBean.setDiscussNum(jsonObject.optInt("discussnum"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentBean;
    }

    /**
     * 获取回复列表
     * @param userid
     * @param usertoken
     * @param discussid
     * @return
     */
    public static MoreReplyBean getReplyList(String userid,String usertoken,String discussid,int cpage){
        // On success the bean holds the parent comment's fields plus a list of its replies.
        // Otherwise it is returned empty.
        MoreReplyBean moreReplyBean = new MoreReplyBean();
        RankBean rankBean = new RankBean();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid);
        params.put("usertoken",usertoken);
        params.put("discussid",discussid);
        params.put("cpage",cpage+"");
        String result = HttpDataUtil.HttpDataforGet(getReplyList, params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // The parent comment sits at data.discuss. Both objects are required, so a missing
                // one throws before any field is copied.
                JSONObject dataJSObject = jsonObject.getJSONObject("data");
                JSONObject discussJSObject = dataJSObject.getJSONObject("discuss");
                moreReplyBean.setId(discussJSObject.optString("id"));
                moreReplyBean.setFatherid(discussJSObject.optString("fatherid"));
                moreReplyBean.setUserid(discussJSObject.optString("userid"));
                moreReplyBean.setContent(discussJSObject.optString("content"));
                moreReplyBean.setPraisenum(discussJSObject.optString("praisenum"));
                moreReplyBean.setAddtime(discussJSObject.optString("addtime"));
                moreReplyBean.setUserimage(discussJSObject.optString("userimage"));
                moreReplyBean.setNickname(discussJSObject.optString("nickname"));
                moreReplyBean.setGradenum(discussJSObject.optString("gradenum"));
                // like and childcount go through optInt before becoming strings, so missing values
                // read "0", while the optString fields above read "".
                moreReplyBean.setLike(String.valueOf(discussJSObject.optInt("like")));
                moreReplyBean.setChildcount(String.valueOf(discussJSObject.optInt("childcount")));
                // A missing "reply" array yields null, and the loop guard then skips it, so the
                // bean receives an empty list.
                JSONArray jsonArray = dataJSObject.optJSONArray("reply");
                List<UserAnalysis> analysisList = new ArrayList<>();
                for (int i=0;jsonArray!=null&&i<jsonArray.length();i++){
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    UserAnalysis analysis = new UserAnalysis();
                    analysis.setAid(object.optString("id"));
                    analysis.setFatherid(object.optString("fatherid"));
                    analysis.setUserGrand(object.optString("gradenum"));
                    analysis.setDiscussid(object.optString("discussid"));
                    analysis.setContent(object.optString("content"));
                    analysis.setUserid(object.optString("userid"));
                    analysis.setZanNum(object.optString("praisenum"));
                    analysis.setTime(object.optString("addtime"));
                    analysis.setUserImage(object.optString("userimage"));
                    analysis.setUserName(object.optString("nickname"));
                    analysis.setLike(String.valueOf(object.optInt("like")));
                    // Each reply records the user it answers through "touser", alongside its own
                    // parent and discussion ids.
                    analysis.setTouser(object.optString("touser"));
                    analysisList.add(analysis);
                }
                // The list is set on every successful parse, so callers get an empty list rather
                // than none when there are no replies.
                moreReplyBean.setAnalysisList(analysisList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moreReplyBean;
    }

    /**
     * 获取搜索列表
     * @param userid
     * @param usertoken
     * @param keyword
     * @param type
     * @param cpage
     * @return
     */
    public static List<ArticleBean> getSearchedList(String userid,String usertoken,String keyword,int type,int cpage){
        // Results share the article list format used on the home page, and the list is empty when
        // the status is non-zero or parsing fails.
        List<ArticleBean> articleBeanList = new ArrayList<>();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid);
        params.put("usertoken",usertoken);
        // The keyword is put into the map exactly as given, with no change made in this method.
        params.put("keyword",keyword);
        params.put("type",type+"");
        params.put("cpage",cpage+"");
        String result = HttpDataUtil.HttpDataforGet(getSearchedList,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status==0){
                // Each entry keeps id, name, image and counts as strings, in server order.
                JSONArray dataJSarray = jsonObject.getJSONArray("data");
                for (int i=0;i<dataJSarray.length();i++){
                    JSONObject object = (JSONObject) dataJSarray.get(i);
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setArticleId(object.optString("id"));
                    articleBean.setArticleName(object.optString("name"));
                    articleBean.setArticleImage(object.optString("image"));
                    articleBean.setArticleReadNum(object.optString("readnum"));
                    articleBean.setArticleReplyNum(object.optString("replynum"));
                    articleBeanList.add(articleBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articleBeanList;
    }

    /**
     * 点赞
     * @param userid
     * @param usertoken
     * @param dataid
     * @param type
     * @return
     */
    public static int ClickZan(int userid,String usertoken,String dataid,int type){
        // Returns the server's status, or -1 if the reply cannot be parsed. dataid and type
        // together identify the item being praised.
        int status = -1;
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userid+"");
        params.put("usertoken",usertoken);
        params.put("dataid",dataid);
        params.put("type",type+"");
        String result = HttpDataUtil.HttpDataforGet(clickZan,params);
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
}
