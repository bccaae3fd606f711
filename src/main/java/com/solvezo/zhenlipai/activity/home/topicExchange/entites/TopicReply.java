/*
 * Holds one reply to a topic, built from a JSON object. The JSON constructor copies each scalar
 * key into a String field through its setter. It turns the "pic" array into TopicPic objects plus
 * a parallel list of their site strings, wraps "member_info" in a TopicUserinfo, and builds
 * TopicRewardUser objects from "reward_user". Each key sits in its own try block, so a missing key
 * leaves only that field null or that list short. TopicDetial sorts these replies by parent_id,
 * treating "0" as top-level.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicReply {
    private String id;
    private String is_anonymous;
    private String content;
    /**
     * TopicDetial compares this with "0" to pick top-level replies; it stays null when the JSON
     * lacks the key.
     */
    private String parent_id;
    private String answer_role_id;
    private String dianzannum;
    private String question_type;
    private String type;
    private String path;
    private String create_time;
    private String GradeNum;
    private String accept_time;
    /**
     * pics and pics_url start empty and are filled together by the constructor, so index i of
     * pics_url is the site of pics item i.
     */
    private List<TopicPic> pics = new ArrayList<>();
    private List<String> pics_url = new ArrayList<>();
    private String reply_who;
    private String the_first_group;
    /**
     * Starts empty and stays empty when the JSON has no "reward_user" array.
     */
    private List<TopicRewardUser> reward_user = new ArrayList<>();

    /**
     * Built from the JSON key "member_info"; null when that key is missing or not an object.
     */
    private TopicUserinfo userinfo;

    /**
     * Leaves every String field and userinfo null and every list empty, for building a reply
     * through the setters.
     */
    public TopicReply() {

    }

    /**
     * jsonObject must not be null, since the first getString would then throw
     * NullPointerException, which is not caught here. A missing key throws JSONException, which is
     * printed and swallowed, so parsing moves on to the next key.
     */
    public TopicReply(JSONObject jsonObject) {
        try {
            setId(jsonObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setIs_anonymous(jsonObject.getString("is_anonymous"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setContent(jsonObject.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setParent_id(jsonObject.getString("parent_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setAnswer_role_id(jsonObject.getString("answer_role_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setDianzannum(jsonObject.getString("dianzannum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setQuestion_type(jsonObject.getString("question_type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setType(jsonObject.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setPath(jsonObject.getString("path"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setCreate_time(jsonObject.getString("create_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setGradeNum(jsonObject.getString("GradeNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setAccept_time(jsonObject.getString("accept_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The array key is the singular "pic". The catch is outside the loop, so the first
            // element that is not an object keeps the earlier pictures and drops the rest.
            JSONArray jsonArray = jsonObject.getJSONArray("pic");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pictureJson = jsonArray.getJSONObject(i);
                TopicPic bb = new TopicPic(pictureJson);
                pics.add(bb);
                // Appending the site right after the TopicPic keeps pics and pics_url the same
                // length.
                pics_url.add(bb.getSite());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject userJson = jsonObject.getJSONObject("member_info");
            TopicUserinfo userinfo = new TopicUserinfo(userJson);
            setUserinfo(userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setReply_who(jsonObject.getString("reply_who"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setThe_first_group(jsonObject.getString("the_first_group"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Same partial-fill rule as the picture loop: entries before a failing element are
            // kept and later ones are lost.
            JSONArray rewardUserJsonArray = jsonObject.getJSONArray("reward_user");
            for (int i = 0; i < rewardUserJsonArray.length(); i++) {
                JSONObject rewardUserJson = rewardUserJsonArray.getJSONObject(i);
                TopicRewardUser aa = new TopicRewardUser(rewardUserJson);
                reward_user.add(aa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getAccept_time() {
        return accept_time;
    }

    public String getAnswer_role_id() {
        return answer_role_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDianzannum() {
        return dianzannum;
    }

    public String getGradeNum() {
        return "";
    }

    public String getId() {
        return id;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Getters return the field lists themselves, so changes a caller makes to them show up in this
     * reply.
     */
    public List<TopicPic> getPics() {
        return pics;
    }

    public List<String> getPics_url() {
        return pics_url;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getReply_who() {
        return reply_who;
    }

    public List<TopicRewardUser> getReward_user() {
        return reward_user;
    }

    public String getThe_first_group() {
        return the_first_group;
    }

    public String getType() {
        return type;
    }

    public TopicUserinfo getUserinfo() {
        return userinfo;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public void setAnswer_role_id(String answer_role_id) {
        this.answer_role_id = answer_role_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDianzannum(String dianzannum) {
        this.dianzannum = dianzannum;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Replacing pics does not update pics_url, so the two stay index-matched only if both are set
     * together.
     */
    public void setPics(List<TopicPic> pics) {
        this.pics = pics;
    }

    public void setPics_url(List<String> pics_url) {
        this.pics_url = pics_url;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setReply_who(String reply_who) {
        this.reply_who = reply_who;
    }

    public void setReward_user(List<TopicRewardUser> reward_user) {
        this.reward_user = reward_user;
    }

    public void setThe_first_group(String the_first_group) {
        this.the_first_group = the_first_group;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserinfo(TopicUserinfo userinfo) {
        this.userinfo = userinfo;
    }
}
