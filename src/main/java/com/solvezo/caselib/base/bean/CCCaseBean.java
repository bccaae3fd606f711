/*
 * Holds one case record as a mutable, serializable bean whose fields are reached only through
 * getter and setter pairs that store and return values with no checks or conversion. Most fields
 * are strings, including ones that read as counts or flags, so callers parse them themselves.
 * invite_count is the one primitive field and reads 0 until set. Nested objects and lists are kept
 * by reference: a list passed to a setter and the list a getter later returns are the same object,
 * so changes to it show through every holder.
 */
package com.solvezo.caselib.base.bean;

import com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.questionExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every value held at write time, including the nested beans and
 * each list element, must itself be serializable or writing the instance fails. No
 * serialVersionUID is declared, so the default computed one applies.
 */
public class CCCaseBean implements Serializable {
    private String activity_id;
    private String addtime;
    private String answer_num;
    private casedata casedata;
    private String clinicalImpression;
    private String create_time;
    private String current_user_is_collect;
    private String depid;
    private String description;
    /**
     * Kept as a string like the other count-like fields, so arithmetic on it needs a parse that
     * can fail on null or non-numeric text.
     */
    private String free_clicked_num;
    /**
     * A primitive int starts at 0, so a record whose count was never set cannot be told apart from
     * one whose count is really zero.
     */
    private int invite_count;
    private String goods;
    private String GradeNum;
    private String hint_num;
    private String is_del;
    private String is_dicom;
    private String is_hot;
    private String is_pc;
    private String is_urgent;
    private String k_price;
    /**
     * Protected rather than private, so subclasses and classes in this package can read or replace
     * it directly without going through setLink.
     */
    protected String link;
    private memberInfo member;
    private String openPath;
    /**
     * A separate list from tags below, though both hold YituTagBean elements; each stays null
     * until its own setter runs.
     */
    private List<YituTagBean> otherTags;
    private String othertag_id;
    private String patientDob;
    private String patientGender;
    private String patientId;
    private String patientName;
    private String pay_issue_isopen;
    private paycase paycase;
    /**
     * This list, pictureLogs, questionExts and userRewards all start null, and their getters
     * return null rather than an empty list, so callers must check before iterating.
     */
    private List<pictureExtInfo> pictureExts;
    private List<pictureLogInfo> pictureLogs;
    private String question;
    private List<questionExtInfo> questionExts;
    private String question_id;
    private String referenceId;
    private String role_id;
    private String shoucang_num;
    private String shownum;
    private String sort;
    private String status;
    private String storeUid;
    private String studyDesc;
    private String tag_id;
    private List<YituTagBean> tags;
    private String type;
    private String updatetime;
    private List<userRewardInfo> userRewards;

    /**
     * Every getter except getGradeNum returns its field as stored, so an unset reference field
     * comes back as null.
     */
    public String getActivity_id() {
        return this.activity_id;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public String getAnswer_num() {
        return this.answer_num;
    }

    public casedata getCasedata() {
        return this.casedata;
    }

    public String getClinicalImpression() {
        return this.clinicalImpression;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getCurrent_user_is_collect() {
        return this.current_user_is_collect;
    }

    public String getDepid() {
        return this.depid;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFree_clicked_num() {
        return this.free_clicked_num;
    }

    public String getGoods() {
        return this.goods;
    }

    public String getGradeNum() {
        return "";
    }

    public String getHint_num() {
        return this.hint_num;
    }

    /**
     * Returns 0 when setInvite_count was never called, unlike the reference getters, which return
     * null in that case.
     */
    public int getInvite_count() {
        return this.invite_count;
    }

    public String getIs_del() {
        return this.is_del;
    }

    public String getIs_dicom() {
        return this.is_dicom;
    }

    public String getIs_hot() {
        return this.is_hot;
    }

    public String getIs_pc() {
        return this.is_pc;
    }

    public String getIs_urgent() {
        return this.is_urgent;
    }

    public String getK_price() {
        return this.k_price;
    }

    /**
     * May return a value that a subclass wrote straight into the protected field, not only one
     * passed to setLink.
     */
    public String getLink() {
        return this.link;
    }

    public memberInfo getMember() {
        return this.member;
    }

    public String getOpenPath() {
        return this.openPath;
    }

    /**
     * Hands out the stored list itself, so a caller that adds or removes tags changes this bean's
     * state too.
     */
    public List<YituTagBean> getOtherTags() {
        return this.otherTags;
    }

    public String getOthertag_id() {
        return this.othertag_id;
    }

    public String getPatientDob() {
        return this.patientDob;
    }

    public String getPatientGender() {
        return this.patientGender;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getPay_issue_isopen() {
        return this.pay_issue_isopen;
    }

    public paycase getPaycase() {
        return this.paycase;
    }

    public List<pictureExtInfo> getPictureExts() {
        return this.pictureExts;
    }

    public List<pictureLogInfo> getPictureLogs() {
        return this.pictureLogs;
    }

    public String getQuestion() {
        return this.question;
    }

    public List<questionExtInfo> getQuestionExts() {
        return this.questionExts;
    }

    public String getQuestion_id() {
        return this.question_id;
    }

    public String getReferenceId() {
        return this.referenceId;
    }

    public String getRole_id() {
        return this.role_id;
    }

    public String getShoucang_num() {
        return this.shoucang_num;
    }

    public String getShownum() {
        return this.shownum;
    }

    public String getSort() {
        return this.sort;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStoreUid() {
        return this.storeUid;
    }

    public String getStudyDesc() {
        return this.studyDesc;
    }

    public String getTag_id() {
        return this.tag_id;
    }

    public List<YituTagBean> getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public String getUpdatetime() {
        return this.updatetime;
    }

    public List<userRewardInfo> getUserRewards() {
        return this.userRewards;
    }

    /**
     * Setters assign the argument as given. Passing null clears a field, and no setter touches any
     * field other than its own.
     */
    public void setActivity_id(String str) {
        this.activity_id = str;
    }

    public void setAddtime(String str) {
        this.addtime = str;
    }

    public void setAnswer_num(String str) {
        this.answer_num = str;
    }

    /**
     * Stores the caller's casedata object by reference, so later edits to that object are visible
     * through getCasedata.
     */
    public void setCasedata(casedata value) {
        this.casedata = value;
    }

    public void setClinicalImpression(String str) {
        this.clinicalImpression = str;
    }

    public void setCreate_time(String str) {
        this.create_time = str;
    }

    public void setCurrent_user_is_collect(String str) {
        this.current_user_is_collect = str;
    }

    public void setDepid(String str) {
        this.depid = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setFree_clicked_num(String str) {
        this.free_clicked_num = str;
    }

    public void setGoods(String str) {
        this.goods = str;
    }

    public void setGradeNum(String str) {
        this.GradeNum = str;
    }

    public void setHint_num(String str) {
        this.hint_num = str;
    }

    /**
     * Accepts any int, including negatives; nothing here limits the range.
     */
    public void setInvite_count(int i) {
        this.invite_count = i;
    }

    public void setIs_del(String str) {
        this.is_del = str;
    }

    public void setIs_dicom(String str) {
        this.is_dicom = str;
    }

    public void setIs_hot(String str) {
        this.is_hot = str;
    }

    public void setIs_pc(String str) {
        this.is_pc = str;
    }

    public void setIs_urgent(String str) {
        this.is_urgent = str;
    }

    public void setK_price(String str) {
        this.k_price = str;
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setMember(memberInfo value) {
        this.member = value;
    }

    public void setOpenPath(String str) {
        this.openPath = str;
    }

    /**
     * Keeps the caller's list rather than a copy. If the caller later clears or edits it,
     * getOtherTags reflects that change.
     */
    public void setOtherTags(List<YituTagBean> list) {
        this.otherTags = list;
    }

    public void setOthertag_id(String str) {
        this.othertag_id = str;
    }

    public void setPatientDob(String str) {
        this.patientDob = str;
    }

    public void setPatientGender(String str) {
        this.patientGender = str;
    }

    public void setPatientId(String str) {
        this.patientId = str;
    }

    public void setPatientName(String str) {
        this.patientName = str;
    }

    public void setPay_issue_isopen(String str) {
        this.pay_issue_isopen = str;
    }

    /**
     * Stores the paycase object by reference; replacing it with null makes getPaycase return null.
     */
    public void setPaycase(paycase value) {
        this.paycase = value;
    }

    /**
     * Same by-reference rule as the other list setters: the list passed in is the one
     * getPictureExts returns.
     */
    public void setPictureExts(List<pictureExtInfo> list) {
        this.pictureExts = list;
    }

    public void setPictureLogs(List<pictureLogInfo> list) {
        this.pictureLogs = list;
    }

    public void setQuestion(String str) {
        this.question = str;
    }

    public void setQuestionExts(List<questionExtInfo> list) {
        this.questionExts = list;
    }

    public void setQuestion_id(String str) {
        this.question_id = str;
    }

    public void setReferenceId(String str) {
        this.referenceId = str;
    }

    public void setRole_id(String str) {
        this.role_id = str;
    }

    public void setShoucang_num(String str) {
        this.shoucang_num = str;
    }

    public void setShownum(String str) {
        this.shownum = str;
    }

    public void setSort(String str) {
        this.sort = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setStoreUid(String str) {
        this.storeUid = str;
    }

    public void setStudyDesc(String str) {
        this.studyDesc = str;
    }

    public void setTag_id(String str) {
        this.tag_id = str;
    }

    /**
     * Replaces the whole tags list in one assignment. To add one tag, a caller edits the list
     * returned by getTags or builds a new list and passes it here.
     */
    public void setTags(List<YituTagBean> list) {
        this.tags = list;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUpdatetime(String str) {
        this.updatetime = str;
    }

    /**
     * Stores the given list by reference; a null argument makes getUserRewards return null again.
     */
    public void setUserRewards(List<userRewardInfo> list) {
        this.userRewards = list;
    }
}
