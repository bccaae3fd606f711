/*
 * Represents one comment with its id, text, author id, nickname and image, time, like and reply
 * counts, praise flag, grade and a list of SuperiorComment entries. Each accessor stores or
 * returns its field unchanged, in a Serializable holder.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {

    private int commentid;
    private String commentContent;
    private int userId;
    private String time;
    private String nickName;
    private String userImage;
    /**
     * goodNum, replyNum and ispraise are separate ints, and no setter updates one when another
     * changes, so callers must keep them consistent.
     */
    private int goodNum;
    private int replyNum;
    private int ispraise;
    /**
     * gradeNum is a String, not a number, and is returned exactly as set.
     */
    private String gradeNum;
    /**
     * The list is stored by reference, so edits made to it after setSuperiorComments show through
     * the getter. Serializing also needs its SuperiorComment elements to be serializable.
     */
    private List<SuperiorComment> superiorComments;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getIspraise() {
        return ispraise;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public List<SuperiorComment> getSuperiorComments() {
        return superiorComments;
    }

    public void setSuperiorComments(List<SuperiorComment> superiorComments) {
        this.superiorComments = superiorComments;
    }

}
