/*
 * Holds a headline, message text, several int counters, author fields, share fields and a Comment
 * list behind plain getters and setters, with no defaults, copying or validation. Being
 * Serializable, it can go through Java serialization. That works only when the list held in
 * comments, and each Comment in it, are serializable too; otherwise writeObject throws
 * NotSerializableException. Every int field reads 0 until set, and every reference field reads
 * null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class Excellent implements Serializable {

    /**
     * Kept apart from userId; the two ints are set and read independently, and nothing here links
     * them.
     */
    private int id;
    private String headLine;
    private String chartlet;
    private String source;
    private int goodNum;
    private int commentNum;
    private int readers;
    private int good;
    private String from;
    private String nickName;
    private String userImage;
    private String publishTime;
    private int userId;
    private String sharetitle;
    private String message;
    private String sharedesc;
    private String shareimg;
    /**
     * Declared as the List interface, and setComments stores the caller's own list object. Later
     * edits the caller makes to that list therefore show in this instance and in what gets
     * serialized.
     */
    private List<Comment> comments;
    private int collectionflag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getChartlet() {
        return chartlet;
    }

    public void setChartlet(String chartlet) {
        this.chartlet = chartlet;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getReaders() {
        return readers;
    }

    public void setReaders(int readers) {
        this.readers = readers;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    /**
     * Returns the same list object that was stored, not a copy, or null if setComments was never
     * called.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setCollectionflag(int collectionflag) {
        this.collectionflag = collectionflag;
    }

}
