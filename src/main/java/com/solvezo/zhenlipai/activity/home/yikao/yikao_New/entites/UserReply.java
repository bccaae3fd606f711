package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites;

/**
 * A reply under an answer analysis: who wrote it, to whom (replyName) and what.
 */
public class UserReply {
    private String userName = "";
    private String replyName = "";
    private String content = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
