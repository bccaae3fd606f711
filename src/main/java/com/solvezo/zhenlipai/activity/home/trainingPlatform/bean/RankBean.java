/*
 * Combines one set of user fields (userid, nickname, userimage, accuracy, ranknum) and share
 * strings with a list of AccuracyBean rows that carry the same kinds of user fields. It is a plain
 * mutable holder and is not Serializable.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.bean;

import java.util.ArrayList;
import java.util.List;

public class RankBean {

    private String userid="";
    private String nickname="";
    private String userimage="";
    private String accuracy="";
    private String sharetitle="";
    private String sharecontent="";
    private String shareimg="";
    /**
     * ranknum is a primitive int and reads 0 until setRanknum runs, so an unset rank cannot be
     * told apart from a rank set to 0.
     */
    private int ranknum;
    /**
     * The list starts empty and getList returns it directly, so callers can fill it in place.
     * setList stores whatever reference it is given, including null.
     */
    private List<AccuracyBean> list=new ArrayList<>();

    public String getAccuracy() {
        return accuracy;
    }

    public List<AccuracyBean> getList() {
        return list;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRanknum() {
        return ranknum;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setList(List<AccuracyBean> list) {
        this.list = list;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanknum(int ranknum) {
        this.ranknum = ranknum;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }
}
