/*
 * Builds an in-memory model of one topic question from a JSON object. The JSON constructor reads
 * each scalar key into a String field through its setter. It wraps nested objects and arrays in
 * TopicUserinfo, TopicRewardUser, TopicPic, TopicQuesExts and TopicReply instances, and turns tag
 * entries into TagBean objects. Each key is read in its own try block, so a missing or malformed
 * key leaves only its own field unset while parsing goes on. The getters then hand out the parsed
 * values and the list fields themselves.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.entites;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetial {
    private String question_id;
    private String role_id;
    private String status;
    private String k_price;
    /**
     * Filled from the JSON key "tag_id" as a raw string; the parsed tag objects live separately in
     * tag_class.
     */
    private String tagids_str;
    private String question;
    private String description;
    private String goods;
    private String shownum;
    private String shoucang_num;
    private String answer_num;
    private String type;
    private String create_time;
    private String GradeNum;
    /**
     * Stays null when the JSON has no object under "m_members", since the TopicUserinfo is then
     * never built.
     */
    private TopicUserinfo m_members;
    private String current_user_is_collect;
    private String pre_id;
    private String next_id;
    /**
     * The list fields start as empty lists, so a topic whose JSON lacks an array still yields an
     * empty list rather than null.
     */
    private List<TopicRewardUser> reward_users = new ArrayList<>();
    private List<TopicPic> pic_log = new ArrayList<>();
    /**
     * Mirrors pic_log: the constructor appends to both in the same loop step, so index i here
     * holds the site of pic_log item i.
     */
    private List<String> pic_log_url = new ArrayList<>();
    private List<TagBean> tag_class = new ArrayList<>();
    private List<TopicPic> pic_exts = new ArrayList<>();
    private List<TopicQuesExts> question_exts = new ArrayList<>();
    private List<TopicReply> replyList = new ArrayList<>();
    /**
     * Holds the subset of replyList whose parent_id is "0", in the same order; the same TopicReply
     * objects appear in both lists.
     */
    private List<TopicReply> reply0List = new ArrayList<>();

    /**
     * Leaves every String field null and every list empty, for building a topic through the
     * setters.
     */
    public TopicDetial() {

    }

    /**
     * jsonObject must not be null: the first getString call would then throw NullPointerException,
     * which the JSONException handlers below do not catch. A missing key makes getString throw
     * JSONException, which is printed and swallowed, so that field keeps its null value.
     */
    public TopicDetial(JSONObject jsonObject) {
        try {
            setQuestion_id(jsonObject.getString("question_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setRole_id(jsonObject.getString("role_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setStatus(jsonObject.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setK_price(jsonObject.getString("k_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setTagids_str(jsonObject.getString("tag_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setQuestion(jsonObject.getString("question"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setDescription(jsonObject.getString("description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setGoods(jsonObject.getString("goods"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setShownum(jsonObject.getString("shownum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setShoucang_num(jsonObject.getString("shoucang_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setAnswer_num(jsonObject.getString("answer_num"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setType(jsonObject.getString("type"));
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
            // If "m_members" is missing or not an object, getJSONObject throws before the
            // TopicUserinfo is built and m_members stays null.
            JSONObject userJson = jsonObject.getJSONObject("m_members");
            TopicUserinfo userinfo = new TopicUserinfo(userJson);
            setM_members(userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setCurrent_user_is_collect(jsonObject.getString("current_user_is_collect"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setPre_id(jsonObject.getString("pre_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setNext_id(jsonObject.getString("next_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // The catch sits outside the loop, so a failure on element k keeps elements 0 to k-1
            // and drops the rest. For example, if the third entry is not an object, two reward
            // users are kept.
            JSONArray jsonArray = jsonObject.getJSONArray("reward_user");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rewardUser = jsonArray.getJSONObject(i);
                TopicRewardUser aa = new TopicRewardUser(rewardUser);
                reward_users.add(aa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("pic_log");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject picLogJson = jsonArray.getJSONObject(i);
                TopicPic aa = new TopicPic(picLogJson);
                pic_log.add(aa);
                // Appending the site right after the TopicPic keeps pic_log and pic_log_url the
                // same length.
                pic_log_url.add(aa.getSite());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("tag_class");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tagJson = jsonArray.getJSONObject(i);
                TagBean tagBean = new TagBean();
                // The numeric id gets its own try that catches any Exception, so an id such as
                // "abc" still adds the tag, just without calling setTagId.
                try {
                    tagBean.setTagId(Integer.parseInt(tagJson.getString("id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing "title" throws JSONException here, which ends the whole tag loop and
                // drops this tag and every later one.
                tagBean.setTagName(tagJson.getString("title"));
                tag_class.add(tagBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("pic_exts");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject picExtJson = jsonArray.getJSONObject(i);
                TopicPic aa = new TopicPic(picExtJson);
                pic_exts.add(aa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("question_exts");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question_extsJson = jsonArray.getJSONObject(i);
                TopicQuesExts aa = new TopicQuesExts(question_extsJson);
                question_exts.add(aa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // The array key is "replys"; every parsed reply goes into replyList, and only those
            // with parent_id "0" also go into reply0List.
            JSONArray jsonArray = jsonObject.getJSONArray("replys");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject replyJson = jsonArray.getJSONObject(i);
                TopicReply aa = new TopicReply(replyJson);
                // This reads the reply's parsed parent_id. A reply whose JSON lacked that key
                // holds null here, so equals throws NullPointerException, which escapes this
                // constructor.
                if (aa.getParent_id().equals("0")) {
                    reply0List.add(aa);
                }
                replyList.add(aa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public String getAnswer_num() {
        return answer_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrent_user_is_collect() {
        return current_user_is_collect;
    }

    public String getDescription() {
        return description;
    }

    public String getGoods() {
        return goods;
    }

    public String getGradeNum() {
        return "";
    }

    public String getK_price() {
        return k_price;
    }

    public TopicUserinfo getM_members() {
        return m_members;
    }

    public String getNext_id() {
        return next_id;
    }

    /**
     * Getters return the field lists themselves, not copies, so changes a caller makes to them
     * show up in this object.
     */
    public List<TopicPic> getPic_exts() {
        return pic_exts;
    }

    public List<TopicPic> getPic_log() {
        return pic_log;
    }

    public List<String> getPic_log_url() {
        return pic_log_url;
    }

    public String getPre_id() {
        return pre_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<TopicQuesExts> getQuestion_exts() {
        return question_exts;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public List<TopicReply> getReply0List() {
        return reply0List;
    }

    public List<TopicReply> getReplyList() {
        return replyList;
    }

    public List<TopicRewardUser> getReward_users() {
        return reward_users;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getShoucang_num() {
        return shoucang_num;
    }

    public String getShownum() {
        return shownum;
    }

    public String getStatus() {
        return status;
    }

    public List<TagBean> getTag_class() {
        return tag_class;
    }

    public String getTagids_str() {
        return tagids_str;
    }

    public String getType() {
        return type;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrent_user_is_collect(String current_user_is_collect) {
        this.current_user_is_collect = current_user_is_collect;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setK_price(String k_price) {
        this.k_price = k_price;
    }

    public void setM_members(TopicUserinfo m_members) {
        this.m_members = m_members;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    /**
     * The list setters replace the reference only. setPic_log does not touch pic_log_url, so the
     * index match between the two holds only if both are set together.
     */
    public void setPic_exts(List<TopicPic> pic_exts) {
        this.pic_exts = pic_exts;
    }

    public void setPic_log(List<TopicPic> pic_log) {
        this.pic_log = pic_log;
    }

    public void setPic_log_url(List<String> pic_log_url) {
        this.pic_log_url = pic_log_url;
    }

    public void setPre_id(String pre_id) {
        this.pre_id = pre_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_exts(List<TopicQuesExts> question_exts) {
        this.question_exts = question_exts;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * The subset relation between reply0List and replyList is kept only by the JSON constructor;
     * these two setters act independently.
     */
    public void setReply0List(List<TopicReply> reply0List) {
        this.reply0List = reply0List;
    }

    public void setReplyList(List<TopicReply> replyList) {
        this.replyList = replyList;
    }

    public void setReward_users(List<TopicRewardUser> reward_users) {
        this.reward_users = reward_users;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setShoucang_num(String shoucang_num) {
        this.shoucang_num = shoucang_num;
    }

    public void setShownum(String shownum) {
        this.shownum = shownum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag_class(List<TagBean> tag_class) {
        this.tag_class = tag_class;
    }

    public void setTagids_str(String tagids_str) {
        this.tagids_str = tagids_str;
    }

    public void setType(String type) {
        this.type = type;
    }
}
