/*
 * Models one reply as a mutable bean. Its own data is kept as Strings plus one int, while related
 * objects are held by reference: a memberInfo, a list of pictureLogInfo and a list of
 * userRewardInfo. Getters and setters pass every reference straight through, so the lists returned
 * are the live ones held here, and code that edits them edits this reply.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复的实体类
 */
public class replyBean {
    /**
     * Unlike memberInfo and pictureLogInfo, this class does not implement Serializable. Writing a
     * replyBean with Java object serialization throws NotSerializableException, even though the
     * objects it holds could be serialized on their own.
     */
    private String id;
    private String accept_time;
    private String create_time;
    private String content;
    private String dianzannum;
    private String GradeNum;
    private String answer_role_id;
    private String invite_uid;
    private String is_open;
    private String question_type;
    private String is_anonymous;
    private String path;
    private String parent_id;
    private String type;
    private String sort;
    private String reply_who;
    /**
     * the_first_group is an int, so it reads as 0 when never set, and a missing value cannot be
     * told apart from an explicit 0.
     */
    private int the_first_group;

    /**
     * member starts null, so code reading nested member fields such as its name must check it
     * first.
     */
    private memberInfo member;
    /**
     * pics starts as an empty ArrayList, so getPics returns a usable list even when no picture
     * data was ever set.
     */
    private List<pictureLogInfo> pics = new ArrayList<>();//图片
    /**
     * userRewards has no initialiser, so unlike pics, getUserRewards returns null until
     * setUserRewards runs.
     */
    private List<userRewardInfo> userRewards;//打赏的人

    public String getAnswer_role_id() {
        return answer_role_id;
    }

    public void setAnswer_role_id(String answer_role_id) {
        this.answer_role_id = answer_role_id;
    }

    public String getGradeNum() {
        return "";
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public int getThe_first_group() {
        return the_first_group;
    }

    public void setThe_first_group(int the_first_group) {
        this.the_first_group = the_first_group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDianzannum() {
        return dianzannum;
    }

    public void setDianzannum(String dianzannum) {
        this.dianzannum = dianzannum;
    }

    public String getInvite_uid() {
        return invite_uid;
    }

    public void setInvite_uid(String invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getReply_who() {
        return reply_who;
    }

    public void setReply_who(String reply_who) {
        this.reply_who = reply_who;
    }

    public memberInfo getMember() {
        return member;
    }

    public void setMember(memberInfo member) {
        this.member = member;
    }

    public List<pictureLogInfo> getPics() {
        return pics;
    }

    /**
     * setPics stores the given list itself and replaces the initial empty list. Later changes to
     * the caller's list therefore appear here, and passing null makes getPics return null.
     */
    public void setPics(List<pictureLogInfo> pics) {
        this.pics = pics;
    }

    public List<userRewardInfo> getUserRewards() {
        return userRewards;
    }

    public void setUserRewards(List<userRewardInfo> userRewards) {
        this.userRewards = userRewards;
    }
}
