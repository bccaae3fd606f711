/*
 * Wraps the remote question-and-answer endpoints as static calls. Each call builds request
 * parameters, sends them through HttpDataUtil, and turns the JSON reply into beans, status codes
 * or strings. Most calls first turn the caller's yiwecit_id into s_wechatid through getWechatid
 * and cache it in that static field, so later calls skip the lookup. When the id cannot be
 * resolved, they return early with null, an empty string, -1 or nothing. Each reply passes through
 * ConverterUtils.fixJson and is parsed only when the result is non-null; outside
 * getVerificationCode and getcs, parse errors are caught and printed rather than thrown. send also
 * chains a price request and updates the RankBean singleton, while getVerificationCode and getcs
 * exchange AesecbUtil-encrypted payloads.
 */
package com.solvezo.zhenlipai.activity.home.question.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.InterfaceCords;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.common.AesecbUtil;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conn {
    /**
     * Base address for every endpoint below; the strings are joined once at class initialisation.
     * Endpoints ending in "?" get query text appended by their callers, and those ending in "/"
     * get an id appended as a path segment.
     */
    private static final String IP = NetworkConfig.url("http://api.service.example/");
    /**
     * Used twice by getArtistic, once per type value, with role_id appended to the query.
     */
    private static String artistic_url = IP + "frontend/index/artistic?";
    private static String tag_url = IP + "frontend/index/tags";
    /**
     * Lookup endpoint used only by getWechatid, which appends the userguid parameter to it.
     */
    private static String wechatid = IP + "frontend/account/yikulogin?";
    /**
     * Cached id shared by the methods here: the first method that needs it fills it from
     * getWechatid, and nothing in this class sets it back to null. It is sent as role_id or
     * user_id. Detail reads it without resolving it first.
     */
    public static String s_wechatid = null;
    private static String send_url = IP + "frontend/operation/send";
    private static String onetooneprice_url = IP + "frontend/user/onetooneprice?";
    private static String changeprice_url = IP + "frontend/operation/changeprice/";
    private static String mypayissue_url = IP + "frontend/user/mypayissue?";
    private static String detail_url = IP + "frontend/index/detail/";
    private static String refuseorder_url = IP + "frontend/trade/refuseorder/";
    private static String reply_url = IP + "frontend/operation/reply";
    private static String set_score = IP + "frontend/trade/setscore";
    private static String open_see = IP + "frontend/trade/opensee/";
    /**
     * Target of the follow-up request in send that attaches a price to a newly created question.
     */
    private static String konetoone_url = IP + "frontend/operation/konetoone";

    //根据userguid获取wachatid
    private static String getWechatid(String yiwecit_id) {
        // The map stays null, so the request carries no parameters beyond the userguid already
        // placed in the query string.
        HashMap<String, String> map = null;
        String url = wechatid + "userguid=" + yiwecit_id;
        String json = HttpDataUtil.HttpDataforGet(url, map);
        String wechatid = null;
        try {
            // When fixJson yields null, parsing is skipped and null is returned. A reply without a
            // "wechatid" key makes getString throw JSONException, which is printed and also leaves
            // null.
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                wechatid = jsonObject.getString("wechatid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null on every failure path, which is exactly what the callers' null checks test for.
        return wechatid;
    }

    //全部问题
    public static HashMap<Integer, List<Question>> getArtistic(String yiwecit_id) {

        // Resolves the cached id once; if it still cannot be resolved, the method returns null,
        // unlike the empty map returned when both list requests fail.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return null;
            }
        }
        // Key 1 holds questions fetched with type=answer and key 2 those fetched with type=authen.
        // A key is absent when fixJson rejects its reply or its parsing throws.
        HashMap<Integer, List<Question>> map = new HashMap<>();
        String url = artistic_url + "type=answer&role_id=" + s_wechatid;
        // The two requests sit in separate try blocks, so a failure in the first does not stop the
        // second.
        try {
            String json = HttpDataUtil.HttpDataforGet(url, null);
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<Question> questions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each array element is handed whole to the Question constructor. A non-object
                    // element makes the cast or the constructor throw, which drops the whole list
                    // for this key, because map.put is reached only after the loop.
                    Question question = new Question((JSONObject) jsonArray.opt(i));
                    questions.add(question);
                }
                map.put(1, questions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same parsing for the second type. For example, if the answer request fails and the
        // authen one returns two items, the result is a map holding only key 2 with those two
        // questions.
        try {
            String url2 = artistic_url + "type=authen&role_id=" + s_wechatid;
            String json2 = HttpDataUtil.HttpDataforGet(url2, null);
            json2 = ConverterUtils.fixJson(json2);
            if (json2 != null) {
                JSONObject jsonObject = new JSONObject(json2);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<Question> questions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    Question question = new Question((JSONObject) jsonArray.opt(i));
                    questions.add(question);
                }
                map.put(2, questions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取标签列表
    public static List<TagBean> getTag() {
        // The returned list is never null. It stays empty when the request or parsing fails, and
        // it keeps the tags built so far if an element lacks "id" or "title", since getString
        // throws there.
        List<TagBean> list = new ArrayList<>();
        String json = HttpDataUtil.HttpDataforGet(tag_url, null);
        TagBean tagBean = null;
        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A new TagBean per element, so each list entry is a distinct object even
                    // though the variable is declared outside the loop.
                    tagBean = new TagBean();
                    JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                    tagBean.setTag_id(jsonObject1.getString("id"));
                    tagBean.setTagName(jsonObject1.getString("title"));
                    list.add(tagBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //发布问题
    public static void send(SendBean sendBean, String yiwecit_id, Context context, onSendListener onSendListener) {
        // When the id cannot be resolved, the method returns without calling onSendListener, so a
        // caller waiting on the listener gets no callback in that case.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return;
            }
        }
        // Form parameters of the first request. tag_id and pics are added only for non-empty lists
        // and are sent as the text of a JSON array; for example, pictures a.jpg and b.jpg give
        // pics=["a.jpg","b.jpg"].
        HashMap<String, String> map = new HashMap<>();
        map.put("question", sendBean.getQuestion());
        map.put("description", sendBean.getDescription());
        //添加的标签id数组
        if (sendBean.getTag_id() != null && sendBean.getTag_id().size() > 0) {
            JSONArray tag_id_json = new JSONArray();
            List<TagBean> tag_ids = sendBean.getTag_id();
            for (TagBean t : tag_ids) {
                tag_id_json.put(t.getTag_id());
            }
            map.put("tag_id", tag_id_json.toString());
        }
        //添加的图片数组
        if (sendBean.getPics() != null && sendBean.getPics().size() > 0) {
            JSONArray pics_json = new JSONArray();
            List<String> pics = sendBean.getPics();
            for (String p : pics) {
                pics_json.put(p);
            }
            map.put("pics", pics_json.toString());
        }

        // type is fixed to "6" for every post, and pay_issue_isopen is turned into text by string
        // concatenation.
        map.put("type", "6");
        map.put("pay_issue_isopen", sendBean.getPay_issue_isopen() + "");
        map.put("role_id", s_wechatid);

        String json = HttpDataUtil.getJSONData(send_url, map);
        // Stays -1 when fixJson rejects the reply; otherwise it takes the reply's "status", where
        // optInt gives 0 if the key is absent. It keeps that value even if later parsing throws.
        int status = -1;
        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                status = jsonObject.optInt("status");
                // A reply without a "data" object or "question_id" throws here, which skips the
                // price request and the rank updates. The listener is still called with the status
                // read above.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String question_id = jsonObject1.getString("question_id");
                //K币付给帖子
                HashMap<String, String> map1 = new HashMap<>();
                // The second request ties a price to the question just created, using the
                // question_id from the first reply, so it can only run after that reply is parsed.
                // Its response is ignored.
                map1.put("role_id", Conn.s_wechatid);
                map1.put("question_id", question_id);

                // A positive k_price is sent as an integer string, e.g. 50 becomes "50"; zero or a
                // negative value is sent as "0.0".
                int k_price = sendBean.getK_price();
                if (k_price > 0) {
                    map1.put("price", String.valueOf(k_price));
                } else {
                    map1.put("price", "0.0");
                }

                map1.put("to_uid", sendBean.getTo_uid());

                HttpDataUtil.getJSONData(konetoone_url, map1);
                // gradealert and staralert are optional, and their values are copied into the
                // RankBean singleton. upalert and updata are read with optString and parsed again,
                // which accepts them whether they arrive as nested objects or as JSON text.
                if (jsonObject.has("gradealert")) {
                    // Parses the whole reply text again to reach gradealert. getJSONObject throws
                    // if the value is not an object, which skips the rest of the try block,
                    // including staralert and the broadcast.
                    JSONObject gradealert = new JSONObject(json).getJSONObject("gradealert");
                    if (gradealert != null && gradealert.has("upalert")) {
                        JSONObject upalert = new JSONObject(gradealert.optString("upalert"));
                        RankBean.getInstance().setUpmsg(upalert.optString("upmsg"));
                        if (upalert.has("updata")) {
                            JSONObject updata = new JSONObject(upalert.optString("updata"));
                            RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
                            RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
                        }
                    }

                }
                // staralert is read the same way; when keys are missing, optInt leaves star and
                // achieveid at 0 and optString leaves the texts empty.
                if (jsonObject.has("staralert")) {
                    JSONObject starlevel = new JSONObject(json).getJSONObject("staralert");
                    if (starlevel != null) {
                        RankBean.getInstance().setStar(starlevel.optInt("star"));
                        RankBean.getInstance().setAchieveid(starlevel.optInt("achieveid"));
                        RankBean.getInstance().setAchieve(starlevel.optString("achieve"));
                        RankBean.getInstance().setMsg(starlevel.optString("msg"));
                    }
                }
                // Broadcasts when the singleton holds a non-zero star or an upmsg other than the
                // empty string. These values may come from earlier calls, since this method
                // overwrites them only when the keys are present.
                if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                    Intent intent = new Intent();
                    intent.setAction("com.example.broadcast.RANKLEVEL");
                    // Sent through LocalBroadcastManager, so only receivers registered in this app
                    // for this action get it; context is needed only here.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //向外部提供接口
        if (onSendListener != null) {
            // Reports the status of the first request only; the outcome of the price request never
            // reaches the listener.
            onSendListener.sendListener(status);
        }
    }

    //获取单问题金额
    public static String getPrice(String yiwecit_id) {
        // Returns "" both when the id cannot be resolved and when the reply is missing or
        // unparseable, so callers cannot tell these cases apart from the return value.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return "";
            }
        }
        String result = "";
        String url = onetooneprice_url + "role_id=" + s_wechatid;
        String json = HttpDataUtil.HttpDataforGet(url, null);
        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                // data must be numeric or text holding a number; e.g. {"data":30} yields "30". A
                // missing or non-numeric data makes getInt throw, leaving the result empty.
                int price = jsonObject.getInt("data");
                result = price + "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    //提交修改金额
    public static void UpPrice(String yiwecit_id, String price) {
        // The new price travels as the last path segment, e.g. "20" gives changeprice_url + "20",
        // and role_id goes in the parameter map. The response is discarded, so a failed change is
        // not reported to the caller.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", s_wechatid);
        String url1 = changeprice_url + price;
        HttpDataUtil.HttpDataforPut(url1, map);
    }

    //我发的问题
    public static List<Mypayissue> getMypayissue(String yiwecit_id, String status, String type) {
        // Returns null when the id cannot be resolved, when fixJson rejects the reply, or when any
        // element fails to parse. It returns either a complete list or null, never a partly filled
        // one.
        List<Mypayissue> list = new ArrayList<>();
        Mypayissue mypayissue = null;
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return null;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("type", type);
        map.put("user_id", s_wechatid);
        // Only page 1 is requested; status and type are passed through unchanged and the cached id
        // is sent as user_id.
        map.put("page", "1");
        String json = HttpDataUtil.HttpDataforGet(mypayissue_url, map);

        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    mypayissue = new Mypayissue();
                    JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                    mypayissue.setId(jsonObject1.optString("id"));
                    mypayissue.setStatus(jsonObject1.optString("pay_issue_status"));
                    mypayissue.setQuestion_id(jsonObject1.optString("question_id"));
                    mypayissue.setGradeNum(jsonObject1.optString("GradeNum"));
                    // question_detail is required in every element; a missing one throws and the
                    // whole call returns null. m_members is optional, and when it is absent
                    // true_name and headimg stay unset.
                    JSONObject question_detail = jsonObject1.getJSONObject("question_detail");
                    mypayissue.setQuestion(question_detail.optString("question"));
                    mypayissue.setDescription(question_detail.optString("description"));
                    mypayissue.setCreate_time(question_detail.optString("create_time"));

                    if (question_detail.has("m_members")) {
                        JSONObject m_members = question_detail.getJSONObject("m_members");
                        mypayissue.setTrue_name(m_members.optString("true_name"));
                        mypayissue.setHeadimg(m_members.optString("headimg"));
                    }

                    list.add(mypayissue);
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //帖子详情
    public static Mypayissue Detail(String id) {
        // Never returns null: the bean is created first and filled as far as parsing gets. On a
        // rejected reply it comes back empty, and on a parse error it keeps the fields set before
        // the failing key. It sends the cached s_wechatid as role_id without resolving it.
        Mypayissue mypayissue = new Mypayissue();
        List<String> pics = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", s_wechatid);
        // The question id becomes a path segment followed by "?", e.g. id 15 gives detail_url +
        // "15?".
        String url1 = detail_url + id + "?";
        String json = HttpDataUtil.HttpDataforGet(url1, map);

        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject1 = new JSONObject(json);
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                mypayissue.setQuestion_id(jsonObject.optString("question_id"));
                mypayissue.setRole_id(jsonObject.optString("role_id"));
                mypayissue.setQuestion(jsonObject.optString("question"));
                mypayissue.setDescription(jsonObject.optString("description"));
                mypayissue.setGradeNum(jsonObject.optString("GradeNum"));
                mypayissue.setCreate_time(jsonObject.optString("create_time"));
                mypayissue.setTrade_score(jsonObject.optString("trade_score"));
                // m_members, trade and pic_log are required, in this order; a missing one stops
                // parsing there. For example, a reply without trade keeps the member fields but
                // gets no trade id, pictures, tags, picture extras or replies.
                JSONObject m_members = jsonObject.getJSONObject("m_members");
                mypayissue.setHeadimg(m_members.optString("headimg"));
                // The display name here comes from "name", while getMypayissue fills the same
                // setter from "true_name".
                mypayissue.setTrue_name(m_members.optString("name"));
                JSONObject trade = jsonObject.getJSONObject("trade");
                mypayissue.setTrade_id(trade.optString("id"));
                mypayissue.setPay_issue_status(trade.optString("pay_issue_status"));
                //问题图片
                JSONArray pic_log = jsonObject.getJSONArray("pic_log");
                for (int i = 0; i < pic_log.length(); i++) {
                    JSONObject st = (JSONObject) pic_log.opt(i);
                    // Only each picture's site is kept. getString throws if an entry lacks it,
                    // which also drops the optional sections below.
                    String site = st.getString("site");
                    pics.add(site);
                }
                mypayissue.setPics(pics);

                // tag_class, pic_exts and replys are optional. When one is absent, its setter is
                // never called and the bean keeps whatever it held for that field.
                if (jsonObject.has("tag_class")) {
                    //标签
                    ArrayList<YituTagBean> tags = new ArrayList<>();
                    JSONArray tag_class = jsonObject.getJSONArray("tag_class");
                    for (int i = 0; i < tag_class.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) tag_class.get(i);
                        YituTagBean tag = new YituTagBean();
                        // The tag id arrives as text and is parsed into an int, e.g. "12" gives
                        // 12.
                        tag.setTagId(Integer.parseInt(jsonObject2.optString("id")));
                        tag.setTagName(jsonObject2.optString("title"));
                        tags.add(tag);
                    }
                    mypayissue.setTags(tags);
                }

                if (jsonObject.has("pic_exts")) {
                    //问题图片上的扩展信息
                    List<pictureExtInfo> pictureExtInfoList = new ArrayList<>();
                    JSONArray pic_exts = jsonObject.getJSONArray("pic_exts");
                    for (int i = 0; i < pic_exts.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) pic_exts.get(i);
                        pictureExtInfo pictureExtInfo = new pictureExtInfo();
                        // optInt gives 0 for a missing idx or count, so absent values look the
                        // same as real zeros.
                        pictureExtInfo.setIdx(jsonObject2.optInt("idx"));
                        pictureExtInfo.setCreatTime(jsonObject2.optString("create_time"));
                        pictureExtInfo.setCount(jsonObject2.optInt("count"));
                        pictureExtInfoList.add(pictureExtInfo);
                    }
                    mypayissue.setPictureExts(pictureExtInfoList);
                }


                // Each reply is mapped field by field with optString, which turns missing keys
                // into empty strings. the_first_group uses optInt and becomes 0 when absent.
                if (jsonObject.has("replys")) {//回复信息
                    List<replyBean> reslist = new ArrayList<>();
                    JSONArray replys = jsonObject.getJSONArray("replys");
                    for (int i = 0; i < replys.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) replys.get(i);
                        replyBean replyBean = new replyBean();
                        replyBean.setId(jsonObject2.optString("id"));
                        replyBean.setIs_anonymous(jsonObject2.optString("is_anonymous"));
                        replyBean.setContent(jsonObject2.optString("content"));
                        replyBean.setParent_id(jsonObject2.optString("parent_id"));
                        replyBean.setAnswer_role_id(jsonObject2.optString("answer_role_id"));
                        replyBean.setDianzannum(jsonObject2.optString("dianzannum"));
                        replyBean.setQuestion_type(jsonObject2.optString("question_type"));
                        replyBean.setIs_open(jsonObject2.optString("is_open"));
                        replyBean.setInvite_uid(jsonObject2.optString("invite_uid"));
                        replyBean.setType(jsonObject2.optString("type"));
                        replyBean.setPath(jsonObject2.optString("path"));
                        replyBean.setSort(jsonObject2.optString("sort"));
                        replyBean.setCreate_time(jsonObject2.optString("create_time"));
                        replyBean.setAccept_time(jsonObject2.optString("accept_time"));
                        replyBean.setReply_who(jsonObject2.optString("reply_who"));
                        replyBean.setGradeNum(jsonObject2.optString("GradeNum"));
                        replyBean.setThe_first_group(jsonObject2.optInt("the_first_group"));
                        // pic and member_info are optional per reply; when either is missing, its
                        // setter on the reply bean is not called.
                        if (jsonObject2.has("pic")) {
                            List<pictureLogInfo> pictureLogInfoList = new ArrayList<>();
                            JSONArray pic = jsonObject2.getJSONArray("pic");
                            for (int j = 0; j < pic.length(); j++) {
                                JSONObject pictureLogJson = (JSONObject) pic.get(j);
                                pictureLogInfo pictureLogInfo = new pictureLogInfo();
                                pictureLogInfo.setSite(pictureLogJson.optString("site"));
                                pictureLogInfo.setContent(pictureLogJson.optString("content"));
                                pictureLogInfo.setPic_status(pictureLogJson.optString("pic_status"));
                                pictureLogInfo.setQuestion_id(pictureLogJson.optString("question_id"));
                                pictureLogInfo.setAnswer_id(pictureLogJson.optString("answer_id"));
                                pictureLogInfo.setCreate_time(pictureLogJson.optString("create_time"));
                                pictureLogInfoList.add(pictureLogInfo);
                            }
                            replyBean.setPics(pictureLogInfoList);
                        }


                        if (jsonObject2.has("member_info")) {
                            // member_info is read as text and parsed again, which accepts both a
                            // nested object and a JSON string. Each field is copied only when
                            // present, so absent keys leave the memberInfo values untouched
                            // instead of setting them to empty strings.
                            JSONObject member_info = new JSONObject(jsonObject2.optString("member_info"));
                            memberInfo memberInfo = new memberInfo();
                            if (member_info.has("id")) {
                                memberInfo.setId(member_info.optString("id"));
                            }
                            if (member_info.has("openid")) {
                                memberInfo.setOpenid(member_info.optString("openid"));
                            }
                            if (member_info.has("unionid")) {
                                memberInfo.setUnionid(member_info.optString("unionid"));
                            }
                            if (member_info.has("true_name")) {
                                memberInfo.setTrue_name(member_info.optString("true_name"));
                            }
                            if (member_info.has("name")) {
                                memberInfo.setName(member_info.optString("name"));
                            }
                            if (member_info.has("headimg")) {
                                memberInfo.setHeadimg(member_info.optString("headimg"));
                            }
                            if (member_info.has("administrative")) {
                                memberInfo.setAdministrative(member_info.optString("administrative"));
                            }
                            if (member_info.has("zhicheng")) {
                                memberInfo.setZhicheng(member_info.optString("zhicheng"));
                            }
                            if (member_info.has("isrenzheng")) {
                                memberInfo.setIsrenzheng(member_info.optString("isrenzheng"));
                            }
                            if (member_info.has("hospital")) {
                                memberInfo.setHospital(member_info.optString("hospital"));
                            }
                            if (member_info.has("describe")) {
                                memberInfo.setDescribe(member_info.optString("describe"));
                            }
                            if (member_info.has("k_money")) {
                                memberInfo.setK_money(member_info.optString("k_money"));
                            }
                            if (member_info.has("money")) {
                                memberInfo.setMoney(member_info.optString("money"));
                            }
                            if (member_info.has("cost")) {
                                memberInfo.setCost(member_info.optString("cost"));
                            }
                            if (member_info.has("cash_income")) {
                                memberInfo.setCash_income(member_info.optString("cash_income"));
                            }
                            if (member_info.has("k_income")) {
                                memberInfo.setK_income(member_info.optString("k_income"));
                            }
                            if (member_info.has("total_income")) {
                                memberInfo.setTotal_income(member_info.optString("total_income"));
                            }
                            if (member_info.has("total_reward")) {
                                memberInfo.setTotal_reward(member_info.optString("total_reward"));
                            }
                            if (member_info.has("total_kmoney")) {
                                memberInfo.setTotal_kmoney(member_info.optString("total_kmoney"));
                            }
                            if (member_info.has("is_black")) {
                                memberInfo.setIs_black(member_info.optString("is_black"));
                            }
                            if (member_info.has("is_admin")) {
                                memberInfo.setIs_admin(member_info.optString("is_admin"));
                            }
                            if (member_info.has("question_price")) {
                                memberInfo.setQuestion_price(member_info.optString("question_price"));
                            }
                            if (member_info.has("invite_member_id")) {
                                memberInfo.setInvite_member_id(member_info.optString("invite_member_id"));
                            }
                            if (member_info.has("invite_status")) {
                                memberInfo.setInvite_status(member_info.optString("invite_status"));
                            }
                            if (member_info.has("free_convert_times")) {
                                memberInfo.setFree_convert_times(member_info.optString("free_convert_times"));
                            }
                            if (member_info.has("new_pay_to_see_msg")) {
                                memberInfo.setNew_pay_to_see_msg(member_info.optString("new_pay_to_see_msg"));
                            }
                            if (member_info.has("new_question_msg")) {
                                memberInfo.setNew_question_msg(member_info.optString("new_question_msg"));
                            }
                            if (member_info.has("new_question_append_msg")) {
                                memberInfo.setNew_question_append_msg(member_info.optString("new_question_append_msg"));
                            }
                            if (member_info.has("new_question_accept_msg")) {
                                memberInfo.setNew_question_accept_msg(member_info.optString("new_question_accept_msg"));
                            }
                            if (member_info.has("city")) {
                                memberInfo.setCity(member_info.optString("city"));
                            }
                            if (member_info.has("tag")) {
                                memberInfo.setTag(member_info.optString("tag"));
                            }
                            if (member_info.has("answer_num")) {
                                memberInfo.setAnswer_num(member_info.optString("answer_num"));
                            }
                            if (member_info.has("question_num")) {
                                memberInfo.setQuestion_num(member_info.optString("question_num"));
                            }
                            if (member_info.has("addtime")) {
                                memberInfo.setAddtime(member_info.optString("addtime"));
                            }
                            if (member_info.has("yiku_id")) {
                                memberInfo.setYiku_id(member_info.optString("yiku_id"));
                            }
                            if (member_info.has("depid")) {
                                memberInfo.setDepid(member_info.optString("depid"));
                            }
                            if (member_info.has("question_kprice")) {
                                memberInfo.setQuestion_kprice(member_info.optString("question_kprice"));
                            }
                            // Attached after all fields are copied; the reply is added to the list
                            // whether or not it had member info.
                            replyBean.setMember(memberInfo);
                        }
                        reslist.add(replyBean);
                    }
                    mypayissue.setReplys(reslist);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mypayissue;
    }

    //取消订单
    public static int refuseorder(String yiwecit_id, String id) {
        // Returns -1 when the id cannot be resolved, when fixJson rejects the reply, or when the
        // reply has no status; otherwise it returns the numeric status.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return -1;
            }
        }
        int status = -1;
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", s_wechatid);
        // The order id is a path segment followed by "?", e.g. "88" gives refuseorder_url + "88?".
        // The request goes through HttpDataforPut with role_id in the map.
        String url1 = refuseorder_url + id + "?";
        String json = HttpDataUtil.HttpDataforPut(url1, map);
        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                // getString also yields text for a numeric status, so both {"status":0} and
                // {"status":"0"} give 0 after parseInt.
                String status_string = jsonObject.getString("status");
                status = Integer.parseInt(status_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    //问题回复
    public static void reply(String yiwecit_id, String problem_id, String content) {
        // Posts a reply that is never anonymous, since is_anonymous is fixed to "0". The response
        // is ignored, so neither success nor failure reaches the caller.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", problem_id);
        map.put("content", content);
        map.put("is_anonymous", "0");
        map.put("role_id", s_wechatid);
        HttpDataUtil.getJSONData(reply_url, map);
    }

    //设置分数
    public static int setScore(String yiwecit_id, String orderid, float score) {
        // Same status contract as refuseorder: -1 for an unresolved id or an unusable reply,
        // otherwise the parsed status.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return -1;
            }
        }
        int status = -1;
        HashMap<String, String> map = new HashMap<>();

        map.put("id", orderid);
        // The float score is rounded to the nearest int before sending, e.g. 4.5f becomes "5" and
        // 3.4f becomes "3".
        map.put("score", String.valueOf(Math.round(score)));
        map.put("role_id", s_wechatid);
        String json = HttpDataUtil.getJSONData(set_score, map);

        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                String status_string = jsonObject.getString("status");
                status = Integer.parseInt(status_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }


    //打开可见
    public static int openSee(String yiwecit_id, String orderid) {
        // Unlike refuseorder, the order id is appended with no trailing "?", e.g. "88" gives
        // open_see + "88"; status handling matches refuseorder.
        if (s_wechatid == null) {
            s_wechatid = getWechatid(yiwecit_id);
            if (s_wechatid == null) {
                return -1;
            }
        }

        int status = -1;
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", s_wechatid);
        String url1 = open_see + orderid;
        String json = HttpDataUtil.HttpDataforPut(url1, map);
        try {
            json = ConverterUtils.fixJson(json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                String status_string = jsonObject.getString("status");
                status = Integer.parseInt(status_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取验证码
     */
    public static String getVerificationCode(String value, String type,String valueName, String checkcode_flag) throws Exception
    {
        // Builds a two-key object whose key names come from the caller: valueName maps to value,
        // and checkcode_flag maps to the number 0. For example, value "abc", valueName "k" and
        // checkcode_flag "f" give {"k":"abc","f":0}.
        JSONObject json = new JSONObject();
        json.put(valueName, value);
        json.put(checkcode_flag, 0);
        // Only the encrypted text of that object is sent, as the single "data" parameter, and type
        // picks the endpoint path with "?" appended. The raw response string is returned unparsed,
        // and any exception, including one from encryption, propagates to the caller.
        String ciphertext = AesecbUtil.Encrypt(json.toString());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", ciphertext);
        return HttpDataUtil.getJSONData(UrlConstant.getVerificationCode2_url + type + "?", map);
    }

    //获取接口配置，返回的data需解密
    public static InterfaceCords getcs() throws Exception
    {
        // Returns an empty InterfaceCords unless status is 0. Only then is data decrypted and its
        // three fields copied, with missing keys becoming empty strings.
        InterfaceCords interfaceCords = new InterfaceCords();
        String jsonResult = HttpDataUtil.getJSONData(UrlConstant.getInff, null);
        // Nothing is caught here: an unparseable reply, a missing or non-numeric status, or a
        // failed decryption reaches the caller through the declared throws.
        JSONObject jsonObject_return = new JSONObject(jsonResult);
        String staic = jsonObject_return.getString("status");

        if (Integer.parseInt(staic) == 0)
        {
            String result = jsonObject_return.optString("data");
            String Detextencrypt = AesecbUtil.Decrypt(result);
            JSONObject jsonObject = new JSONObject(Detextencrypt);

            interfaceCords.setInterfacename(jsonObject.optString("interfacename"));
            interfaceCords.setParam1(jsonObject.optString("param1"));
            interfaceCords.setParam2(jsonObject.optString("param2"));
        }
        return interfaceCords;
    }

    /**
     * Receives the status from send: -1 when fixJson rejected the reply, otherwise the reply's
     * status, or 0 if that key is absent. It is not called when send cannot resolve the id.
     */
    public interface onSendListener {
        void sendListener(int status);
    }

    /** A send listener written as cb. */
    public interface callback extends onSendListener {
        /**
         * cb is the only abstract method left, so a callback can be written as a lambda and passed
         * wherever an onSendListener is expected, such as send.
         */
        void cb(int ret);

        /**
         * Implements the inherited method by forwarding the status unchanged to cb, so
         * implementers only supply cb.
         */
        @Override
        default void sendListener(int status) {
            cb(status);
        }
    }
}
