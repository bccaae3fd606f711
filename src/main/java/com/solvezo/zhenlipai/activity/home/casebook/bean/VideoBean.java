/*
 * Carries one record's fields: text for ids, titles, authors, counts, URLs and share details, four
 * int fields, a list of picture strings and a list of DoctorBean entries. Every String field
 * starts as "", each list as an empty ArrayList and each int as 0, so a bean whose setters were
 * never called yields no null. Getters return stored references directly, and setters store their
 * arguments without copying or checking them. The class is Serializable without a declared
 * serialVersionUID, so changing its fields alters the derived version and breaks reading older
 * serialized copies.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBean implements Serializable {
    /**
     * Several fields keep an upper-case first letter. Their setters assign without this. because
     * the parameter name differs only in case. Anything that binds data by field name rather than
     * by getter sees these exact spellings.
     */
    private String MsgID = "";
    private String MsgAuthor = "";
    private String MsgTitle = "";
    private String MsgCount = "";
    private String VideoUrl = "";
    /**
     * ispraise, iscollect, isdownload and discussnum are ints and read 0 until set, while
     * praisenum, collection and ReplyNum are strings that read "", so callers must treat the two
     * kinds of unset value differently.
     */
    private int ispraise;
    private String duration = "";
    private String praisenum = "";
    private int iscollect;
    private String collection = "";
    private String CreateTime = "";
    private int discussnum;
    private int isdownload;
    private String ReplyNum = "";
    private String PicUrl = "";
    private String MsgUrl = "";
    private String specialurl = "";
    private String shareurl = "";
    private String sharetitle = "";
    private String shareimg = "";
    private String sharedesc = "";
    private String usermail = "";
    /**
     * Both lists are shared with callers through their getters; serializing the bean also requires
     * each DoctorBean in doctorList to be serializable.
     */
    private List<String> PicLst = new ArrayList<>();
    private List<DoctorBean> doctorList = new ArrayList<>();

    public String getCollection() {
        return collection;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getDiscussnum() {
        return discussnum;
    }

    public List<DoctorBean> getDoctorList() {
        return doctorList;
    }

    public String getDuration() {
        return duration;
    }

    public int getIscollect() {
        return iscollect;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public int getIspraise() {
        return ispraise;
    }

    public String getMsgAuthor() {
        return MsgAuthor;
    }

    public String getMsgCount() {
        return MsgCount;
    }

    public String getMsgID() {
        return MsgID;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public String getMsgUrl() {
        return MsgUrl;
    }

    public List<String> getPicLst() {
        return PicLst;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public String getReplyNum() {
        return ReplyNum;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSpecialurl() {
        return specialurl;
    }

    public String getUsermail() {
        return usermail;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * The creation time is stored as given text; no parsing or format check happens here.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDiscussnum(int discussnum) {
        this.discussnum = discussnum;
    }

    public void setDoctorList(List<DoctorBean> doctorList) {
        this.doctorList = doctorList;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setMsgAuthor(String msgAuthor) {
        MsgAuthor = msgAuthor;
    }

    public void setMsgCount(String msgCount) {
        MsgCount = msgCount;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public void setMsgUrl(String msgUrl) {
        MsgUrl = msgUrl;
    }

    /**
     * setPicLst and setDoctorList accept null, after which the getters return null instead of an
     * empty list, so code that iterates them must check for it.
     */
    public void setPicLst(List<String> picLst) {
        PicLst = picLst;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public void setReplyNum(String replyNum) {
        ReplyNum = replyNum;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSpecialurl(String specialurl) {
        this.specialurl = specialurl;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }
}
