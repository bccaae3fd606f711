/*
 * Carries one record's data: the commented Msg fields, counts, cover and share text, and a list of
 * picture strings. All String fields default to "" and PicLst to an empty ArrayList, and every
 * accessor reads or writes a field directly without conversion, so a bean whose setters were never
 * called returns no nulls. No serialVersionUID is declared, so Java derives the serialization
 * version from the class shape, and changing fields breaks reading older serialized copies.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XsqyBean implements Serializable {
    private String MsgID = "";                  //资讯ID
    private String MsgTitle = "";               //资讯标题
    private String MsgType = "";                //资讯类型
    /**
     * ReadNum and ReplyNum are counts held as strings, so any arithmetic or sorting needs parsing
     * by the caller, with "" as the value when unset.
     */
    private String ReadNum = "";                //阅读数
    private String MsgAuthor = "";              //资讯作者
    private String CreateTime = "";             //资讯时间
    private String duration = "";
    private String ReplyNum = "";               //评论数
    private String PicUrl = "";                 //资讯封面
    private String MsgUrl = "";
    private String sharetitle = "";
    private String shareimg = "";
    private String sharedesc = "";
    /**
     * getPicLst returns this list itself, so caller changes affect the bean, and setPicLst may
     * replace it with null.
     */
    private List<String> PicLst = new ArrayList<>();

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getMsgAuthor() {
        return MsgAuthor;
    }

    public String getMsgID() {
        return MsgID;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public String getMsgType() {
        return MsgType;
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

    public String getReadNum() {
        return ReadNum;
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

    /**
     * As with the other setters, setCreateTime stores the text unchanged, so no date format is
     * checked here.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMsgAuthor(String msgAuthor) {
        MsgAuthor = msgAuthor;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public void setMsgUrl(String msgUrl) {
        MsgUrl = msgUrl;
    }

    public void setPicLst(List<String> picLst) {
        PicLst = picLst;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setReadNum(String readNum) {
        ReadNum = readNum;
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
}
