/*
 * Holds the data of one case detail as plain fields, each with a getter and a setter. There is no
 * logic apart from two field defaults and one cast. Most values are kept as Strings and are
 * neither parsed nor checked here. Nested values use the sibling bean types: a casedata object,
 * memberInfo, lists of inviteInfo, pictureLogInfo and others, and YituTagBean lists. pictureLogs
 * has the element type that ShowPicGridAdapter takes, so its getter can feed that grid directly.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例详情数据
 */
public class CCaseDetailBean {
    /**
     * Each String field keeps the raw text exactly as set, with no parsing, trimming or
     * validation; a field that is never set stays null.
     */
    private String activity_id;
    private String addtime;
    private String answer_num;
    /**
     * Null until setCasedata is called, even though casedata's own fields default to empty
     * strings.
     */
    private casedata casedata;
    private String clinicalImpression;
    private String create_time;
    private String current_user_is_collect;
    private String depid;
    private String description;
    private String free_clicked_num;
    private String goods;
    private String GradeNum;
    private String hint_num;
    /**
     * Each inviteInfo carries its own memberInfo, separate from the member field of this bean.
     */
    private List<inviteInfo> inviteInfos;
    private String is_del;
    private String is_dicom;
    private String k_price;
    /**
     * Unlike every other field, this one is protected, so subclasses and classes in this package
     * can read it directly without getLink.
     */
    protected String link;
    private memberInfo member;
    private String next_id;
    private String openPath;
    private String patientDob;
    private String patientGender;
    private String patientId;
    private String patientName;
    private String pay_issue_isopen;
    private paycase paycase;
    /**
     * Every list field except replys starts null, so callers must check for null before iterating.
     */
    private List<pictureExtInfo> pictureExts;
    /**
     * Same element type that ShowPicGridAdapter takes, so this list can be handed to it as it is.
     */
    private List<pictureLogInfo> pictureLogs;
    private String pre_id;
    private String question;
    private List<questionExtInfo> questionExts;
    private String question_id;
    private String referenceId;
    /**
     * An int, so it reads 0 until set and is never null.
     */
    private int reply_see_other;
    /**
     * Starts as an empty ArrayList, so getReplys returns an empty list rather than null unless
     * setReplys is given null.
     */
    private List<replyBean> replys = new ArrayList<>();
    private String role_id;
    private String shoucang_num;
    private String shownum;
    private String sort;
    /**
     * Defaults to an empty string, so getStatus is non-null unless setStatus(null) is called.
     */
    private String status = "";
    private String storeUid;
    private String studyDesc;
    private String tag_id;
    /**
     * Declared as ArrayList, while getTags returns List and setTags takes List; setTags bridges
     * the two with a cast.
     */
    private ArrayList<YituTagBean> tags;
    private String type;
    private String updatetime;
    private String is_urgent;
    private List<userRewardInfo> userRewards;
    /**
     * Unlike tags, both accessors of this field use ArrayList, so no cast is involved.
     */
    private ArrayList<YituTagBean> otherTags;
    private String othertag_id;
    private String is_pc;
    private String is_hot;


    /**
     * Casts to ArrayList, so the argument must be an ArrayList or null; any other List
     * implementation throws ClassCastException here.
     */
    public void setTags(List<YituTagBean> tags) {
        this.tags = (ArrayList<YituTagBean>) tags;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    /**
     * Returns the stored reference, so changes made to the returned object change this bean.
     */
    public casedata getCasedata() {
        return casedata;
    }

    public String getClinicalImpression() {
        return clinicalImpression;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrent_user_is_collect() {
        return current_user_is_collect;
    }

    public String getDepid() {
        return depid;
    }

    public String getDescription() {
        return description;
    }

    public String getFree_clicked_num() {
        return free_clicked_num;
    }

    public String getGoods() {
        return goods;
    }

    public String getGradeNum() {
        return "";
    }

    public String getHint_num() {
        return hint_num;
    }

    public List<inviteInfo> getInviteInfos() {
        return inviteInfos;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getIs_dicom() {
        return is_dicom;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_pc() {
        return is_pc;
    }

    public String getIs_urgent() {
        return is_urgent;
    }

    public String getK_price() {
        return k_price;
    }

    public String getLink() {
        return link;
    }

    public memberInfo getMember() {
        return member;
    }

    public String getNext_id() {
        return next_id;
    }

    public String getOpenPath() {
        return openPath;
    }

    public ArrayList<YituTagBean> getOtherTags() {
        return otherTags;
    }

    public String getOthertag_id() {
        return othertag_id;
    }

    public String getPatientDob() {
        return patientDob;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPay_issue_isopen() {
        return pay_issue_isopen;
    }

    public paycase getPaycase() {
        return paycase;
    }

    public List<pictureExtInfo> getPictureExts() {
        return pictureExts;
    }

    /**
     * Returns the list itself, not a copy; a caller that adds or removes items alters this bean.
     */
    public List<pictureLogInfo> getPictureLogs() {
        return pictureLogs;
    }

    public String getPre_id() {
        return pre_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<questionExtInfo> getQuestionExts() {
        return questionExts;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public int getReply_see_other() {
        return reply_see_other;
    }

    /**
     * Never null unless setReplys was given null, because of the field's empty-list default.
     */
    public List<replyBean> getReplys() {
        return replys;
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

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public String getStudyDesc() {
        return studyDesc;
    }

    public String getTag_id() {
        return tag_id;
    }

    /**
     * Widened to List; the stored object is still the ArrayList passed to setTags.
     */
    public List<YituTagBean> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public List<userRewardInfo> getUserRewards() {
        return userRewards;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public void setCasedata(casedata casedata) {
        this.casedata = casedata;
    }

    public void setClinicalImpression(String clinicalImpression) {
        this.clinicalImpression = clinicalImpression;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrent_user_is_collect(String current_user_is_collect) {
        this.current_user_is_collect = current_user_is_collect;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFree_clicked_num(String free_clicked_num) {
        this.free_clicked_num = free_clicked_num;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    public void setHint_num(String hint_num) {
        this.hint_num = hint_num;
    }

    public void setInviteInfos(List<inviteInfo> inviteInfos) {
        this.inviteInfos = inviteInfos;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setIs_dicom(String is_dicom) {
        this.is_dicom = is_dicom;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_pc(String is_pc) {
        this.is_pc = is_pc;
    }

    public void setIs_urgent(String is_urgent) {
        this.is_urgent = is_urgent;
    }

    public void setK_price(String k_price) {
        this.k_price = k_price;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMember(memberInfo member) {
        this.member = member;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public void setOpenPath(String openPath) {
        this.openPath = openPath;
    }

    public void setOtherTags(ArrayList<YituTagBean> otherTags) {
        this.otherTags = otherTags;
    }

    public void setOthertag_id(String othertag_id) {
        this.othertag_id = othertag_id;
    }

    public void setPatientDob(String patientDob) {
        this.patientDob = patientDob;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPay_issue_isopen(String pay_issue_isopen) {
        this.pay_issue_isopen = pay_issue_isopen;
    }

    public void setPaycase(paycase paycase) {
        this.paycase = paycase;
    }

    public void setPictureExts(List<pictureExtInfo> pictureExts) {
        this.pictureExts = pictureExts;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through
     * getPictureLogs.
     */
    public void setPictureLogs(List<pictureLogInfo> pictureLogs) {
        this.pictureLogs = pictureLogs;
    }

    public void setPre_id(String pre_id) {
        this.pre_id = pre_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionExts(List<questionExtInfo> questionExts) {
        this.questionExts = questionExts;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setReply_see_other(int reply_see_other) {
        this.reply_see_other = reply_see_other;
    }

    /**
     * Replaces the default empty list; passing null makes getReplys return null.
     */
    public void setReplys(List<replyBean> replys) {
        this.replys = replys;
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

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Passing null drops the empty-string default.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public void setStudyDesc(String studyDesc) {
        this.studyDesc = studyDesc;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserRewards(List<userRewardInfo> userRewards) {
        this.userRewards = userRewards;
    }
}
